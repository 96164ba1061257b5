package com.brarenor.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.R;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.widget.TipLayout;
import com.brarenor.base.widget.YjkTitleLayout;

import d.m;

import java.util.HashMap;
import java.util.List;

/**
 * Base for a screen built around one list. Subclasses supply the title, register binders and load
 * data. Page 1 is reloaded on every resume and on pull-to-refresh.
 */
public abstract class RecyclerListActivity extends BaseActivity {
    private final e.a.a.h_2 adapter = new e.a.a.h_2();
    private final e.a.a.f_2 items = new e.a.a.f_2();
    protected RecyclerView mRecyclerView;
    protected TipLayout mTipLayout;
    private HashMap viewCache;

    public abstract String getPageTitle();

    /** Called at the end of {@link #initView()}, once the list is wired to its adapter. */
    public abstract void initListData();

    /**
     * The argument is a page number. This class only ever passes 1.
     */
    public abstract void loadData(int i);

    public final void clearItems() {
        this.items.clear();
    }

    /**
     * Returns mRecyclerView, which stays null until initView() runs.
     */
    protected final RecyclerView disposeAll() {
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            d.d.b.j.b("mRecyclerView");
        }
        return recyclerView;
    }

    public final e.a.a.f_2 getItems() {
        return this.items;
    }

    protected final TipLayout getTipLayout() {
        TipLayout tipLayout = this.mTipLayout;
        if (tipLayout == null) {
            d.d.b.j.b("mTipLayout");
        }
        return tipLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_pub_act_simple_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerView);
        d.d.b.j.a(recyclerView, "recyclerView");
        this.mRecyclerView = recyclerView;
        TipLayout tipLayout = (TipLayout) getView(R.id.tipLayout);
        d.d.b.j.a(tipLayout, "tipLayout");
        this.mTipLayout = tipLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipeRefreshLayout);
        d.d.b.j.a(swipeRefreshLayout, "swipeRefreshLayout");
        // Pull-to-refresh reloads from the first page.
        final class RefreshAction extends d.d.b.k implements d.d.a.a_2 {
            RefreshAction() {
                super(0);
            }

            @Override
            public Object a() {
                refresh();
                return m.a;
            }

            public final void refresh() {
                RecyclerListActivity.this.loadData(1);
            }
        }
        SwipeRefreshKt.setupRefresh$default(swipeRefreshLayout, 0, new RefreshAction(), 1, null);
        // Goes through getView's cache, so repeated lookups of the same id return the view found
        // first.
        RecyclerView layoutView = (RecyclerView) getView(R.id.recyclerView);
        d.d.b.j.a(layoutView, "recyclerView");
        layoutView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView adapterView = (RecyclerView) getView(R.id.recyclerView);
        d.d.b.j.a(adapterView, "recyclerView");
        adapterView.setAdapter(this.adapter);
        // The adapter reads this same items object, so addItem and clearItems change what it
        // shows. Nothing redraws until refreshAdapter() is called.
        this.adapter.a((List<?>) this.items);
        initListData();
    }

    /**
     * Rebinds the whole list. Call it after addItem or clearItems.
     */
    public final void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    public final <T> void registerBinder(Class<? extends T> cls, e.a.a.e_2<T, ?> binder) {
        d.d.b.j.b(cls, "clazz");
        d.d.b.j.b(binder, "binder");
        this.adapter.a(cls, binder);
    }

    public final void stopRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipeRefreshLayout);
        d.d.b.j.a(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is also stored, but a stored null fails this check, so
        // an absent id is searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((YjkTitleLayout) getView(R.id.titleLayout)).setTitle(getPageTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, including the first resume after creation.
        loadData(1);
    }

    public final void addItem(Object obj) {
        d.d.b.j.b(obj, "ele");
        this.items.add(obj);
    }
}
