/*
 * Builds a plain Dialog whose only content is a Fresco SimpleDraweeView created in code, square
 * through its 1.0 aspect ratio, loading the given URL and dismissing on click.
 */
package com.brarenor.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows an avatar at full width; tapping it closes the dialog.
 */
public final class AvatarPreviewDialog extends Dialog {
    public AvatarPreviewDialog(Context context, String avatarUrl) {
        super(context);
        SimpleDraweeView avatarView = new SimpleDraweeView(context);
        avatarView.setAspectRatio(1.0f);
        avatarView.setImageURI(avatarUrl);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // MATCH_PARENT width with WRAP_CONTENT height lets the aspect ratio set the height equal
        // to the width.
        setContentView(avatarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
