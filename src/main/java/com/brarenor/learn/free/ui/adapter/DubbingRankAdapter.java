package com.brarenor.learn.free.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DubbingIndexUserBean;

import d.d.a.c_2;
import d.d.b.j;
import d.m;
import e.a.a.e_2;

/**
 * Binds DubbingIndexUserBean rows of a ranking list. The three callbacks are handed to
 * DubbingRankViewHolder.bind, which calls each with the row's adapter position and its bean.
 */
public final class DubbingRankAdapter extends e_2 {
    private final c_2<Integer, DubbingIndexUserBean, m> avatarClick;
    private final c_2<Integer, DubbingIndexUserBean, m> greatClick;
    private final c_2<Integer, DubbingIndexUserBean, m> itemClick;

    /**
     * Parameter order is great, item, avatar. The wildcard types are cast to the exact field type;
     * only the generic arguments narrow.
     */
    public DubbingRankAdapter(c_2<? super Integer, ? super DubbingIndexUserBean, m> greatClick, c_2<? super Integer, ? super DubbingIndexUserBean, m> itemClick, c_2<? super Integer, ? super DubbingIndexUserBean, m> avatarClick) {
        super();
        j.b(greatClick, "greatClick");
        j.b(itemClick, "itemClick");
        j.b(avatarClick, "avatarClick");
        this.greatClick = (c_2<Integer, DubbingIndexUserBean, m>) greatClick;
        this.itemClick = (c_2<Integer, DubbingIndexUserBean, m>) itemClick;
        this.avatarClick = (c_2<Integer, DubbingIndexUserBean, m>) avatarClick;
    }

    protected DubbingRankViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        j.b(layoutInflater, "inflater");
        j.b(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_dubbing_rank, viewGroup, false);
        j.a((Object) inflate, "LayoutInflater.from(pare…bing_rank, parent, false)");
        return new DubbingRankViewHolder(inflate);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object obj) {
        bindItem((DubbingRankViewHolder) viewHolder, (DubbingIndexUserBean) obj);
    }

    protected void bindItem(DubbingRankViewHolder dubbingRankViewHolder, DubbingIndexUserBean dubbingIndexUserBean) {
        j.b(dubbingRankViewHolder, "holder");
        j.b(dubbingIndexUserBean, "item");
        // The same three callback instances are shared by every row.
        dubbingRankViewHolder.bind(dubbingIndexUserBean, this.greatClick, this.itemClick, this.avatarClick);
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }
}
