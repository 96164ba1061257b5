/*
 * Shows a child's works in a swipe-to-refresh list that loads more pages on scroll, and lets a tap
 * update one work's like state. Subclasses supply the work type, the child id, and how the empty
 * state and the total count are shown. initViews must create the view model before
 * onActivityCreated, which subscribes to the model's two LiveData streams and then requests page
 * 1. Each page that arrives is appended to workList, and displayedItems, which backs the adapter,
 * is rebuilt from workList every time. Refresh restarts at page 1 by clearing workList first,
 * while load more asks for the page number named in the last response.
 */
package com.brarenor.learn.free.ui.work;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.widget.TipLayout;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.UserWorkBean;
import com.brarenor.learn.free.ui.activity.work.WorkType;
import com.brarenor.learn.free.ui.adapter.UserWorkAdapter;
import com.brarenor.learn.free.viewmodel.WorkViewModel;
import com.brarenor.learn.model.ApiWorksGreat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base fragment that shows a paged list of user works and lets the user like them.
 */
public abstract class BaseWorkListFragment extends BaseFragment {
    /**
     * Property references for the three lazily found views, filled in by the static block at the
     * end of the class.
     */
    static final KProperty[] $$delegatedProperties;

    private HashMap cachedViews2;

    /**
     * Each view is looked up by id with findView on first use and then reused, so the first access
     * must come after the fragment's layout exists; initEvents is the first caller.
     */
    private final Lazy swipeRefreshLayoutLazy = LazyKt.lazy(new Function0<SwipeRefreshLayout>() {
        @Override
        public SwipeRefreshLayout invoke() {
            return getSwipeRefreshLayout();
        }

        @NotNull
        public final SwipeRefreshLayout getSwipeRefreshLayout() {
            return (SwipeRefreshLayout) findView(AppRes.Id.swipeRefreshLayout);
        }
    });
    private final Lazy recyclerViewLazy = LazyKt.lazy(new Function0<RecyclerView>() {
        @Override
        public RecyclerView invoke() {
            return getRecyclerView();
        }

        @NotNull
        public final RecyclerView getRecyclerView() {
            return (RecyclerView) findView(AppRes.Id.recyclerView);
        }
    });
    private final Lazy tipLayoutLazy = LazyKt.lazy(new Function0<TipLayout>() {
        @Override
        public TipLayout invoke() {
            return getTipLayout();
        }

        @NotNull
        public final TipLayout getTipLayout() {
            return (TipLayout) findView(AppRes.Id.tipLayout);
        }
    });
    /**
     * Adapter for the list; it renders displayedItems by item class, using the binders registered
     * in setupAdapter.
     */
    private final MultiTypeAdapter workAdapter = new MultiTypeAdapter();
    /**
     * What the adapter shows; it is cleared and refilled from workList after each page, so it
     * holds every loaded work in order.
     */
    private final Items displayedItems = new Items();
    /**
     * All works loaded since the last page-1 request; it is cleared in requestData for page 1 and
     * again when a response has no works.
     */
    private final ArrayList<UserWorkBean> workList = new ArrayList();
    private WorkViewModel mWorksViewModel;
    /**
     * The last page response; it is null until the first page arrives, which keeps load more off
     * until then.
     */
    private PadData<UserWorkBean> pageData;
    private WorkType workActivity;

    public BaseWorkListFragment() {
    }

    @NotNull
    private final SwipeRefreshLayout getSwipeRefreshLayout2() {
        return (SwipeRefreshLayout) this.swipeRefreshLayoutLazy.getValue();
    }

    @NotNull
    private final RecyclerView getRecyclerView2() {
        return (RecyclerView) this.recyclerViewLazy.getValue();
    }

    @NotNull
    protected final TipLayout getTipLayout2() {
        return (TipLayout) this.tipLayoutLazy.getValue();
    }

    /**
     * Passed to the view model with every list request and like request, so it decides which kind
     * of works this fragment lists.
     */
    @NotNull
    public abstract WorkType getItemType();

    /**
     * Receives the total the server reports for the list, or 0 when a page comes back empty.
     */
    public abstract void cancelCollect(int totalCount);

    public abstract void showEmptyTip();

    public abstract long getChildId();

