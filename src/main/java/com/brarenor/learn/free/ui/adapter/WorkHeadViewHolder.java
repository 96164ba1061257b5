/*
 * Caches the views of a work's header row, each found once by id in the holder's own item view,
 * and exposes them through getters that WorkHeadDelegate uses on every bind. The holder keeps no
 * item data, so the delegate must rewrite every view when the holder is reused for another item.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.learn.free.AppRes;

public final class WorkHeadViewHolder extends RecyclerView.ViewHolder {
   /**
    * Fresco views: the small picture and the avatar are shown by handing them image URIs.
    */
   private final SimpleDraweeView smallPicView;
   private final SimpleDraweeView childAvatarView;
   private final TextView childNameView;
   private final TextView submitDateView;
   private final TextView titleView;
   private final TextView subtitleView;
   private final TextView levelView;
   /**
    * Text fields for the comment, play and like totals, each paired with an icon field below.
    */
   private final TextView evaluateCountView;
   private final TextView playCountView;
   private final TextView likeCountView;
   private final TextView sourceBookView;
   private final ImageView evaluateCountIconView;
   private final ImageView playCountIconView;
   private final ImageView likeCountIconView;

   /**
    * The ids must exist in the inflated header layout with matching view types. A missing id
    * leaves its field null, and the delegate's first call on it throws.
    */
   public WorkHeadViewHolder(View itemView) {
      super(itemView);
      this.smallPicView = (SimpleDraweeView)itemView.findViewById(AppRes.Id.sdvSmallPic);
      // sdvChildAvatar also names the avatar in the comment row. The lookup searches only this
      // item view, so the shared id does not clash.
      this.childAvatarView = (SimpleDraweeView)itemView.findViewById(AppRes.Id.sdvChildAvatar);
      this.childNameView = (TextView)itemView.findViewById(AppRes.Id.tvChildName);
      this.submitDateView = (TextView)itemView.findViewById(AppRes.Id.tvSubmitWorkDate);
      this.titleView = (TextView)itemView.findViewById(AppRes.Id.tvTitle);
      this.subtitleView = (TextView)itemView.findViewById(AppRes.Id.tvSubtitle);
      this.levelView = (TextView)itemView.findViewById(AppRes.Id.tvLevel);
      this.evaluateCountView = (TextView)itemView.findViewById(AppRes.Id.tvEvaluateCount);
      this.playCountView = (TextView)itemView.findViewById(AppRes.Id.tvPlayCount);
      this.likeCountView = (TextView)itemView.findViewById(AppRes.Id.tvLikeCount);
      // Holds the source-book title, which the delegate underlines and makes into a link to book
      // info.
      this.sourceBookView = (TextView)itemView.findViewById(AppRes.Id.tvSourceBookText);
      this.evaluateCountIconView = (ImageView)itemView.findViewById(AppRes.Id.imavEvaluateCountIcon);
      this.playCountIconView = (ImageView)itemView.findViewById(AppRes.Id.imavPlayCountIcon);
      this.likeCountIconView = (ImageView)itemView.findViewById(AppRes.Id.imavLikeCountIcon);
   }

   public final SimpleDraweeView getSmallPicView() {
      return this.smallPicView;
   }

   public final SimpleDraweeView getChildAvatarView() {
      return this.childAvatarView;
   }

   public final TextView getChildNameView() {
      return this.childNameView;
   }

   public final TextView getSubmitDateView() {
      return this.submitDateView;
   }

   public final TextView getTitleView() {
      return this.titleView;
   }

   public final TextView getSubtitleView() {
      return this.subtitleView;
   }

   public final TextView getLevelView() {
      return this.levelView;
   }

   public final TextView getEvaluateCountView() {
      return this.evaluateCountView;
   }

   public final TextView getPlayCountView() {
      return this.playCountView;
   }

   public final TextView getLikeCountView() {
      return this.likeCountView;
   }

   public final TextView getSourceBookView() {
      return this.sourceBookView;
   }

   public final ImageView getPlayCountIconView() {
      return this.playCountIconView;
   }

   public final ImageView getLikeCountIconView() {
      return this.likeCountIconView;
   }
}
