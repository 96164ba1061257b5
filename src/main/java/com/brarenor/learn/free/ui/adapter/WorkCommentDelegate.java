/*
 * Binds a WorkComment to one comment row in a multitype RecyclerView list. The view holder caches
 * the row's views, onBindViewHolder fills them from the comment, and a tap on the evaluate icon
 * hands that comment to the callback given at construction. Birthday and comment time are parsed
 * with Joda DateTime; a parse failure drops only the age or the date and does not fail the bind.
 */
package com.brarenor.learn.free.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.WorkComment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.drakeet.multitype.ItemViewBinder;
import org.joda.time.DateTime;
import org.joda.time.Years;

public final class WorkCommentDelegate extends ItemViewBinder<WorkComment, WorkCommentViewHolder> {
   private final Function1<WorkComment, Unit> commentClick;

   public WorkCommentDelegate(Function1<? super WorkComment, Unit> commentClick) {
      super();
      // The unchecked cast holds because a function that accepts any supertype of WorkComment also
      // accepts a WorkComment.
      this.commentClick = (Function1<WorkComment, Unit>) commentClick;
   }

   @Override
   protected WorkCommentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      // Inflates against parent so its layout params apply. attachToRoot must stay false because
      // RecyclerView adds the row itself. The supplied inflater is not used.
      View view = LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_rbw_evaluate_item, parent, false);
      return new WorkCommentViewHolder(view);
   }

   @SuppressLint({"SetTextI18n"})
   @Override
   protected void onBindViewHolder(WorkCommentViewHolder holder, final WorkComment item) {
      holder.getAvatarView().setImageURI(item.getAvatar());
      DateTime commentTime = null;
      DateTime birthdayDT = null;
      try {
         birthdayDT = new DateTime(item.getBirthday());
      } catch (Exception e) {
         // an unparsable birthday leaves only the nickname shown
      }

      // Both branches set the child info text, since a recycled holder would otherwise keep the
      // previous comment's text.
      if(birthdayDT == null) {
         holder.getChildInfoView().setText(item.getNickname());
      } else {
         DateTime now = DateTime.now();
         TextView childInfoView = holder.getChildInfoView();
         StringBuilder sb = new StringBuilder();
         String nickname = item.getNickname();
         // yearsBetween counts whole years only, so a birthday one day short of six years ago
         // shows 5.
         Years years = Years.yearsBetween(birthdayDT, now);
         childInfoView.setText(sb.append(nickname).append(" · ").append(years.getYears()).append("岁").toString());
      }

      try {
         commentTime = new DateTime(item.getCommentTime());
      } catch (Exception e) {
         // an unparsable comment time shows an empty date
      }

      String dateText;
      if(commentTime != null) {
         dateText = commentTime.toString("MM-dd HH:mm");
      } else {
         dateText = "";
      }

      holder.getDateView().setText(dateText);
      // The else branch clears and hides the reply name, so a recycled row that last showed a
      // reply does not keep it.
      if("REPLY".equals(item.getCommentType())) {
         holder.getCallbackNameView().setVisibility(View.VISIBLE);
         holder.getCallbackNameView().setText("回复 " + item.getToNickname());
      } else {
         holder.getCallbackNameView().setText("");
         holder.getCallbackNameView().setVisibility(View.GONE);
      }

      holder.getMsgView().setText(item.getContent());
      // A new action capturing this item is built on every bind, so the callback receives the
      // comment now shown, not one from an earlier use of the holder.
      ViewClickKt.onViewClick(holder.getEvaluateIconView(), new CommentClickAction(item));
   }

   final class CommentClickAction extends Lambda<Unit> implements Function0<Unit> {
      private final WorkComment item;

      CommentClickAction(WorkComment item) {
         super(0);
         this.item = item;
      }

      @Override
      public Unit invoke() {
         this.invokeCommentClick();
         return Unit.INSTANCE;
      }

      public final void invokeCommentClick() {
         commentClick.invoke(this.item);
      }
   }
}
