/*
 * Supplies a stateless dialog button listener that only closes the dialog it is attached to and
 * ignores a null dialog.
 */
package com.brarenor.learn.style.ui.activity;

import android.content.DialogInterface;

final class LearnPictureBookActivity$DismissListener implements DialogInterface.OnClickListener {
   /**
    * One shared instance, built once in the static block, so each dialog can reuse it.
    */
   public static final LearnPictureBookActivity$DismissListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   static {
      LearnPictureBookActivity$DismissListener listener = new LearnPictureBookActivity$DismissListener();
      INSTANCE = listener;
   }
}
