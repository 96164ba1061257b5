package com.brarenor.base.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class DialogUtils {
    public static final void showAlertDialog(Context context, d.d.a.b_2<? super AlertDialogConfig, d.m> data) {
        d.d.b.j.b(context, "context");
        d.d.b.j.b(data, "data");

        // data fills the config before any part of the builder is set, so everything set inside
        // data is visible here.
        final androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(context);

        final AlertDialogConfig config = new AlertDialogConfig();
        data.a(config);

        if (!TextUtils.isEmpty(config.getTitle())) {
            builder.a((CharSequence) config.getTitle());
        }
        if (!TextUtils.isEmpty(config.getMessage())) {
            builder.b((CharSequence) config.getMessage());
        }
        // A button is added only when its text is non-empty. A config left at its default
        // AlertButton has null text and shows no button.
        if (!TextUtils.isEmpty(config.getPositiveBtn().getText())) {
            builder.a((CharSequence) config.getPositiveBtn().getText(), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int i) {
                    // The click is read from the config when the button is pressed, not when the
                    // listener is created.
                    d.d.a.b_2<DialogInterface, d.m> click = config.getPositiveBtn().getClick();
                    if (di == null) {
                        d.d.b.j.a();
                    }
                    click.a(di);
                }
            });

        }
        if (!TextUtils.isEmpty(config.getNegativeBtn().getText())) {
            builder.b((CharSequence) config.getNegativeBtn().getText(), (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int i) {
                    // The negative button dismisses the dialog before its click runs. The positive
                    // listener has no such call.
                    if (di != null) {
                        di.dismiss();
                    }
                    d.d.a.b_2<DialogInterface, d.m> click = config.getNegativeBtn().getClick();
                    if (di == null) {
                        d.d.b.j.a();
                    }
                    click.a(di);
                }
            });
        }

        builder.c();
    }
}
