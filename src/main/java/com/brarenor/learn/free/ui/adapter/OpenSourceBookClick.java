/*
 * Kotlin no-argument function that opens PictureBookInfoActivity for the book a work was made
 * from. It passes the item's bookId and ContentPageName.WORK. WorkHeadDelegate creates one per
 * bind for the underlined source-book title, so the tap follows whichever item the recycled holder
 * currently shows.
 */
package com.brarenor.learn.free.ui.adapter;

import android.content.Context;
import android.view.View;

import com.brarenor.analytics.ContentPageName;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.model.ApiWorkIndex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenSourceBookClick extends Lambda<Unit> implements Function0<Unit> {
   final WorkHeadViewHolder holder;
   final ApiWorkIndex item;

   OpenSourceBookClick(WorkHeadViewHolder holder, ApiWorkIndex item) {
      super(0);
      this.holder = holder;
      this.item = item;
   }

   @Override
   public Unit invoke() {
      this.openBookInfo();
      return Unit.INSTANCE;
   }

   public final void openBookInfo() {
      PictureBookInfoActivity.Companion navigator = PictureBookInfoActivity.Companion;
      View itemView = this.holder.itemView;
      Context context = itemView.getContext();
      // Uses getBookId(), unlike the listen actions, which pass the work id.
      navigator.start(context, this.item.getBookId(), ContentPageName.WORK);
   }
}
