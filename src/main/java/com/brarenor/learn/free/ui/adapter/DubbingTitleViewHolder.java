/*
 * Holds the single text view of a dubbing section title, found once at creation and exposed so the
 * adapter can set its text.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;

import kotlin.jvm.internal.Intrinsics;

public final class DubbingTitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public DubbingTitleViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // A layout without this id throws here, before any bind.
        View findViewById = view.findViewById(AppRes.Id.tvText);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.tvText)");
        this.textView = (TextView) findViewById;
    }

    public final TextView getTextView() {
        return this.textView;
    }
}
