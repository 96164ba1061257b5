/*
 * Shared logic for the collection tabs: each subclass supplies the item type, the empty tip and
 * where the total count goes, and this class handles paging, refresh and deletion. Requests go
 * through FavoriteViewModel.loadIndex. The index observer either shows the empty tip or appends
 * the page to items, then refreshAdapter copies items into itemList, which the adapter displays.
 * The latest non-empty page is kept in pageData and drives load more. A confirmed delete removes
 * the row from itemList and calls loadFavorite, and the favorite observer then reloads page 1.
 */
package com.brarenor.learn.free.ui.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.AlertButton;
import com.brarenor.base.helper.AlertDialogConfig;
import com.brarenor.base.helper.DialogUtils;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.widget.TipLayout;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.adapter.FavoriteAdapter;
import com.brarenor.learn.model.ApiFavorite;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.style.viewmodel.FavoriteViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏基类
 */
public abstract class BaseCollectFragment extends BaseFragment {

    /**
     * Every IndexItem loaded since the last page-1 request. requestData(1) empties it and each
     * non-empty result appends its page, so this is the source the visible rows are rebuilt from.
     */
    private final ArrayList<IndexItem> items = new ArrayList<>();

    /**
     * The rows actually bound to the adapter. refreshAdapter copies items into it, while a
     * confirmed delete removes one row here directly without touching items.
     */
    private final Items itemList = new Items();

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Last non-empty page result, or null when nothing has loaded yet or the latest response was
     * empty. The load-more callback reads it to decide whether to fetch and which page comes next.
     */
    private PadData<IndexItem> pageData;

    private FavoriteViewModel favoriteViewModel;

    /**
     * Copied from getItemType in initParams and passed to every loadIndex request.
     */
    private IndexItemTypeEnum itemType;

    // 刷新控件
    private final Lazy swipeRefreshLayout$delegate = LazyKt
            .lazy(new Function0<SwipeRefreshLayout>() {
                @Override
                public final SwipeRefreshLayout invoke() {
                    // Each view is looked up through findView on the first getter call and then
                    // kept by its Lazy. That first call therefore has to come after the layout
                    // from getLayoutId exists.
                    return (SwipeRefreshLayout) findViewById(BaseCollectFragment.this, AppRes.Id.swipeRefreshLayout);
                }
            });

    // 列表
    private final Lazy recyclerView$delegate = LazyKt
            .lazy(new Function0<RecyclerView>() {
                @Override
                public final RecyclerView invoke() {
                    return (RecyclerView) findViewById(BaseCollectFragment.this, AppRes.Id.recyclerView);
                }
            });

    private final Lazy tipLayout$delegate = LazyKt
            .lazy(new Function0<TipLayout>() {
                @Override
                public final TipLayout invoke() {
                    return (TipLayout) findViewById(BaseCollectFragment.this, AppRes.Id.tipLayout);
                }
            });

