/*
 * Shows a course list in two sections: the current courses, then a paged list of past courses,
 * both built from results of the same view model. Loading page 1 clears all state and requests the
 * current courses. Their observer stores them and then asks for past-course page 1. The
 * past-course observer appends each page and rebuilds every row from both lists. Load-more asks
 * for the next past-course page while the last stored page is not the final one. onCreate observes
 * viewModel right after super.onCreate, so initData must have set it by then.
 */
package com.brarenor.learn.homework.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.base.helper.LoadMoreCallback;
import com.brarenor.base.helper.LoadMoreKt;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.RecyclerListActivity;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.offline.R;
import com.brarenor.learn.homework.bean.HLHomeworkBean;
import com.brarenor.learn.homework.bean.HLTitleBean;
import com.brarenor.learn.homework.course.HomeworkCourseViewModel;
import com.brarenor.learn.homework.ui.adapter.HomeworkItemAdapter;
import com.brarenor.learn.homework.ui.adapter.ModuleTitleAdapter;
import com.brarenor.learn.model.IndexCourse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 类描述：作业列表
 */
public final class HomeworkListActivity extends RecyclerListActivity {

    /**
     * Latest past-course page, used for paging and for the past-section total; it is null until a
     * page arrives and again after a page-1 reload, which keeps load-more off in between.
     */
    private PadData<IndexCourse> padData;
    private boolean                        loaded;
    /**
     * currentCourses is replaced as a whole by each current-course result, while pastCourses grows
     * page by page and is emptied only by a page-1 load.
     */
    private final ArrayList<IndexCourse>   currentCourses = new ArrayList<>();
    private final ArrayList<IndexCourse>   pastCourses    = new ArrayList<>();

    private HomeworkCourseViewModel viewModel;

    @Override public void initData() {
        viewModel = HomeworkCourseViewModel.Companion.obtain(this);
    }

    @Override public void initWithBundle(Bundle bundle) {

    }

    /**
     * Page 1 starts over: it clears both lists and requests the current courses, and that result
     * then requests past-course page 1. Later pages fetch only past courses. refreshList clears
     * the items and rebuilds them from both lists.
     */
    @Override public void loadData(int page) {
        if (1 == page) {
            showLoading("加载中...", false);
            // Clearing padData first makes canLoadMore false until fresh page 1 arrives, so
            // scrolling during a reload cannot ask for a page computed from the old paging state.
            padData = null;
            currentCourses.clear();
            pastCourses.clear();
        }
        if (1 == page) {
            viewModel.loadCourseList();
        } else {
            // Later pages skip the current-course request; their result reaches the past-course
            // observer, which appends rather than replaces.
            viewModel.loadPadCourses(page);
        }
    }

    @Override public void initView() {
        super.initView();
        // Paging follows the server's values: loadMore passes padData's next page number straight
        // to loadData.
        LoadMoreKt.addLoadMoreListener(disposeAll(), new LoadMoreCallback() {

            @Override public boolean canLoadMore() {
                return padData != null && !padData.isLastPage();
            }

            @Override public void loadMore() {
                // canLoadMore only returns true when padData is non-null, and loadMore relies on
                // that.
                assert padData != null;
                loadData(padData.getNextPage());
            }
        });

    }

    @Override public String getPageTitle() {
        return "课程";
    }

