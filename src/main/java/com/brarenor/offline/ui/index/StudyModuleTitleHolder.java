/*
 * Caches the three views of a module header row for StudyModuleTitleAdapter: the title label and
 * the two click targets that open the module.
 */
package com.brarenor.offline.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StudyModuleTitleHolder
extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView moreContentView;
    /**
     * The arrow is a plain image that only receives clicks, not a TextView.
     */
    private final ImageView rightArrowView;

    public StudyModuleTitleHolder(@NotNull View itemView) {
        super(itemView);
        // Rejects a null view, then resolves each child once by id. A missing id makes the
        // following check throw and a wrong widget type makes the cast throw, so the header layout
        // must define tvTitle and tvMoreContent as TextViews and imavRightArrow as an ImageView.
        Intrinsics.checkParameterIsNotNull((Object)itemView, (String)"itemView");
        View view = itemView.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object)view, (String)"itemView.findViewById(R.id.tvTitle)");
        this.titleView = (TextView)view;
        View view2 = itemView.findViewById(R.id.tvMoreContent);
        Intrinsics.checkExpressionValueIsNotNull((Object)view2, (String)"itemView.findViewById(R.id.tvMoreContent)");
        this.moreContentView = (TextView)view2;
        View view3 = itemView.findViewById(R.id.imavRightArrow);
        Intrinsics.checkExpressionValueIsNotNull((Object)view3, (String)"itemView.findViewById(R.id.imavRightArrow)");
        this.rightArrowView = (ImageView)view3;
    }

    @NotNull
    public final TextView getTitleView() {
        return this.titleView;
    }

    @NotNull
    public final TextView getMoreContentView() {
        return this.moreContentView;
    }

    @NotNull
    public final ImageView getRightArrowView() {
        return this.rightArrowView;
    }
}
