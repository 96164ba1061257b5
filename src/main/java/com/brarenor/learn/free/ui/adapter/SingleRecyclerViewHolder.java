/*
 * Shows a horizontal strip of user items inside one row of an outer list. The constructor finds
 * the nested RecyclerView, gives it a horizontal linear layout, and creates an adapter and an item
 * list owned by this holder. bind attaches them, registers the user and spacer binders and refills
 * the list. Because every bind clears and rebuilds the items, the strip always matches the data
 * passed most recently.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.item.WidthDividerAdapter;
import com.brarenor.base.item.WidthDividerBean;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.DBIndexAdapterLatelyUserListBean;
import com.brarenor.learn.model.DubbingIndexUserBean;

import kotlin.jvm.internal.Intrinsics;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class SingleRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final MultiTypeAdapter adapter;
    private final Items items;
    private final RecyclerView recyclerView;

    public SingleRecyclerViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View findViewById = view.findViewById(AppRes.Id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "itemView.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) findViewById;
        // Horizontal and not reversed, so the first user appears at the start edge.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new MultiTypeAdapter();
        // This list lives as long as the holder and is cleared and refilled on each bind rather
        // than replaced.
        this.items = new Items();
    }

    public final void bind(DBIndexAdapterLatelyUserListBean dBIndexAdapterLatelyUserListBean) {
        Intrinsics.checkParameterIsNotNull(dBIndexAdapterLatelyUserListBean, "data");
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setItems(this.items);
        this.adapter.register(DubbingIndexUserBean.class, new DubbingUserAdapter());
        this.adapter.register(WidthDividerBean.class, new WidthDividerAdapter());
        // Clearing first removes the users from an earlier bind when the holder is recycled.
        this.items.clear();
        // A WidthDividerBean of 15 goes before and after the users as start and end spacing. Three
        // users therefore give five items: spacer, three users, spacer. An empty list gives just
        // the two spacers.
        this.items.add(new WidthDividerBean(15));
        for (DubbingIndexUserBean userBean : dBIndexAdapterLatelyUserListBean.getList()) {
            this.items.add(userBean);
        }
        this.items.add(new WidthDividerBean(15));
        // A full refresh is used because the whole list was rebuilt.
        this.adapter.notifyDataSetChanged();
    }
}
