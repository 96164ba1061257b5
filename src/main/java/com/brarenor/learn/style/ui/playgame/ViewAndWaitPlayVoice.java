/*
 * Pairs an item view with a voice URL, rejects null for either one in the constructor, and
 * compares two pairs by both values.
 */
package com.brarenor.learn.style.ui.playgame;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAndWaitPlayVoice {
   private final View itemView;
   private final String url;

   public ViewAndWaitPlayVoice(View itemView, String url) {
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      Intrinsics.checkParameterIsNotNull(url, "url");
      this.itemView = itemView;
      this.url = url;
   }

   public final View getItemView() {
      return this.itemView;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ViewAndWaitPlayVoice) {
            ViewAndWaitPlayVoice that = (ViewAndWaitPlayVoice) other;
            // Two pairs are equal when they are the same instance or when both the view and the
            // URL compare equal.
            if (Intrinsics.areEqual(this.itemView, that.itemView) && Intrinsics.areEqual((Object) this.url, (Object) that.url)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      View itemView = this.itemView;
      int urlHash = 0;
      int result;
      if (itemView != null) {
         result = itemView.hashCode();
      } else {
         result = 0;
      }

      // The hash is 31 times the view hash plus the URL hash; for example, view hash 2 and URL
      // hash 5 give 67.
      result *= 31;
      String url = this.url;
      if (url != null) {
         urlHash = url.hashCode();
      }

      return result + urlHash;
   }

   @Override
   public String toString() {
      return "ViewAndWaitPlayVoice(itemView=" + this.itemView + ", url=" + this.url + ")";
   }
}
