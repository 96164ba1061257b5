/*
 * Holds the two views of a picture row: the ConstraintLayout root whose constraints SpPicAdapter
 * rewrites, and the image view inside it.
 */
package com.brarenor.offline.ui.index;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SpPicHolder
extends RecyclerView.ViewHolder {
    private final ConstraintLayout rootView;
    private final SimpleDraweeView picView;

    public SpPicHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull((Object)itemView, (String)"itemView");
        // Both lookups throw if the id is absent, and the casts throw if the widget types differ.
        // The layout must therefore define clRootView as a ConstraintLayout and sdvPic as a
        // SimpleDraweeView.
        View view = itemView.findViewById(R.id.clRootView);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, (String)"itemView.findViewById(R.id.clRootView)");
        this.rootView = (ConstraintLayout)view;
        View view2 = itemView.findViewById(R.id.sdvPic);
        Intrinsics.checkExpressionValueIsNotNull((Object)view2, (String)"itemView.findViewById(R.id.sdvPic)");
        this.picView = (SimpleDraweeView)view2;
    }

    @NotNull
    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    @NotNull
    public final SimpleDraweeView getPicView() {
        return this.picView;
    }
}