    /**
     * Kotlin reflection descriptors for the three lazily delegated view properties, in the order
     * swipeRefreshLayout, recyclerView, tipLayout.
     */
    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseCollectFragment.class),
                    "swipeRefreshLayout", "getSwipeRefreshLayout()Landroidx/swiperefreshlayout/widget/SwipeRefreshLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseCollectFragment.class),
                    "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseCollectFragment.class),
                    "tipLayout", "getTipLayout()Lcom/brarenor/base/widget/TipLayout;"))
    };

    @Override
    public void initParams() {
        this.itemType = getItemType();
    }

    @Override
    public void initViews() {
        // onActivityCreated dereferences favoriteViewModel to observe it and start loading, so
        // this assignment has to have run by then.
        favoriteViewModel = FavoriteViewModel.Companion.create(this);
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_frg_collect_list;
    }

    @Override
    public void initEvents() {
        // Pull-to-refresh restarts from page 1; the spinner is switched off in the index observer
        // once a result arrives.
        SwipeRefreshKt.setupRefresh(getSwipeRefreshLayout(), 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                addDisposable(BaseCollectFragment.this);
                return Unit.INSTANCE;
            }
        }, 1, null);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);
        // The adapter holds this itemList instance itself, so the screen changes through clear,
        // add or remove calls on itemList followed by a notify.
        adapter.setItems(itemList);
        LoadMoreKt.addLoadMoreListener(getRecyclerView(), new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                // Load more is offered only after a non-empty page has arrived and only if that
                // page is not the last one.
                return (pageData != null) && (pageData.isLastPage() == false);
            }

            @Override
            public void loadMore() {
                // Example: page 1 returns 10 rows and getNextPage gives 2. requestData(2) leaves
                // items intact, so the next result is appended and refreshAdapter then shows 20
                // rows.
                loadPage(BaseCollectFragment.this, pageData.getNextPage());
            }
        });

        setupAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both observers are registered before releaseDisposables issues the first page-1 request
        // at the end of this method, so the result reaches this handler.
        favoriteViewModel.getIndexLiveData().observe(this, (Observer) new Observer<ArchData<PadData<IndexItem>>>() {
            @Override
            public final void onChanged(ArchData<PadData<IndexItem>> result) {
                // The refresh spinner is stopped for every result, before handleResult decides
                // what to do with it.
                getSwipeRefresh(BaseCollectFragment.this).setRefreshing(false);
                BaseFragment.handleResult$default(BaseCollectFragment.this, result, null, new Function1<PadData<IndexItem>, Unit>() {
                    @Override
                    public Unit invoke(PadData<IndexItem> data) {
                        apply(data);
                        return Unit.INSTANCE;
                    }

                    public final void apply(PadData<IndexItem> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // A null or empty list shows the tip and reports a count of 0. pageData
                        // is reset and the shown rows are rebuilt from items.
                        if ((it.getList() == null) || (it.getList().size() == 0)) {
                            showEmptyTip();
                            cancelCollect(0);
                            setPageData(BaseCollectFragment.this, null);
                            notifyList(BaseCollectFragment.this);
                        } else {
                            // For a non-empty page, the tip is hidden and the server total goes to
                            // the subclass counter. The page is appended to items rather than
                            // replacing it; page 1 starts from an empty list because requestData
                            // cleared it.
                            getTipLayout().setVisibility(View.GONE);
                            cancelCollect(it.getTotal());
                            setPageData(BaseCollectFragment.this, it);
                            ArrayList arrayList = getItems(BaseCollectFragment.this);
                            List<IndexItem> list = it.getList();
                            if (list == null) {
                                Intrinsics.throwNpe();
                            }
                            arrayList.addAll(list);
                            notifyList(BaseCollectFragment.this);
                        }
                    }
                }, 2, null);
            }
        });
        // Any emission after a favorite change, such as the delete below, reloads the list from
        // page 1 without looking at the result.
        favoriteViewModel.getFavoriteLiveData().observe(this, (Observer) new Observer<ArchData<ApiFavorite>>() {
            @Override
            public final void onChanged(ArchData<ApiFavorite> it) {
                addDisposable(BaseCollectFragment.this);
            }
        });

        releaseDisposables();
    }

    /**
     * 设置适配器
     */
    private void setupAdapter(){
        // Two row types are registered. refreshAdapter only adds IndexItem rows, and
        // FavoriteAdapter passes the tapped row's position and item to the delete dialog.
        adapter.register(HeightDividerBean.class,new HeightDividerAdapter());

        adapter.register(IndexItem.class,new FavoriteAdapter(new Function2<Integer, IndexItem, Unit>() {
            @Override
            public Unit invoke(Integer integer, IndexItem indexItem) {
                showDeleteDialog(integer,indexItem);
                return Unit.INSTANCE;
            }

            /**
             * 显示删除提示
             */
            private void showDeleteDialog(final int position, final IndexItem item){
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                DialogUtils.showAlertDialog(activity, new Function1<AlertDialogConfig, Unit>() {
                    @Override
                    public Unit invoke(AlertDialogConfig config) {
                        apply(config);
                        return Unit.INSTANCE;
                    }

                    public final void apply(AlertDialogConfig receiver$0) {
                        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
                        receiver$0.setTitle("删除提示");
                        receiver$0.setMessage("确定删除吗？");
                        receiver$0.setPositiveBtn(new Function1<AlertButton, Unit>() {
                            public final void apply(AlertButton receiver$0) {
                                Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
                                receiver$0.setText("确定");
                                receiver$0.setClick(new Function1<DialogInterface, Unit>() {

                                    @Override
                                    public Unit invoke(DialogInterface dialogInterface) {
                                        apply(dialogInterface);
                                        return Unit.INSTANCE;
                                    }

                                    public final void apply(DialogInterface it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        // The row is removed and animated out at once. items still
                                        // holds it until the favorite observer's page-1 reload
                                        // clears items and fills it again.
                                        getItemList(BaseCollectFragment.this).remove(position);
                                        getAdapter(BaseCollectFragment.this).notifyItemRemoved(position);
                                        // Uses getItemType directly rather than the cached
                                        // itemType; both come from the same subclass method.
                                        getFavoriteViewModel(BaseCollectFragment.this).loadFavorite(item.getId(),getItemType());
                                    }
                                });
                            }

                            @Override
                            public Unit invoke(AlertButton alertButton) {
                                apply(alertButton);
                                return Unit.INSTANCE;
                            }
                        });
                        // The negative button only sets its label; no click action is attached to
                        // it.
                        receiver$0.setNegativeBtn(new Function1<AlertButton, Unit>() {
                            public final void apply(AlertButton receiver$0) {
                                Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
                                receiver$0.setText("取消");
                            }

                            @Override
                            public Unit invoke(AlertButton alertButton) {
                                apply(alertButton);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                });
            }
        }));
    }

    private void requestData(int targetPage) {
        // Page 1 clears items before the request so the response replaces everything, while other
        // pages keep items so results build up. The rows on screen are not rebuilt until the
        // response arrives.
        if (1 == targetPage) {
            this.items.clear();
        }
        favoriteViewModel.loadIndex(this.itemType,targetPage);
    }

    /**
     * 重新加载第一页
     */
    private void releaseDisposables() {
        // Requests page 1. It is called from onActivityCreated, and through addDisposable from
        // pull-to-refresh and after each favorite change.
        requestData(1);
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // Rebuilds itemList from scratch as a copy of items, then redraws the whole list; if items
        // is empty, no rows remain.
        itemList.clear();

        for (IndexItem item : items) {
            itemList.add(item);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新控件
     */
    private SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) this.swipeRefreshLayout$delegate.getValue();
    }

    /**
     * 列表
     */
    private RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView$delegate.getValue();
    }

    /**
     * 空布局控件
     */
    protected final TipLayout getTipLayout() {
        return (TipLayout) this.tipLayout$delegate.getValue();
    }

    /**
     * 设置页面数据
     * */
    private void setPageData(BaseCollectFragment fragment,PadData<IndexItem> pageData){
        // Storing null makes canLoadMore return false until a non-empty page arrives.
        fragment.pageData = pageData;
    }

    /**
     * 空提示
     */
    public abstract void showEmptyTip();

    /**
     * 更新收藏数量
     */
    public abstract void cancelCollect(int total);

    /**
     * 重新加载第一页
     */
    private void addDisposable(BaseCollectFragment fragment) {
        // The same page-1 reload as releaseDisposables, with the fragment passed explicitly so the
        // anonymous callbacks can use it.
        fragment.releaseDisposables();
    }

    /**
     * This and the helpers below take the target fragment explicitly and forward to its fields or
     * methods. Every call in this class passes the current fragment.
     */
    private View findViewById(BaseCollectFragment fragment, int viewId) {
        return fragment.findView(viewId);
    }
    private SwipeRefreshLayout getSwipeRefresh(BaseCollectFragment fragment) {
        return fragment.getSwipeRefreshLayout();
    }
    private ArrayList getItems(BaseCollectFragment fragment) {
        return fragment.items;
    }
    private void notifyList(BaseCollectFragment fragment) {
        fragment.refreshAdapter();
    }
    private Items getItemList(BaseCollectFragment fragment) {
        return fragment.itemList;
    }
    private MultiTypeAdapter getAdapter(BaseCollectFragment fragment) {
        return fragment.adapter;
    }

    private FavoriteViewModel getFavoriteViewModel(BaseCollectFragment fragment){
        return fragment.favoriteViewModel;
    }
    private void loadPage(BaseCollectFragment fragment, int targetPage) {
        fragment.requestData(targetPage);
    }

    /**
     * 获取收藏类型
     * */
    public abstract IndexItemTypeEnum getItemType();

    private HashMap cache;

    @Override
    public void clearViewCache() {
        // Clears the map only when one exists; each subclass overrides this method with its own
        // cache2.
        HashMap viewCache = cache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView. Because the subclasses override clearViewCache, this
        // call runs their version.
        clearViewCache();
    }
}
