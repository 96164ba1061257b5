/*
 * Binds an ApiWorkIndex to the header row of a work. It fills the picture, author, publish date,
 * titles, level, and the comment, play and like counts, then wires the taps. Play-related views
 * and the small picture open the listen screen through separate action classes, and the
 * source-book title opens book info. Both like views call the single goodClick callback, which
 * receives no item. Holders are recycled, so every view and click action is set again on each
 * bind.
 */
package com.brarenor.learn.free.ui.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.ApiWorkIndex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import me.drakeet.multitype.ItemViewBinder;
import org.joda.time.DateTime;

public final class WorkHeadDelegate extends ItemViewBinder<ApiWorkIndex, WorkHeadViewHolder> {
   private final Function0<Unit> goodClick;

   public WorkHeadDelegate(Function0<Unit> goodClick) {
      super();
      this.goodClick = goodClick;
   }

   @Override
   protected WorkHeadViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_rbw_head, parent, false);
      return new WorkHeadViewHolder(view);
   }

   @Override
   protected void onBindViewHolder(final WorkHeadViewHolder holder, final ApiWorkIndex item) {
      holder.getSmallPicView().setImageURI(item.getImage());
      holder.getChildAvatarView().setImageURI(item.getAvatar());
      holder.getChildNameView().setText(item.getNickname());
      DateTime publishTimeDt;
      // A publish time that fails to parse is logged and shown as an empty date rather than
      // failing the bind.
      try {
         publishTimeDt = new DateTime(item.getPublishTime());
      } catch (Exception e) {
         e.printStackTrace();
         publishTimeDt = null;
      }

      String dateText;
      if(publishTimeDt != null) {
         dateText = publishTimeDt.toString("MM-dd HH:mm");
      } else {
         dateText = "";
      }

      holder.getSubmitDateView().setText(dateText);
      holder.getTitleView().setText(item.getTitleEn());
      holder.getSubtitleView().setText(item.getTitle());
      StringBuilder sb = new StringBuilder();
      holder.getLevelView().setText(sb.append("难度：").append(item.getLevelName()).toString());
      // Counts are turned into strings first, since TextView.setText with an int reads it as a
      // string resource id.
      holder.getEvaluateCountView().setText(String.valueOf(item.getCountComment()));
      holder.getPlayCountView().setText(String.valueOf(item.getPlays()));
      holder.getLikeCountView().setText(String.valueOf(item.getCountGreat()));
      holder.getSourceBookView().setText(item.getTitleEn());
      // underline the source book title
      TextPaint paint = holder.getSourceBookView().getPaint();
      // setFlags replaces every paint flag, anti-aliasing among them, so anti-aliasing must be
      // turned back on after it.
      paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
      paint = holder.getSourceBookView().getPaint();
      paint.setAntiAlias(true);
      // A liked work (getGreat true) shows like_2, otherwise like_1.
      holder.getLikeCountIconView().setImageResource(item.getGreat()?AppRes.Drawable2.yjr_pub_ic_work_like_2:AppRes.Drawable2.yjr_pub_ic_work_like_1);
      DebouncedClickKt.debounceClicks(holder.getLikeCountIconView(), new GoodClickAction());
      DebouncedClickKt.debounceClicks(holder.getLikeCountView(), new GoodCountClickAction());
      // The small picture, play icon and play count all start the listen screen with the work id.
      // The source-book link uses the book id instead.
      DebouncedClickKt.debounceClicks(holder.getSmallPicView(), new ListenSmallPicClick(holder, item));
      DebouncedClickKt.debounceClicks(holder.getPlayCountIconView(), new ListenPlayIconClick(holder, item));
      DebouncedClickKt.debounceClicks(holder.getPlayCountView(), new ListenPlayCountClick(holder, item));
      DebouncedClickKt.debounceClicks(holder.getSourceBookView(), new OpenSourceBookClick(holder, item));
   }

   /**
    * Both inner actions read goodClick from the enclosing delegate, so the like icon and the like
    * count trigger the same callback.
    */
   final class GoodCountClickAction extends Lambda<Unit> implements Function0<Unit> {
      GoodCountClickAction() {
         super(0);
      }

      @Override
      public Unit invoke() {
         this.invokeGoodClick();
         return Unit.INSTANCE;
      }

      public final void invokeGoodClick() {
         goodClick.invoke();
      }
   }

   final class GoodClickAction extends Lambda<Unit> implements Function0<Unit> {
      GoodClickAction() {
         super(0);
      }

      @Override
      public Unit invoke() {
         this.invokeGoodClick();
         return Unit.INSTANCE;
      }

      public final void invokeGoodClick() {
         goodClick.invoke();
      }
   }
}
