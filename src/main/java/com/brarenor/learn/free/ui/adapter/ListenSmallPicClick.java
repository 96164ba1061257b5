/*
 * Kotlin no-argument function that opens LearnPictureBookActivity in WORK_LISTEN mode for the
 * captured work item. WorkHeadDelegate attaches a fresh instance to the row's small picture on
 * every bind. Holder and item are fixed at construction, and the context is read from the holder's
 * view only when tapped.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.learn.model.ApiWorkIndex;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ListenSmallPicClick extends Lambda<Unit> implements Function0<Unit> {
   final WorkHeadViewHolder holder;
   final ApiWorkIndex item;

   ListenSmallPicClick(WorkHeadViewHolder holder, ApiWorkIndex item) {
      // Arity 0 marks the lambda as taking no arguments.
      super(0);
      this.holder = holder;
      this.item = item;
   }

   @Override
   public Unit invoke() {
      this.launchListen();
      return Unit.INSTANCE;
   }

   public final void launchListen() {
      LearnPictureBookActivity.Companion companion = LearnPictureBookActivity.companion;
      View itemView = this.holder.itemView;
      Context context = itemView.getContext();
      companion.start(context, this.item.getId(), StudyPictureBookType.WORK_LISTEN);
   }
}
