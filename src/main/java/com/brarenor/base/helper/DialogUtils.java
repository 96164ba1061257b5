/*
 * Builds and shows an AppCompat alert dialog from a configuration lambda. A fresh
 * AlertDialogConfig is filled in by the caller, then only its non-empty title, message and button
 * labels are applied to the builder. The button listeners look up their handler in the config at
 * click time, not when the dialog is built.
 */
package com.brarenor.base.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class DialogUtils {
    public static final void showAlertDialog(Context context, kotlin.jvm.functions.Function1<? super AlertDialogConfig, kotlin.Unit> data) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        final AlertDialogConfig config = new AlertDialogConfig();
        // The config must be fully set up by the time this returns, because the checks below read
        // it only once.
        data.invoke(config);

        if (!TextUtils.isEmpty(config.getTitle())) {
            builder.setTitle((CharSequence) config.getTitle());
        }
        if (!TextUtils.isEmpty(config.getMessage())) {
            builder.setMessage((CharSequence) config.getMessage());
        }
        // A button whose text is null or empty is left off the dialog entirely, so its handler
        // never runs.
        if (!TextUtils.isEmpty(config.getPositiveBtn().getText())) {
            builder.setPositiveButton((CharSequence) config.getPositiveBtn().getText(), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int i) {
                    // Read on every click, so it runs whichever handler the config holds at that
                    // moment.
                    kotlin.jvm.functions.Function1<DialogInterface, kotlin.Unit> click = config.getPositiveBtn().getClick();
                    if (di == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    click.invoke(di);
                }
            });

        }
        if (!TextUtils.isEmpty(config.getNegativeBtn().getText())) {
            builder.setNegativeButton((CharSequence) config.getNegativeBtn().getText(), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int i) {
                    // The negative button dismisses the dialog before running its handler; the
                    // positive listener makes no explicit dismiss call.
                    if (di != null) {
                        di.dismiss();
                    }
                    kotlin.jvm.functions.Function1<DialogInterface, kotlin.Unit> click = config.getNegativeBtn().getClick();
                    if (di == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                    }
                    click.invoke(di);
                }
            });
        }

        builder.show();
    }
}
