/*
 * Shows a paged list of past homework with pull-to-refresh and scroll-to-load-more. Page 1 is
 * requested from onCreate and from each swipe refresh, and later pages are requested by the
 * load-more listener while the stored page says more remain. loadPage observes the view model's
 * result for one page. Each result stops the spinner, clears the in-flight flag, and goes through
 * handleResult to a callback that stores the page in pageData and passes its beans to updateList.
 * updateList either replaces the shared items list or appends to it. loadPage needs viewModel from
 * initViewModel, and updateList needs adapter from initView.
 */
package com.brarenor.homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.offline.R;
import com.brarenor.homework.bean.HomeworkBean;
import com.brarenor.homework.ui.binder.HomeworkItemViewBinder;
import com.brarenor.homework.viewmodel.PastHomeworkViewModel;
import com.brarenor.httpserver.bean.PadData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 往期作业列表
 */
public final class PastHomeworkActivity extends BaseActivity {

    /**
     * Holder for the static launcher; start opens this screen with no extras.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, PastHomeworkActivity.class));
        }
    }


    /**
     * Set by initViewModel; loadPage throws if it is still unset.
     */
    private com.brarenor.homework.viewmodel.PastHomeworkViewModel viewModel;
    /**
     * Single backing list handed to the adapter once in initView; updateList changes it in place
     * and sends range notifications instead of swapping the list.
     */
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * True from when a request starts until its first result arrives; loadPage ignores calls made
     * while it is set.
     */
    private boolean loading;
    /**
     * Most recently received page; canLoadMore reads isLastPage, loadMore reads getNextPage and
     * updateList reads isFirstPage from it.
     */
    private PadData<com.brarenor.homework.bean.HomeworkBean> pageData;

    public static final Companion Companion
            = new Companion(null);