    @Override public void initListData() {
        // refreshList only adds these three bean types, so each one needs a binder here.
        registerBinder(HeightDividerBean.class, new HeightDividerAdapter());
        registerBinder(HLTitleBean.class, new ModuleTitleAdapter());
        registerBinder(HLHomeworkBean.class, new HomeworkItemAdapter());
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is not redrawn here, so new current courses appear only once the chained
        // past-course result comes back.
        viewModel.getCourseListData()
            .observe(this, archData -> {
                stopRefresh();
                dismissLoading();
                loaded = true;
                handleResult(archData, new Function1<ArrayList<IndexCourse>, Unit>() {
                    @Override public Unit invoke(ArrayList<IndexCourse> indexCourses) {
                        handle(indexCourses);
                        return Unit.INSTANCE;
                    }

                    public void handle(ArrayList<IndexCourse> it) {
                        currentCourses.clear();
                        currentCourses.addAll(it);
                        // Requesting past page 1 only after the current courses are stored makes
                        // sure both sections exist before the first rebuild.
                        viewModel.loadPadCourses(1);
                    }
                });
            });

        viewModel.getPadCoursesData()
            .observe(this, archData -> {
                dismissLoading();
                // Each delivered page is appended to pastCourses, so rows accumulate across pages;
                // padData is overwritten with the newest page.
                handleResult(archData, new Function1<PadData<IndexCourse>, Unit>() {
                    @Override public Unit invoke(PadData<IndexCourse> padData) {
                        handle(padData);
                        return Unit.INSTANCE;
                    }

                    public void handle(PadData<IndexCourse> padData) {
                        // Qualified because the parameter has the same name as the field.
                        HomeworkListActivity.this.padData = padData;
                        pastCourses.addAll(padData.getList());
                        refreshList();
                    }
                });
            });
    }

    /**
     * Rebuilds every row. Each non-empty section gets a divider, a title and one row per course,
     * and only the final row is flagged last; for two current courses, the rows are divider,
     * title(2), row(last=false), row(last=true).
     */
    private void refreshList() {
        clearItems();
        if (currentCourses.size() != 0) {
            addItem(new HeightDividerBean(20, 0, 0F, 6, null));
            int total = currentCourses.size();
            // The current title counts the loaded list, but the past title uses the server total,
            // which can be larger: total 30 with only 10 loaded still shows 30.
            addItem(new HLTitleBean("本期课程", total));
            int i = 0;
            for (IndexCourse course : currentCourses) {
                long id = course.getId();
                String titleEn = course.getTitleEn();
                String title = course.getTitle();
                int star = course.getStar();
                boolean last = i == currentCourses.size() - 1;
                // areEqual is null-safe, so a course with a null type counts as not an experience
                // course.
                boolean isExpr = Intrinsics.areEqual("EXPERIENCE", course.getType());
                addItem(new HLHomeworkBean(id, titleEn, title, star, last, isExpr));
                i++;
            }
        }
        if (pastCourses.size() != 0) {
            addItem(new HeightDividerBean(20, 0, 0F, 6, null));
            // pastCourses and padData are filled in the same handler and cleared together on page
            // 1, so a non-empty pastCourses means padData is set.
            Integer total = padData != null ? padData.getTotal() : null;
            assert total != null;
            addItem(new HLTitleBean("往期课程", total));
            int i = 0;
            for (IndexCourse course : pastCourses) {
                long id = course.getId();
                String titleEn = course.getTitleEn();
                String title = course.getTitle();
                int star = course.getStar();
                boolean last = i == pastCourses.size() - 1;
                boolean isExpr = Intrinsics.areEqual("EXPERIENCE", course.getType());
                addItem(new HLHomeworkBean(id, titleEn, title, star, last, isExpr));
                i++;
            }
        }
        // If both lists are empty, the adapter is refreshed and the empty-state tip is shown.
        if (getItems().size() == 0) {
            refreshAdapter();
            ActivityExtKt.showTip(this, getTipLayout(), R.drawable.yjr_pub_pic_tip_need_reload, "暂无课程数据", "请申请课程或加入班级");
        } else {
            refreshAdapter();
        }
    }

    /**
     * Sole instance because of the private constructor; start ignores its context and navigates by
     * route path through ARouter.
     */
    public final static ListLauncher companion = new ListLauncher();

    public static final class ListLauncher {

        private ListLauncher() {

        }

        public final void start(Context context) {
            ARouter.getInstance().build("/learnHomework/list").navigation();
        }
    }

    /**
     * Caches findViewById results by id; an id that resolves to null is looked up again on each
     * call, since a null cache hit falls through.
     */
    @Override public View getView(int id) {
        if (viewCache24 == null) {
            viewCache24 = new HashMap();
        }
        View view = (View) viewCache24.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache24.put(id, view);
        }
        return view;
    }

    private HashMap viewCache24;
}
