/*
 * Shows one level's entries of a given type as a paged grid, with pull-to-refresh and load-more.
 * The factory stores the level id and the enum name in the arguments. initParams turns them back
 * into levelId and pageTypeEnum, and initViews obtains the view model. initEvents then wires
 * refresh, paging, the column count and the item binders, and onActivityCreated subscribes to
 * results and requests page 1. Each non-empty page that arrives is appended to indexItems, and the
 * grid's list is rebuilt around it with spacer rows. Most steps read pageTypeEnum, so initParams
 * has to run before initEvents, refreshAdapter or loadPage.
 */
package com.brarenor.learn.free.ui.picturebook;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.widget.TipLayout;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.IndexItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绘本简单列表页面
 */

public final class IndexItemListFragment extends BaseFragment {

    /**
     * Static entry point for building configured instances; the constructor taking a
     * DefaultConstructorMarker is how outside code reaches the private no-argument one.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Assigned in initViews; every read checks for null and throws an uninitialized-property
     * exception, for example if onActivityCreated ran before initViews.
     */
    private com.brarenor.learn.free.viewmodel.LevelViewModel pictureBookListViewModel;

    private int levelId;
    /**
     * Holds the enum constant's name exactly as stored in the arguments; pageTypeEnum is derived
     * from it with valueOf, and a switch on a still-null pageTypeEnum throws NullPointerException.
     */
    private String pageType = "";
    private com.brarenor.learn.model.IndexItemTypeEnum pageTypeEnum;
    /**
     * The most recent non-empty page received; it stays null until one arrives, and load-more
     * reads its isLastPage and nextPage.
     */
    private com.brarenor.httpserver.bean.PadData<com.brarenor.learn.model.IndexItem> padData;
    /**
     * Only touched by clearViewCache, which empties it when the view is destroyed.
     */
    private HashMap viewCache;

    /**
     * Each view is looked up by id on first access and then kept by the lazy holder, so later
     * getter calls return that same instance.
     */
    private final Lazy swipeRefreshLayout$delegate = LazyKt.lazy(new SwipeRefreshLayoutLookup());
    private final Lazy recyclerView$delegate = LazyKt.lazy(new RecyclerViewLookup());
    private final Lazy tipLayout$delegate = LazyKt.lazy(new TipLayoutLookup());

    /**
     * The adapter displays items, which is spacers plus indexItems plus spacers; indexItems
     * accumulates every loaded page until a page-1 load clears it.
     */
    private final me.drakeet.multitype.MultiTypeAdapter adapter = new me.drakeet.multitype.MultiTypeAdapter();
    private final me.drakeet.multitype.Items items = new me.drakeet.multitype.Items();
    private final ArrayList<com.brarenor.learn.model.IndexItem> indexItems = new ArrayList<>();

    public IndexItemListFragment() {
        // do nothing
    }