    @Override
    public void initParams() {
        workActivity = getItemType();
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_frg_work_list;
    }

    @Override
    public void initViews() {
        // Must run before onActivityCreated, which reads mWorksViewModel without a null check.
        mWorksViewModel = WorkViewModel.Companion.of((Fragment) this);
    }

    @Override
    public void initEvents() {
        Function0 refresh = new Function0() {
            @Override
            public Object invoke() {
                this.refreshList();
                return Unit.INSTANCE;
            }

            public final void refreshList() {
                BaseWorkListFragment.this.requestData(1);
            }
        };
        // Pulling to refresh always requests page 1, which empties workList before the request
        // goes out.
        SwipeRefreshKt.setupRefresh(this.getSwipeRefreshLayout2(), 0, refresh, 1, null);
        RecyclerView recyclerView = this.getRecyclerView2();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this.getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        this.getRecyclerView2().setAdapter((RecyclerView.Adapter) this.workAdapter);
        this.workAdapter.setItems((List) this.displayedItems);
        // Page 2 and later come only from this listener; canLoadMore gates it, and loadMore asks
        // for the page that the last response named.
        LoadMoreKt.addLoadMoreListener(this.getRecyclerView2(), (LoadMoreCallback) (new LoadMoreCallback() {
            @Override
            public boolean canLoadMore() {
                // Returns true only when a page has been received and it is not the last one; a
                // page whose isLastPage is null throws a NullPointerException here.
                PadData data = BaseWorkListFragment.this.pageData;
                if (data != null) {
                    PadData current = BaseWorkListFragment.this.pageData;
                    Boolean lastPage = null;
                    if (current != null) {
                        lastPage = current.isLastPage();
                    }

                    if (lastPage == null) {
                        Intrinsics.throwNpe();
                    }

                    if (!lastPage.booleanValue()) {
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void loadMore() {
                BaseWorkListFragment fragment = BaseWorkListFragment.this;
                // A missing pageData or nextPage throws a NullPointerException instead of
                // requesting a default page.
                PadData data = BaseWorkListFragment.this.pageData;
                Integer nextPage = null;
                if (data != null) {
                    nextPage = data.getNextPage();
                }

                if (nextPage == null) {
                    Intrinsics.throwNpe();
                }

                fragment.requestData(nextPage.intValue());
            }
        }));
        this.setupAdapter();
    }

    private final void setupAdapter() {
        // Binders are chosen by item class; UserWorkBean items get the work binder, whose tap
        // callback receives the position and the bean.
        this.workAdapter.register(HeightDividerBean.class, (ItemViewBinder) (new HeightDividerAdapter()));
        Function2 onItemClick = (Function2) (new Function2() {
            @Override
            public Object invoke(Object position, Object item) {
                this.onItemClick(((Number) position).intValue(), (UserWorkBean) item);
                return Unit.INSTANCE;
            }

            public final void onItemClick(int position, @NotNull UserWorkBean item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                // Sends the like request for the tapped work; the reply comes back through the
                // greatWorks observer in onActivityCreated, which updates the matching bean.
                BaseWorkListFragment.this.mWorksViewModel.loadGreatWorks(item.getId(), BaseWorkListFragment.this.getItemType());
            }
        });
        this.workAdapter.register(UserWorkBean.class, (ItemViewBinder) (new UserWorkAdapter(onItemClick)));
    }

    @Override
    public void clearViewCache() {
        if (this.cachedViews2 != null) {
            this.cachedViews2.clear();
        }

    }

    /**
     * Page 1 starts a new list, so workList is emptied before the request; other pages are
     * appended when their response arrives. The result is delivered through getUserWorks, not
     * returned.
     */
    private final void requestData(int index) {
        if (1 == index) {
            this.workList.clear();
        }

        this.mWorksViewModel.loadUserWorks(this.getChildId(), index, this.getItemType());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveData<ArchData<PadData<UserWorkBean>>> userWorks = this.mWorksViewModel.getUserWorks();
        LifecycleOwner owner = (LifecycleOwner) this;
        Observer<ArchData<PadData<UserWorkBean>>> userWorksObserver = new Observer<ArchData<PadData<UserWorkBean>>>() {
            @Override
            public final void onChanged(ArchData<PadData<UserWorkBean>> result) {
                // The spinner stops on any result, success or failure, before the result is
                // handled.
                BaseWorkListFragment.this.getSwipeRefreshLayout2().setRefreshing(false);
                BaseFragment.handleResult$default(BaseWorkListFragment.this, result, (Function1) null, (Function1) (new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.applyPage((PadData) value);
                        return Unit.INSTANCE;
                    }

                    public final void applyPage(@NotNull PadData<UserWorkBean> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // A non-null, non-empty page is appended. Example: with 10 works already
                        // held, a page of 10 makes workList 20, and displayedItems is cleared and
                        // refilled with those 20.
                        if (it.getList() != null) {
                            List<UserWorkBean> list = it.getList();
                            if (list == null || list.size() != 0) {
                                BaseWorkListFragment.this.getTipLayout2().setVisibility(View.GONE);
                                BaseWorkListFragment this_applyPage = BaseWorkListFragment.this;
                                this_applyPage.cancelCollect(it.getTotal());
                                BaseWorkListFragment.this.pageData = it;
                                BaseWorkListFragment.this.displayedItems.clear();
                                List<UserWorkBean> pageList = it.getList();
                                if (pageList == null) {
                                    Intrinsics.throwNpe();
                                }
                                BaseWorkListFragment.this.workList.addAll((Collection) pageList);
                                BaseWorkListFragment.this.displayedItems.addAll((Collection) BaseWorkListFragment.this.workList);
                                BaseWorkListFragment.this.workAdapter.notifyDataSetChanged();
                                return;
                            }
                        }

                        // A null or empty list takes this branch whatever page was asked for, so
                        // an empty page after page 1 also clears every work shown and shows the
                        // empty tip.
                        BaseWorkListFragment fragment = BaseWorkListFragment.this;
                        fragment.showEmptyTip();
                        fragment.cancelCollect(0);
                        fragment.workList.clear();
                        fragment.displayedItems.clear();
                        fragment.workAdapter.notifyDataSetChanged();
                    }
                }), 2, (Object) null);
            }
        };
        // Observing with this fragment as owner ties delivery of results to the fragment's
        // lifecycle.
        userWorks.observe(owner, userWorksObserver);
        this.mWorksViewModel.getGreatWorks().observe(owner, new Observer<ArchData<ApiWorksGreat>>() {
            @Override
            public final void onChanged(ArchData<ApiWorksGreat> result) {
                BaseFragment.handleResult$default(BaseWorkListFragment.this, result, (Function1) null, (Function1) (new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.applyGreat((ApiWorksGreat) value);
                        return Unit.INSTANCE;
                    }

                    public final void applyGreat(@NotNull ApiWorksGreat it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Looks up the work the response names by id. The instanceof check skips
                        // items that are not works. Only the like state and counter of the existing
                        // bean change; the list is not reloaded.
                        Object selected = null;
                        for (Object candidate : BaseWorkListFragment.this.displayedItems) {
                            if (candidate instanceof UserWorkBean && ((UserWorkBean) candidate).getId() == it.getId()) {
                                selected = candidate;
                                break;
                            }
                        }
                        // If no shown work has the reply's id, nothing changes and the adapter is
                        // not notified.
                        if (selected instanceof UserWorkBean) {
                            UserWorkBean bean = (UserWorkBean) selected;
                            bean.setGreat(it.getGreat());
                            bean.setCountGreat(it.getCountGreat());
                            BaseWorkListFragment.this.workAdapter.notifyDataSetChanged();
                        }
                    }
                }), 2, (Object) null);
            }
        });
        // The first page is requested only after both observers are registered.
        this.requestData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached view references along with the view, since the fragment can outlive its
        // view.
        this.clearViewCache();
    }

    static {
        // Names the three view properties with their getter signatures, in the order
        // swipeRefreshLayout, recyclerView, tipLayout.
        $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseWorkListFragment.class), "swipeRefreshLayout", "getSwipeRefreshLayout()Landroidx/swiperefreshlayout/widget/SwipeRefreshLayout;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseWorkListFragment.class), "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseWorkListFragment.class), "tipLayout", "getTipLayout()Lcom/brarenor/base/widget/TipLayout;"))};
    }
}
