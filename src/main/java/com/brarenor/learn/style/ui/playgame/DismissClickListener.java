/*
 * Shared dialog click handler that dismisses the dialog it belongs to, whichever button was
 * pressed; a null dialog is skipped.
 */
package com.brarenor.learn.style.ui.playgame;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
