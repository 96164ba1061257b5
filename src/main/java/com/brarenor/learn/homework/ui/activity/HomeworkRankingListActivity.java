/*
 * Shows a homework leaderboard: the viewer's own entry, then a ranked section of classmates. The
 * homework id comes from the launching intent, each load requests the whole board for it, and one
 * observer rebuilds all rows from the result. Classmate rows carry a position type that tells the
 * adapter whether a row is first, middle, last or alone. Tapping a user row opens that entry's
 * course result page in a web screen.
 */
package com.brarenor.learn.homework.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.RecyclerListActivity;
import com.brarenor.base.ui.WebActivityParam;
import com.brarenor.base.ui.YjrWebActivity;
import com.brarenor.learn.homework.bean.HRLTitleBean;
import com.brarenor.learn.homework.bean.HRLUserDataBean;
import com.brarenor.learn.homework.bean.ListPosType;
import com.brarenor.learn.homework.course.HomeworkCourseViewModel;
import com.brarenor.learn.homework.ui.adapter.RankTitleAdapter;
import com.brarenor.learn.homework.ui.adapter.RankUserDataAdapter;
import com.brarenor.learn.model.ApiHomeworkLeaderBoard;
import com.brarenor.learn.model.UserHomework;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

/**
 * <p>
 * 类描述：作业排行榜
 */
public final class HomeworkRankingListActivity extends RecyclerListActivity {

    /**
     * Taken from the "homeworkId" intent extra; it is 0 when the extra is missing, and that 0 is
     * still sent in the request.
     */
    private long homeworkId;

    @Override public void initData() {
        viewModel = HomeworkCourseViewModel.Companion.obtain(this);
    }

    @Override public void initWithBundle(Bundle bundle) {
        homeworkId = getIntent().getLongExtra("homeworkId", 0);
    }

    /**
     * The page number is ignored: every load, including a pull-to-refresh, fetches the full board.
     */
    @Override public void loadData(int i) {
        showLoading("加载中...", false);
        viewModel.loadLeaderBoard(homeworkId);
    }

    @Override public String getPageTitle() {
        return "作业排行榜";
    }

    @Override public void initListData() {
        registerBinder(HeightDividerBean.class, new HeightDividerAdapter());
        registerBinder(HRLTitleBean.class, new RankTitleAdapter());
        registerBinder(HRLUserDataBean.class, new RankUserDataAdapter(new Function1<HRLUserDataBean, Unit>() {
            @Override public Unit invoke(HRLUserDataBean hrlUserDataBean) {
                onItemClick(hrlUserDataBean);
                return Unit.INSTANCE;
            }

            public void onItemClick(HRLUserDataBean item) {
                // Opens the row's course result address with "?app=true" appended, titled with the
                // text given here.
                YjrWebActivity.Companion.start(HomeworkRankingListActivity.this,
                    new WebActivityParam(item.getCourse().getResult() + "?app=true", true,
                        "看结果"));
            }
        }));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each leaderboard result clears the list and rebuilds it completely, so repeated loads
        // never stack rows.
        viewModel.getLeaderBoardData()
            .observe(HomeworkRankingListActivity.this, archData -> {
                dismissLoading();
                handleResult(archData, new Function1<ApiHomeworkLeaderBoard, Unit>() {
                    @Override public Unit invoke(ApiHomeworkLeaderBoard apiHomeworkLeaderBoard) {
                        handle(apiHomeworkLeaderBoard);
                        return Unit.INSTANCE;
                    }

                    public void handle(ApiHomeworkLeaderBoard it) {
                        stopRefresh();
                        clearItems();
                        addItem(new HeightDividerBean(20, 0, 0F, 6, null));
                        addItem(new HRLTitleBean("当前排行", ""));
                        // The viewer's own row is always shown alone as SINGLE, even when there is
                        // no classmate list.
                        addItem(new HRLUserDataBean(it.getCurrent(), ListPosType.SINGLE));
                        // The classmate section needs a non-null list; an empty list still adds
                        // the divider and counts title but no user rows, since the loop runs zero
                        // times.
                        if (it.getList() != null) {
                            addItem(new HeightDividerBean(20, 0, 0F, 6, null));
                            // For example, 12 finished out of 30 gives "12人已完成/30人".
                            String join = it.getCountFinished() + "人已完成/" + it.getTotal() + "人";
                            addItem(new HRLTitleBean("同学排行", join));
                            assert it.getList() != null;
                            // A lone classmate is SINGLE rather than TOP or BOTTOM, so it is
                            // styled as a complete group by itself.
                            if (it.getList().size() == 1) {
                                addItem(new HRLUserDataBean(it.getList().get(0),
                                    ListPosType.SINGLE));
                            } else {
                                int i = 0;
                                assert it.getList() != null;
                                for (UserHomework user : it.getList()) {
                                    ListPosType pos;
                                    // Three classmates give TOP, CENTER, BOTTOM; two give TOP,
                                    // BOTTOM.
                                    if (i == 0) {
                                        pos = ListPosType.TOP;
                                    } else if (i == it.getList().size() - 1) {
                                        pos = ListPosType.BOTTOM;
                                    } else {
                                        pos = ListPosType.CENTER;
                                    }
                                    addItem(new HRLUserDataBean(user, pos));
                                    i++;
                                }
                            }
                            // These two trailing dividers add bottom spacing only when the
                            // classmate section exists.
                            addItem(new HeightDividerBean(20, 0, 0F, 6, null));
                            addItem(new HeightDividerBean(20, 0, 0F, 6, null));
                        }
                        refreshAdapter();
                    }
                });
            });
    }

    public static final RankingLauncher companion = new RankingLauncher();

    private HomeworkCourseViewModel viewModel;

    public static final class RankingLauncher {

        private RankingLauncher() {

        }

        /**
         * The id goes under the "homeworkId" key that initWithBundle reads back.
         */
        public final void start(Context context, long courseId) {
            Intent intent = new Intent(context, HomeworkRankingListActivity.class);
            intent.putExtra("homeworkId", courseId);
            context.startActivity(intent);
        }
    }

    /**
     * Same lookup cache as the list screen: views are found once by id and reused, and null
     * results are retried.
     */
    @Override public View getView(int id) {
        if (viewCache25 == null) {
            viewCache25 = new HashMap();
        }
        View view = (View) viewCache25.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache25.put(id, view);
        }
        return view;
    }

    private HashMap viewCache25;
}
