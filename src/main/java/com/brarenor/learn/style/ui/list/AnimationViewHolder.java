/*
 * Caches the five views of one animation-list row so SingleAnimationAdapter can fill them on every
 * bind without looking them up again. The constructor resolves each view once from the inflated
 * item view. The getters only hand back these references, and the adapter makes every change to
 * their content and colours.
 */
package com.brarenor.learn.style.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description : 查看列表 holder
 */

public final class AnimationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Row container whose background the adapter switches between a highlight colour and
     * transparent.
     */
    private final View rootView;
    private final SimpleDraweeView picture;
    private final TextView titleEn;
    private final TextView title;
    private final TextView statusText;

    public final View getRootView() {
        return rootView;
    }

    public final SimpleDraweeView getPicture() {
        return picture;
    }

    public final TextView getTitleEn() {
        return titleEn;
    }

    public final TextView getTitle() {
        return title;
    }

    public final TextView getStatusText() {
        return statusText;
    }

    public AnimationViewHolder(View itemView) {
        super(itemView);
        // Each lookup below is checked at once, so a layout that lacks one of these ids fails
        // here, with the lookup expression in the error, rather than later during binding. A view
        // of the wrong type fails at its cast.
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View root = itemView.findViewById(R.id.rootView);
        Intrinsics.checkExpressionValueIsNotNull(root, "itemView.findViewById(R.id.rootView)");
        this.rootView = root;
        View view = itemView.findViewById(R.id.sdvPic);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.sdvPic)");
        this.picture = (SimpleDraweeView)view;
        view = itemView.findViewById(R.id.tvTitle1);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvTitle1)");
        this.titleEn = (TextView)view;
        view = itemView.findViewById(R.id.tvTitle2);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvTitle2)");
        this.title = (TextView)view;
        view = itemView.findViewById(R.id.tvTitle3);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvTitle3)");
        this.statusText = (TextView)view;
    }
}
