/*
 * Base activity for one paged list in a fixed layout. initView finds the RecyclerView, TipLayout
 * and SwipeRefreshLayout, and gives the list a vertical LinearLayoutManager and a MultiTypeAdapter
 * over items. It then lets the subclass register binders. Loading follows a page counter: onResume
 * and pull-to-refresh reset it to 1 and call loadData(1), while reaching the list's end raises it
 * and calls onLoadMore. A subclass changes items with addItem or clearItems and then calls
 * finishRefresh or refreshAdapter to redraw.
 */
package com.brarenor.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.R;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.widget.TipLayout;
import com.brarenor.base.widget.YjkTitleLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class RecyclerListActivity extends BaseActivity {
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The list the adapter draws; changing it redraws nothing until refreshAdapter notifies the
     * adapter.
     */
    private final Items items = new Items();
    protected RecyclerView mRecyclerView;
    protected TipLayout mTipLayout;
    /**
     * Views from getView, keyed by id and filled on demand.
     */
    private HashMap viewCache;
    /** The page last asked for through {@link #onLoadMore(int)}; {@link #resetPaging()} sets it back to 1. */
    private int page = 1;

    public String getPageTitle() {
        return pageTitle();
    }

    /** Called at the end of {@link #initView()}, once the list is wired to its adapter. */
    public void initListData() {
        registerBinders();
    }

    /**
     * Called with 1 from onResume and from pull-to-refresh, each time right after the page counter
     * is reset.
     */
    public abstract void loadData(int i);

    public final void clearItems() {
        this.items.clear();
    }

    /**
     * Returns mRecyclerView, throwing UninitializedPropertyAccessException before initView assigns
     * it; recyclerView() and getRecyclerView() both go through here.
     */
    protected final RecyclerView disposeAll() {
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }
        return recyclerView;
    }

    public final Items getItems() {
        return this.items;
    }

    protected final TipLayout getTipLayout() {
        TipLayout tipLayout = this.mTipLayout;
        if (tipLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTipLayout");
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
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        this.mRecyclerView = recyclerView;
        TipLayout tipLayout = (TipLayout) getView(R.id.tipLayout);
        Intrinsics.checkExpressionValueIsNotNull(tipLayout, "tipLayout");
        this.mTipLayout = tipLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
        // Pull-to-refresh reloads from the first page.
        final class RefreshAction extends Lambda implements Function0 {
            RefreshAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }

            public final void refresh() {
                RecyclerListActivity.this.resetPaging();
                RecyclerListActivity.this.loadData(1);
            }
        }
        SwipeRefreshKt.setupRefresh(swipeRefreshLayout, 0, new RefreshAction(), 1, null);
        RecyclerView layoutView = (RecyclerView) getView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(layoutView, "recyclerView");
        layoutView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView adapterView = (RecyclerView) getView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(adapterView, "recyclerView");
        adapterView.setAdapter(this.adapter);
        // Binders are registered only after this, through initListData at the end of initView.
        this.adapter.setItems((List<?>) this.items);
        // Scrolling to the end asks the screen for more (loadMore with the last item's index).
        LoadMoreKt.addLoadMoreListener(adapterView, new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                // Always true, so every end-of-list scroll requests another page; stopping is left
                // to onLoadMore.
                return true;
            }

            @Override
            public void loadMore() {
                // The argument is items.size() - 1, which is -1 on an empty list.
                RecyclerListActivity.this.loadMore(RecyclerListActivity.this.items.size() - 1);
            }
        });
        // Overriding initListData without calling super skips registerBinders, which leaves the
        // adapter with no binders.
        initListData();
    }

    public final void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    public final <T> void registerBinder(Class<? extends T> cls, ItemViewBinder<T, ?> binder) {
        Intrinsics.checkParameterIsNotNull(cls, "clazz");
        Intrinsics.checkParameterIsNotNull(binder, "binder");
        this.adapter.register(cls, binder);
    }

    public final void stopRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id absent from the layout is looked up again on
        // every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * The title comes from getPageTitle, then pageTitle, then getTitleText; overriding any of the
     * three sets it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((YjkTitleLayout) getView(R.id.titleLayout)).setTitle(getPageTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the screen reloads page 1.
        resetPaging();
        loadData(1);
    }

    public final void addItem(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "ele");
        this.items.add(obj);
    }

    // Hooks and helpers of the Kotlin list screens: each hook defaults to nothing.

    /** Where a screen registers its item binders; initListData calls it. */
    public void registerBinders() {
        // Item types are registered first, then adapters; a screen may use either hook.
        registerItemTypes();
        registerAdapters();
    }

    public void registerAdapters() {
    }

    public final <T> void register(Class<? extends T> cls, ItemViewBinder<T, ?> binder) {
        registerBinder(cls, binder);
    }

    /** Reads the intent's extras, before initViewModel. */
    public void readIntentExtras(Bundle savedInstanceState) {
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        readIntentExtras(savedInstanceState);
    }

    /** Asks for the next page (counted from 2) when the list is scrolled to its end. */
    public void onLoadMore(int page) {
    }

    public final void resetPaging() {
        this.page = 1;
    }

    public void registerItemTypes() {
    }

    public final <T> void registerItemType(Class<? extends T> cls, ItemViewBinder<T, ?> binder) {
        registerBinder(cls, binder);
    }

    public String pageTitle() {
        return getTitleText();
    }

    public String getTitleText() {
        return "";
    }

    /** Called when the list is scrolled to its end; lastIndex is the index of the last item. */
    public void loadMore(int lastIndex) {
        // Pre-increment: from page 1 the first end-of-list scroll calls onLoadMore(2) and the next
        // onLoadMore(3). A refresh or resume sets the counter back to 1.
        onLoadMore(++this.page);
    }

    public final RecyclerView recyclerView() {
        return disposeAll();
    }

    public final RecyclerView getRecyclerView() {
        return disposeAll();
    }

    public final YjkTitleLayout titleBar() {
        return (YjkTitleLayout) getView(R.id.titleLayout);
    }

    public final void notifyItemsChanged() {
        refreshAdapter();
    }

    public final void showProgress() {
        // Uses BaseActivity's two-argument showLoading; hideProgress closes it through
        // dismissLoading, and showLoading() and hideLoading() are aliases of this pair.
        showLoading("", true);
    }

    public final void hideProgress() {
        dismissLoading();
    }

    public final void showLoading() {
        showProgress();
    }

    public final void hideLoading() {
        hideProgress();
    }

    /** Ends a load: stops the refresh indicator and shows the items. */
    public final void finishRefresh() {
        // Stops the refresh indicator, then notifies the adapter, so a load ends with the current
        // items drawn.
        stopRefresh();
        refreshAdapter();
    }
}
