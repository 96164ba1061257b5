/*
 * Binds the title row for an animation item in a multi-type RecyclerView list. onCreateViewHolder
 * goes through createHolder, which inflates the title layout and wraps it in an
 * AnimationTitleViewHolder. onBindViewHolder casts the untyped holder and item, and bindItem then
 * fills in the texts and icons. This class does not decide what favourite and share taps do: it
 * stores the two callbacks given to the constructor and wires them to the icons on each bind. The
 * item must be an AnimationInfoTitleBean and the holder one made by createHolder, or the casts
 * throw ClassCastException.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;
import com.brarenor.learn.free.bean.AnimationInfoTitleBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import me.drakeet.multitype.ItemViewBinder;

public final class AnimationTitleAdapter extends ItemViewBinder {
    /**
     * Runs when the collect icon is tapped. It takes no arguments, so the caller must already know
     * which item it belongs to.
     */
    private final Function0<Unit> favClick;
    private final Function0<Unit> shareClick;

    public AnimationTitleAdapter(Function0<Unit> favClick, Function0<Unit> shareClick) {
        super();
        // Both callbacks are required, so a null one throws here at construction rather than later
        // on a tap.
        Intrinsics.checkParameterIsNotNull(favClick, "favClick");
        Intrinsics.checkParameterIsNotNull(shareClick, "shareClick");
        this.favClick = favClick;
        this.shareClick = shareClick;
    }

    protected AnimationTitleViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Inflates with the parent's context and attachToRoot set to false, so the RecyclerView
        // itself adds the row to the parent.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yjr_learn_free_item_animation_title, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(pare…ion_title, parent, false)");
        return new AnimationTitleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // These casts depend on this binder being registered for AnimationInfoTitleBean items.
        bindItem((AnimationTitleViewHolder) viewHolder, (AnimationInfoTitleBean) obj);
    }

    protected void bindItem(AnimationTitleViewHolder animationTitleViewHolder, AnimationInfoTitleBean animationInfoTitleBean) {
        Intrinsics.checkParameterIsNotNull(animationTitleViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(animationInfoTitleBean, "item");
        // All texts come from the item's detail object. Level and play count get a fixed Chinese
        // label in front, so a play count of 120 shows as the label followed by 120.
        animationTitleViewHolder.getTitleEnView().setText(animationInfoTitleBean.getDetail().getTitleEn());
        animationTitleViewHolder.getTitleView().setText(animationInfoTitleBean.getDetail().getTitle());
        animationTitleViewHolder.getLevelView().setText("难度：" + animationInfoTitleBean.getDetail().getLevelName());
        animationTitleViewHolder.getPlayCountView().setText("总播放：" + animationInfoTitleBean.getDetail().getPlays());
        // Both branches set an image, so a recycled holder never keeps the favourite state of the
        // row it showed before.
        if (animationInfoTitleBean.getDetail().getFavorite()) {
            animationTitleViewHolder.getCollectIcon().setImageResource(R.drawable.yjr_pub_ic_title_collect_2);
        } else {
            animationTitleViewHolder.getCollectIcon().setImageResource(R.drawable.yjr_pub_ic_title_collect_1);
        }
        // Listeners are set again on every bind. They capture only the adapter's callbacks, not
        // the item, so they act the same whichever row the holder shows.
        ViewClickKt.onViewClick(animationTitleViewHolder.getCollectIcon(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                favClick.invoke();
                return Unit.INSTANCE;
            }
        });
        ViewClickKt.onViewClick(animationTitleViewHolder.getShareIcon(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                shareClick.invoke();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
