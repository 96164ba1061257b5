/*
 * Kotlin no-argument function that, when invoked, starts LearnPictureBookActivity in WORK_LISTEN
 * mode for the captured work item. The context comes from the captured row holder's view, read at
 * tap time. WorkHeadDelegate builds a new one on each bind for the play-count text.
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

final class ListenPlayCountClick extends Lambda<Unit> implements Function0<Unit> {
   final WorkHeadViewHolder holder;
   final ApiWorkIndex item;

   ListenPlayCountClick(WorkHeadViewHolder holder, ApiWorkIndex item) {
      // Arity 0 tells the Kotlin Lambda base that this takes no arguments, matching Function0.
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
      // Passes the work's own id, not its bookId, which is what the source-book link uses.
      companion.start(context, this.item.getId(), StudyPictureBookType.WORK_LISTEN);
   }
}
