package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.AnimationInfoTitleBean;

import d.d.a.a_2;
import d.d.b.j;
import d.m;
import e.a.a.e_2;

/**
 * Binds one AnimationInfoTitleBean as the header row: English title, title, level, play count, and
 * the favourite and share icons.
 */
public final class AnimationTitleAdapter extends e_2 {
    private final a_2<m> favClick;
    private final a_2<m> shareClick;

    /**
     * Both callbacks take no arguments and receive no position or bean, so the caller must already
     * know which item they act on.
     */
    public AnimationTitleAdapter(a_2<m> favClick, a_2<m> shareClick) {
        super();
        j.b(favClick, "favClick");
        j.b(shareClick, "shareClick");
        this.favClick = favClick;
        this.shareClick = shareClick;
    }

    protected AnimationTitleViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        j.b(layoutInflater, "inflater");
        j.b(viewGroup, "parent");
        // Inflates from the parent's context, not the supplied inflater; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_animation_title, viewGroup, false);
        j.a((Object) inflate, "LayoutInflater.from(pare…ion_title, parent, false)");
        return new AnimationTitleViewHolder(inflate);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object obj) {
        bindItem((AnimationTitleViewHolder) viewHolder, (AnimationInfoTitleBean) obj);
    }

    protected void bindItem(AnimationTitleViewHolder animationTitleViewHolder, AnimationInfoTitleBean animationInfoTitleBean) {
        j.b(animationTitleViewHolder, "holder");
        j.b(animationInfoTitleBean, "item");
        animationTitleViewHolder.getTitleEnView().setText(animationInfoTitleBean.getDetail().getTitleEn());
        animationTitleViewHolder.getTitleView().setText(animationInfoTitleBean.getDetail().getTitle());
        animationTitleViewHolder.getLevelView().setText("难度：" + animationInfoTitleBean.getDetail().getLevelName());
        animationTitleViewHolder.getPlayCountView().setText("总播放：" + animationInfoTitleBean.getDetail().getPlays());
        // Both branches set an image, so a recycled holder never keeps the previous item's
        // favourite icon.
        if (animationInfoTitleBean.getDetail().getFavorite()) {
            animationTitleViewHolder.getCollectIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_title_collect_2);
        } else {
            animationTitleViewHolder.getCollectIcon().setImageResource(AppRes.Drawable2.yjr_pub_ic_title_collect_1);
        }
        // Click handlers are set again on every bind and call the adapter-wide callbacks.
        ViewClickKt.onViewClick(animationTitleViewHolder.getCollectIcon(), new a_2<m>() {
            @Override
            public m a() {
                favClick.a();
                return m.a;
            }
        });
        ViewClickKt.onViewClick(animationTitleViewHolder.getShareIcon(), new a_2<m>() {
            @Override
            public m a() {
                shareClick.a();
                return m.a;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