    private SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) this.swipeRefreshLayout$delegate.getValue();
    }

    private RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView$delegate.getValue();
    }

    private TipLayout getTipLayout() {
        return (TipLayout) this.tipLayout$delegate.getValue();
    }

    /**
     * Adds as many spacer rows as the grid has columns (three for the three-column types, two for
     * the two-column ones), so with default span sizes the spacers fill exactly one grid row.
     */
    private void addPlaceholders() {
        switch (this.pageTypeEnum) {
            case DEFAULT:
            case SONG:
            case PICTURE_BOOK:
                this.items.add(new com.brarenor.base.item.HeightDividerBean(20, 0, 0.0f, 6, (DefaultConstructorMarker)null));
                this.items.add(new com.brarenor.base.item.HeightDividerBean(20, 0, 0.0f, 6, (DefaultConstructorMarker)null));
                this.items.add(new com.brarenor.base.item.HeightDividerBean(20, 0, 0.0f, 6, (DefaultConstructorMarker)null));
                break;
            case ANIMATION:
            case DUBBING:
                this.items.add(new com.brarenor.base.item.HeightDividerBean(20, 0, 0.0f, 6, (DefaultConstructorMarker)null));
                this.items.add(new com.brarenor.base.item.HeightDividerBean(20, 0, 0.0f, 6, (DefaultConstructorMarker)null));
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the display list from scratch, after first halting any nested or ongoing scroll.
     * For example, two PICTURE_BOOK pages of 10 entries give 3 + 20 + 3 = 26 rows.
     */
    private void refreshAdapter() {
        getRecyclerView().stopNestedScroll();
        getRecyclerView().stopScroll();
        switch (this.pageTypeEnum) {
            case SONG:
            case ANIMATION:
            case DUBBING:
            case PICTURE_BOOK:
            case DEFAULT:
                this.items.clear();
                addPlaceholders();
                // The counter only feeds the overflow check; entries are copied in their
                // accumulated order.
                int i = 0;
                for (Object obj : this.indexItems) {
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    this.items.add((com.brarenor.learn.model.IndexItem)obj);
                    i++;
                }
                addPlaceholders();
                // A full-data notification matches the list having been replaced wholesale rather
                // than edited.
                this.adapter.notifyDataSetChanged();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The IndexItem binder receives pageTypeEnum, so this must run after initParams; spacer beans
     * get their own binder.
     */
    private void registerItemBinders() {
        this.adapter.register(com.brarenor.learn.model.IndexItem.class, new com.brarenor.learn.free.ui.adapter.IndexItemAdapter(this.pageTypeEnum));
        this.adapter.register(com.brarenor.base.item.HeightDividerBean.class, new com.brarenor.base.item.HeightDividerAdapter());
    }

    /**
     * Only requests data; the grid changes later, when the observer registered in
     * onActivityCreated receives a result. Page 1 clears the accumulated entries first, so a
     * refresh replaces the list instead of appending to it.
     */
    private void loadPage(int i) {
        if (1 == i) {
            this.indexItems.clear();
        }
        switch (this.pageTypeEnum) {
            // Each type calls a different view-model loader, always passing levelId and the
            // requested page number.
            case PICTURE_BOOK: {
                com.brarenor.learn.free.viewmodel.LevelViewModel levelViewModel = this.pictureBookListViewModel;
                if (levelViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictureBookListViewModel");
                }
                levelViewModel.loadIndexItems(this.levelId, i);
                return;
            }

            case SONG: {
                com.brarenor.learn.free.viewmodel.LevelViewModel levelViewModel = this.pictureBookListViewModel;
                if (levelViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictureBookListViewModel");
                }
                levelViewModel.loadRecommended(this.levelId, i);
                return;
            }

            case ANIMATION: {
                com.brarenor.learn.free.viewmodel.LevelViewModel levelViewModel = this.pictureBookListViewModel;
                if (levelViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictureBookListViewModel");
                }
                levelViewModel.loadSeries(this.levelId, i);
                return;
            }

            case DUBBING: {
                com.brarenor.learn.free.viewmodel.LevelViewModel levelViewModel = this.pictureBookListViewModel;
                if (levelViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictureBookListViewModel");
                }
                levelViewModel.loadFavorites(this.levelId, i);
                return;
            }

            // DEFAULT requests nothing, so the entries stay as they were (or cleared, if this was
            // page 1).
            case DEFAULT: {
                // do nothing
                return;
            }
        }
    }

    @Override
    public void initParams() {
        // Bundle.getInt yields 0 for a missing key, so num is null only when there are no
        // arguments at all; a missing pageType gives null and throws, and an unknown name makes
        // valueOf throw IllegalArgumentException.
        Bundle arguments = getArguments();
        Integer num = arguments == null ? null : arguments.getInt("levelId");
        if (num == null) {
            Intrinsics.throwNpe();
        }
        this.levelId = num;
        Bundle arguments2 = getArguments();
        String string = arguments2 == null ? null : arguments2.getString("pageType");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        this.pageType = string;
        this.pageTypeEnum = com.brarenor.learn.model.IndexItemTypeEnum.valueOf(this.pageType);
    }

    @Override
    public void initViews() {
        // The view model is obtained for this fragment; later loads and the observer in
        // onActivityCreated both go through it.
        this.pictureBookListViewModel = com.brarenor.learn.free.viewmodel.LevelViewModel.Companion.of(this);
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_frg_picture_book_item;
    }


    @Override
    public void initEvents() {
        // Pull-to-refresh runs RefreshAction, and reaching the list end consults LoadMoreHandler.
        com.brarenor.base.helper.SwipeRefreshKt.setupRefresh(getSwipeRefreshLayout(), 0, new RefreshAction(), 1, null);
        com.brarenor.base.helper.LoadMoreKt.addLoadMoreListener(getRecyclerView(), new LoadMoreHandler());
        // The column counts here must stay equal to the spacer counts in addPlaceholders for the
        // spacers to fill whole rows.
        switch (this.pageTypeEnum) {
            case DEFAULT:
            case SONG:
            case PICTURE_BOOK:
                getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
                break;
            case ANIMATION:
            case DUBBING:
                getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
                break;
            default:
                // do nothing
                break;
        }
        getRecyclerView().setAdapter(this.adapter);
        // The adapter is handed the same items instance that refreshAdapter mutates, so each
        // rebuild shows up after the notify call.
        this.adapter.setItems(this.items);
        registerItemBinders();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Subscribes with the fragment as lifecycle owner before requesting page 1, so the first
     * result is delivered to IndexItemsObserver.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        com.brarenor.learn.free.viewmodel.LevelViewModel levelViewModel = this.pictureBookListViewModel;
        if (levelViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictureBookListViewModel");
        }
        levelViewModel.getIndexItems().observe(this, new IndexItemsObserver());
        loadPage(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * The enum is stored by name so initParams can recover it with valueOf; create(5, SONG)
         * yields levelId 5 and pageType "SONG".
         */
        public final IndexItemListFragment create(int i, com.brarenor.learn.model.IndexItemTypeEnum pageTypeEnum) {
            Intrinsics.checkParameterIsNotNull(pageTypeEnum, "pageTypeEnum");
            Bundle bundle = new Bundle();
            bundle.putInt("levelId", i);
            bundle.putString("pageType", pageTypeEnum.name());
            IndexItemListFragment indexItemListFragment = new IndexItemListFragment();
            indexItemListFragment.setArguments(bundle);
            return indexItemListFragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Resolves the refresh container through findView on first access from the lazy delegate.
     */
    public final class SwipeRefreshLayoutLookup extends Lambda<SwipeRefreshLayout> implements Function0<SwipeRefreshLayout> {

        @Override
        public SwipeRefreshLayout invoke() {
            return (SwipeRefreshLayout) findView(com.brarenor.learn.free.AppRes.Id.swipeRefreshLayout);
        }

        SwipeRefreshLayoutLookup() {
            super(0);
        }
    }

    /**
     * Resolves the grid's RecyclerView through findView on first access.
     */
    public final class RecyclerViewLookup extends Lambda<RecyclerView> implements Function0<RecyclerView> {

        @Override
        public RecyclerView invoke() {
            return (RecyclerView) findView(com.brarenor.learn.free.AppRes.Id.recyclerView);
        }

        RecyclerViewLookup() {
            super(0);
        }
    }

    /**
     * Resolves the layout used by showTip for the empty-data message.
     */
    public final class TipLayoutLookup extends Lambda<TipLayout> implements Function0<TipLayout> {

        @Override
        public TipLayout invoke() {
            return (TipLayout) findView(com.brarenor.learn.free.AppRes.Id.tipLayout);
        }

        TipLayoutLookup() {
            super(0);
        }
    }

    public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {


        /**
         * The spinner is turned off right after the request is issued, not when data arrives.
         */
        private void refresh() {
            loadPage(1);
            getSwipeRefreshLayout().setRefreshing(false);
        }

        @Override
        public Unit invoke() {
            refresh();
            return Unit.INSTANCE;
        }

        RefreshAction() {
            super(0);
        }
    }

    public final class LoadMoreHandler implements com.brarenor.base.helper.LoadMoreCallback {


        @Override
        public boolean canLoadMore() {
            // False until a non-empty page has arrived, and false once the stored page reports it
            // is the last one.
            return padData != null && false == padData.isLastPage();
        }

        @Override
        public void loadMore() {
            // Continues from the stored page's nextPage and throws if it is null; canLoadMore has
            // already required padData to be non-null.
            Integer nextPage = padData == null ? null : padData.getNextPage();
            if (nextPage == null) {
                Intrinsics.throwNpe();
            }
            loadPage(nextPage.intValue());
        }
    }

    public final class IndexItemsObserver implements Observer<ArchData<PadData<IndexItem>>> {


        @Override
        public final void onChanged(com.brarenor.base.data.ArchData<com.brarenor.httpserver.bean.PadData<com.brarenor.learn.model.IndexItem>> event) {
            // Passes the event to the base class result handling, with PadDataHandler as the
            // callback that receives the page data.
            BaseFragment.handleResult$default(IndexItemListFragment.this, event, null, new PadDataHandler(), 2, null);
        }

        public final class PadDataHandler extends Lambda implements Function1 {


            /**
             * A null or empty list shows the empty-data tip and returns without touching padData
             * or indexItems, so paging still follows the previous page. Otherwise the page is
             * stored, appended and displayed. For example, page 1 with 12 entries after a refresh
             * leaves indexItems at 12.
             */
            public final void showPage(com.brarenor.httpserver.bean.PadData<com.brarenor.learn.model.IndexItem> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (it.getList() != null) {
                    List<IndexItem> list = it.getList();
                    // Reached only with a non-null list, so the tip is shown exactly when that
                    // list has size 0.
                    if (!(list == null || list.size() != 0)) {
                        FragmentUiKt.showTip$default(IndexItemListFragment.this, getTipLayout(), AppRes.Drawable2.yjr_pub_pic_tip_need_reload, "暂无数据", "", null, null, 48, null);
                        return;
                    }
                    padData = it;
                    ArrayList<IndexItem> indexItems = IndexItemListFragment.this.indexItems;
                    List<IndexItem> list2 = it.getList();
                    if (list2 == null) {
                        Intrinsics.throwNpe();
                    }
                    indexItems.addAll(list2);
                    refreshAdapter();
                } else {
                    FragmentUiKt.showTip$default(IndexItemListFragment.this, getTipLayout(), AppRes.Drawable2.yjr_pub_pic_tip_need_reload, "暂无数据", "", null, null, 48, null);
                }
            }

            @Override
            public Object invoke(Object obj) {
                showPage((PadData<IndexItem>) obj);
                return Unit.INSTANCE;
            }

            PadDataHandler() {
                super(1);
            }

        }

        IndexItemsObserver() {
            // do nothing
        }
    }
}
