/*
 * Renders a two-tab header, hot and new, from a PictureBookTabBean and reports taps to a callback
 * given at construction. bindTab highlights the tab the bean marks as current: it swaps the text
 * colors, shows that tab's selection marker and hides the other's. Tapping hot calls the callback
 * with true and tapping new calls it with false. The adapter never changes the bean, so the
 * highlight moves only when the caller updates the data and the row is rebound.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.PictureBookTabBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PictureBookTabAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * The callback receives true for the hot tab and false for the new tab. The cast only narrows
     * the wildcard type, since generics are erased at run time.
     */
    private final Function1<Boolean, Unit> clickCallback;

    public PictureBookTabAdapter(Function1<? super Boolean, Unit> click) {
        Intrinsics.checkParameterIsNotNull(click, "click");
        this.clickCallback = (Function1<Boolean, Unit>) click;
    }

    protected PictureBookTabHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_pbi_tab, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…m_pbi_tab, parent, false)");
        return new PictureBookTabHolder(view);
    }

    protected void bindTab(PictureBookTabHolder holder, PictureBookTabBean pictureBookTabBean) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(pictureBookTabBean, "item");
        // isHot picks the highlighted tab. When it is true, hot gets the highlight color and new
        // gets the gray. When it is false, the two colors swap.
        if (pictureBookTabBean.isHot()) {
            TextView hotTab = holder.getHotTab();
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
            hotTab.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), AppRes.Color2.yjr_pub_main_highlight));
            TextView newTab = holder.getNewTab();
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
            newTab.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), AppRes.Color2.yjr_pub_text_gray_333));
            // INVISIBLE keeps the marker's space, so the tabs do
            // not shift when the selection changes.
            holder.getHotTabSelected().setVisibility(View.VISIBLE);
            holder.getNewTabSelected().setVisibility(View.INVISIBLE);
        } else {
            // This branch mirrors the one above exactly, so the two must stay in step whenever a
            // color or marker changes.
            TextView hotTab = holder.getHotTab();
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
            hotTab.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), AppRes.Color2.yjr_pub_text_gray_333));
            TextView newTab = holder.getNewTab();
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "holder.itemView");
            newTab.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), AppRes.Color2.yjr_pub_main_highlight));
            holder.getHotTabSelected().setVisibility(View.INVISIBLE);
            holder.getNewTabSelected().setVisibility(View.VISIBLE);
        }
        // New handler objects are created on every bind. They hold no item, only the adapter, so a
        // tap reports the same value whatever bean was bound.
        ViewClickKt.onViewClick(holder.getHotTab(), new HotTabClick());
        ViewClickKt.onViewClick(holder.getNewTab(), new NewTabClick());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The raw ItemViewBinder type leaves both arguments untyped, so these casts throw
        // ClassCastException if the binder is registered for another item or holder class.
        bindTab((PictureBookTabHolder) holder, (PictureBookTabBean) item);
    }

    private final class HotTabClick extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            select();
            return Unit.INSTANCE;
        }

        HotTabClick() {
            super(0);
        }

        /**
         * Reports true, meaning the hot tab, through the adapter's callback.
         */
        public final void select() {
            PictureBookTabAdapter.this.clickCallback.invoke(true);
        }
    }

    private final class NewTabClick extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            select();
            return Unit.INSTANCE;
        }

        NewTabClick() {
            super(0);
        }

        /**
         * Reports false, meaning the new tab, through the adapter's callback.
         */
        public final void select() {
            PictureBookTabAdapter.this.clickCallback.invoke(false);
        }
    }
}
