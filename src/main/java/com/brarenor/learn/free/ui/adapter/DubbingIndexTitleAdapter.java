/*
 * Binds the title row of a dubbing index screen. It reuses the animation title layout, fills it
 * from a DubbingIndexBean through a LearnItemHolder, and hooks the favourite and share icons to
 * callbacks given at construction. As in the other binders, onCreateViewHolder goes through
 * createHolder, and onBindViewHolder casts the holder and item and forwards them to bindItem.
 * Unlike the animation title, the favourite state is read from optional user data, and taps go
 * through the debounced click helper.
 */
package com.brarenor.learn.free.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DubbingIndexBean;
import com.brarenor.learn.model.IndexItemUserData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import me.drakeet.multitype.ItemViewBinder;

public final class DubbingIndexTitleAdapter extends ItemViewBinder {
    private final Function0<Unit> favClick;
    private final Function0<Unit> shareClick;

    public DubbingIndexTitleAdapter(Function0<Unit> favClick, Function0<Unit> shareClick) {
        super();
        Intrinsics.checkParameterIsNotNull(favClick, "favClick");
        Intrinsics.checkParameterIsNotNull(shareClick, "shareClick");
        this.favClick = favClick;
        this.shareClick = shareClick;
    }

    protected LearnItemHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Uses the same layout as the animation title row, so LearnItemHolder must expose views
        // with matching ids.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_animation_title, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare…ion_title, parent, false)");
        return new LearnItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // These casts depend on this binder being registered for DubbingIndexBean items.
        bindItem((LearnItemHolder) viewHolder, (DubbingIndexBean) obj);
    }

    /**
     * The lint suppression covers the label strings below that are built by concatenation and then
     * set as text.
     */
    @SuppressLint({"SetTextI18n"})
    protected void bindItem(LearnItemHolder learnItemHolder, DubbingIndexBean dubbingIndexBean) {
        Intrinsics.checkParameterIsNotNull(learnItemHolder, "holder");
        Intrinsics.checkParameterIsNotNull(dubbingIndexBean, "item");
        learnItemHolder.getTitle1().setText(dubbingIndexBean.getTitleEn());
        learnItemHolder.getTitle2().setText(dubbingIndexBean.getTitle());
        learnItemHolder.getLevel().setText("难度：" + dubbingIndexBean.getLevelName());
        // This count label differs from the one on the animation row. The value is appended after
        // it, so 35 shows as the label followed by 35.
        learnItemHolder.getPlayCount().setText("配音次数：" + dubbingIndexBean.getPlays());
        // The favourite icon shows the stored state when user data is present, else the unfavourited icon.
        if (dubbingIndexBean.getUserData() != null) {
            IndexItemUserData userData = dubbingIndexBean.getUserData();
            if (userData == null) {
                Intrinsics.throwNpe();
            }
            if (userData.getFavorite()) {
                learnItemHolder.getCollectIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_title_collect_2);
            } else {
                learnItemHolder.getCollectIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_title_collect_1);
            }
        } else {
            learnItemHolder.getCollectIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_title_collect_1);
        }
        // The adapter's callbacks go straight to the click helper, so they receive no position or
        // item when they are invoked.
        DebouncedClickKt.debounceClicks(learnItemHolder.getCollectIcon(), this.favClick);
        DebouncedClickKt.debounceClicks(learnItemHolder.getShareIcon(), this.shareClick);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
