/*
 * Holds the views of one comment row. Each is looked up once by id when the holder is created, so
 * WorkCommentDelegate can refill them on every bind without searching the view tree.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

public final class WorkCommentViewHolder extends RecyclerView.ViewHolder {
   /**
    * A Fresco view, so the avatar is shown by passing it an image URI.
    */
   private final SimpleDraweeView avatarView;
   private final ImageView evaluateIconView;
   private final TextView childInfoView;
   private final TextView dateView;
   private final TextView callbackNameView;
   private final TextView msgView;

   public WorkCommentViewHolder(View itemView) {
      super(itemView);
      // Each id must exist in the inflated layout with a matching view type. A missing id leaves
      // the field null, and a different type throws ClassCastException here.
      this.avatarView = (SimpleDraweeView)itemView.findViewById(AppRes.Id.sdvChildAvatar);
      this.evaluateIconView = (ImageView)itemView.findViewById(AppRes.Id.imavEvaluate);
      this.childInfoView = (TextView)itemView.findViewById(AppRes.Id.tvChildInfo);
      this.dateView = (TextView)itemView.findViewById(AppRes.Id.tvDate);
      this.callbackNameView = (TextView)itemView.findViewById(AppRes.Id.tvCallbackToChildName);
      this.msgView = (TextView)itemView.findViewById(AppRes.Id.tvMsg);
   }

   public final SimpleDraweeView getAvatarView() {
      return this.avatarView;
   }

   public final ImageView getEvaluateIconView() {
      return this.evaluateIconView;
   }

   public final TextView getChildInfoView() {
      return this.childInfoView;
   }

   public final TextView getDateView() {
      return this.dateView;
   }

   public final TextView getCallbackNameView() {
      return this.callbackNameView;
   }

   public final TextView getMsgView() {
      return this.msgView;
   }
}
