/*
 * Dialog button listener that only dismisses its dialog; its one shared INSTANCE serves as the
 * exit dialog's continue button.
 */
package com.brarenor.learn.free.ui.activity;

import android.content.DialogInterface;

final class ContinueClickListener implements DialogInterface.OnClickListener {
   public static final ContinueClickListener INSTANCE = new ContinueClickListener();

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      if(dialogInterface != null) {
         dialogInterface.dismiss();
      }

   }
}