    @Override
    public int getLayoutId() {
        return R.layout.yjr_homework_act_past_homework;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
        // Pull-to-refresh runs RefreshCallback, which reloads page 1.
        SwipeRefreshKt.setupRefresh(swipeRefreshLayout, 0, new RefreshCallback(), 1, null);
        RecyclerView recyclerView2 = (RecyclerView) findView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        LoadMoreKt.addLoadMoreListener(recyclerView2, (LoadMoreCallback) new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                // No page has arrived yet, so there is nothing to continue from.
                if (pageData == null) {
                    return false;
                }
                PadData pageData = PastHomeworkActivity.this.pageData;
                if (pageData == null) {
                    Intrinsics.throwNpe();
                }
                return !pageData.isLastPage();
            }

            @Override
            public void loadMore() {
                PastHomeworkActivity pastHomeworkActivity = PastHomeworkActivity.this;
                PadData pageData = PastHomeworkActivity.this.pageData;
                // Relies on canLoadMore having passed; if the page reports no next page number,
                // this throws instead of loading.
                Integer nextPage = pageData != null ? pageData.getNextPage() : null;
                if (nextPage == null) {
                    Intrinsics.throwNpe();
                }
                pastHomeworkActivity.loadPage(nextPage.intValue());
            }
        });
        this.adapter = new MultiTypeAdapter();
        MultiTypeAdapter typeAdapter = this.adapter;
        if (typeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) typeAdapter;
        // The animation adapter wraps the MultiTypeAdapter, so the RecyclerView talks to the
        // wrapper while notifications go to the inner adapter; setFirstOnly(false) animates items
        // on every bind, not only on their first appearance.
        AlphaInAnimationAdapter wrappedAdapter = new AlphaInAnimationAdapter(adapter);
        wrappedAdapter.setFirstOnly(false);
        RecyclerView recyclerView3 = (RecyclerView) findView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "recyclerView");
        recyclerView3.setAdapter((RecyclerView.Adapter) wrappedAdapter);
        MultiTypeAdapter registerAdapter = this.adapter;
        if (registerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        // Without this registration the adapter has no view binder for HomeworkBean items.
        registerAdapter.register(com.brarenor.homework.bean.HomeworkBean.class, (ItemViewBinder) new HomeworkItemViewBinder());
        MultiTypeAdapter itemsAdapter = this.adapter;
        if (itemsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        itemsAdapter.setItems((List) items);
        MultiTypeAdapter notifyAdapter = this.adapter;
        if (notifyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        notifyAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts the first load once the base onCreate has returned.
        loadPage(1);
    }

    @Override
    public void initViewModel() {
        PastHomeworkViewModel companion = PastHomeworkViewModel.factory.create((FragmentActivity) this);
        Intrinsics.checkExpressionValueIsNotNull((Object) companion, "PastHomeworkViewModel.getInstance(this)");
        this.viewModel = companion;
    }

    private final void loadPage(int pageNo) {
        // Drops overlapping requests, for example a load-more that fires again while the previous
        // page is still in flight.
        if (!this.loading) {
            this.loading = true;
            PastHomeworkViewModel pastHomeworkViewModel = this.viewModel;
            if (pastHomeworkViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("homeworkVM");
            }
            // Each call adds a new observer tied to this activity's lifecycle, so it stops
            // receiving results once the activity is destroyed.
            pastHomeworkViewModel.getPastHomework(pageNo).observe((LifecycleOwner) this, (Observer) new Observer() {
                public final void onResourceChanged(ArchData<PadData<HomeworkBean>> resource) {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) PastHomeworkActivity.this.findView(R.id.swipeRefreshLayout);
                    Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefreshLayout");
                    // Spinner and flag are reset before handleResult for every result, so the next
                    // refresh or load-more can still run whatever this result holds.
                    swipeRefreshLayout.setRefreshing(false);
                    PastHomeworkActivity.this.loading = false;
                    PastHomeworkActivity.this.handleResult(resource, (Function1) new HandleResultCallback());
                }

                @Override
                public void onChanged(Object o) {
                    onResourceChanged((ArchData) o);
                }

                final class HandleResultCallback extends Lambda implements Function1 {
                    HandleResultCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object padData) {
                        invoke((PadData) padData);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(PadData<HomeworkBean> padData) {
                        Intrinsics.checkParameterIsNotNull(padData, "it");
                        // Stored before updateList runs, because updateList reads isFirstPage from
                        // this field and throws if it is null.
                        PastHomeworkActivity.this.pageData = padData;
                        // A non-null empty list still goes to updateList, so an empty first page
                        // clears the screen; only a null list shows the toast and leaves the items
                        // unchanged.
                        if (padData.getList() != null) {
                            Items items = new Items();
                            List<HomeworkBean> list = padData.getList();
                            if (list != null) {
                                for (HomeworkBean bean : list) {
                                    items.add(bean);
                                }
                            }
                            updateList(items);
                            return;
                        }
                        ActivityExtKt.showToast(PastHomeworkActivity.this, "暂无往期作业");
                    }
                }
            });
        }
    }

    /**
     * Refresh action given to the swipe layout; it reloads page 1, and updateList then replaces
     * the current list.
     */
    final class RefreshCallback extends Lambda<Unit> implements Function0<Unit> {
        RefreshCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            loadFirstPage();
            return Unit.INSTANCE;
        }

        public final void loadFirstPage() {
            loadPage(1);
        }
    }


    // The first page replaces the list, later pages are appended.
    private final void updateList(Items newItems) {
        // Count taken before clearing so the removal notice covers the old rows: with 20 rows
        // shown, a first page of 10 gives removed(0, 20) then inserted(0, 10), while a later page
        // of 10 gives inserted(20, 10).
        int size = this.items.size();
        Boolean bool = null;
        if (this.pageData != null) {
            PadData pageData = this.pageData;
            bool = pageData != null ? pageData.isFirstPage() : null;
        }
        // Throws if no page has been stored yet.
        if (bool == null) {
            Intrinsics.throwNpe();
        }
        if (bool.booleanValue()) {
            this.items.clear();
            MultiTypeAdapter removeAdapter = this.adapter;
            if (removeAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            removeAdapter.notifyItemRangeRemoved(0, size);
            this.items.addAll(newItems);
            MultiTypeAdapter changeAdapter = this.adapter;
            if (changeAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            changeAdapter.notifyItemRangeInserted(0, this.items.size());
            return;
        }
        this.items.addAll(newItems);
        MultiTypeAdapter insertAdapter = this.adapter;
        if (insertAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        insertAdapter.notifyItemRangeInserted(size, newItems.size());
    }
    private HashMap viewCache;

    /**
     * Caches view lookups by id in a HashMap that is created on first use. A lookup that finds
     * nothing stores null, so the same id is looked up again on the next call.
     */
    public View findView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
