/*
 * Shows one dubbing clip: a player fragment on top, a list below with the clip header, recent
 * dubbing users and a ranking, and a button that opens the dubbing screen. On a resume with an
 * empty list it shows a loading dialog, asks DubbingDetailViewModel for the detail and subscribes
 * to DubbingResDownloadDone events. The detail result triggers DubbingViewModel to load the index
 * data, which buildItems turns into list rows and player data. When the download event arrives,
 * DubbingManager processes the stored detail, and its callback closes the dialog and starts the
 * video. Favorite, share and like results come back through LiveData observers that patch rows of
 * items in place, and rotation swaps between two ConstraintSets cloned from the root layout.
 */
package com.brarenor.learn.free.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.button.MaterialButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brarenor.analytics.BasicPageName;
import com.brarenor.analytics.StatHelper;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.ShareDialog;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.adapter.DubbingIndexTitleAdapter;
import com.brarenor.learn.free.ui.adapter.DubbingRankAdapter;
import com.brarenor.learn.free.ui.adapter.DubbingTitleAdapter;
import com.brarenor.learn.free.ui.adapter.SingleRecyclerViewAdapter;
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity;
import com.brarenor.learn.free.ui.activity.work.DubbingWorkActivity;
import com.brarenor.learn.free.ui.activity.work.WorkType;
import com.brarenor.learn.free.viewmodel.DubbingViewModel;
import com.brarenor.learn.free.viewmodel.WorkViewModel;
import com.brarenor.learn.model.ApiFavorite;
import com.brarenor.learn.model.ApiShare;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.DBIndexAdapterLatelyUserListBean;
import com.brarenor.learn.model.DubbingActTitleBean;
import com.brarenor.learn.model.DubbingDetailBean;
import com.brarenor.learn.model.DubbingIndexBean;
import com.brarenor.learn.model.DubbingIndexUserBean;
import com.brarenor.learn.model.DubbingResDownloadDone;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.IndexItemUserData;
import com.brarenor.learn.style.audio.DubbingManager;
import com.brarenor.learn.style.audio.CutQueueManager;
import com.brarenor.learn.ui.dubbing.GoDubbingActivity;
import com.brarenor.learn.ui.dubbing.PageSource;
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayFragment;
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayVideoBean;
import com.brarenor.learn.style.viewmodel.DubbingDetailViewModel;
import com.brarenor.learn.style.viewmodel.FavoriteViewModel;
import com.brarenor.learn.style.viewmodel.ShareViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class DubbingInfoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_act_dubbing;
    }

    /**
     * 列表adapter
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * 列表数据源
     */
    private final Items items = new Items();
    /**
     * 两个约束控制器
     */
    private ConstraintSet landscapeConstraintSet, portraitConstraintSet;
    /**
     * 配音播放fragment
     */
    private DubbingPlayFragment dubbingPlayVideoFragment;
    /**
     * 配音viewmodel
     */
    private DubbingViewModel mDubbingViewModel;
    /**
     * 分享viewmodel
     */
    private ShareViewModel mShareViewModel;
    /**
     * 收藏viewmodel
     */
    private FavoriteViewModel mFavoriteViewModel;
    /**
     * 作品点赞viewmodel
     */
    private WorkViewModel mWorksViewModel;
    /**
     * 点击的具体位置
     */
    private int clickedPosition;
    /**
     * 点击哪一个配音
     */
    private long dubbingId;
    /**
     * Loads the dubbing detail in onResume; its result triggers fetchDubbing, and the bean it
     * keeps is handed to DubbingManager when the download event arrives.
     */
    private DubbingDetailViewModel mGoDubbingViewModel;
    /**
     * Subscription to DubbingResDownloadDone events; it is replaced in onResume and disposed in
     * onPause, so events are only handled between those two calls.
     */
    private Disposable disposable;

    /**
     * Single shared instance through which Java callers start this screen.
     */
    public static final Companion Companion = new Companion();

    /** The same as Companion.start, for Kotlin callers. */
    public static void start(Context context, long dubbingId, BasicPageName source) {
        Companion.start(context, dubbingId, source);
    }

    public static final class Companion {
        private Companion() {

        }

        public final void start(Context context, long dubbingId, BasicPageName source) {
            // Records which page led here before navigating; source must be non-null because its
            // label is read.
            StatHelper.INSTANCE.trackEvent(context, "DUBBING_SOURCE", source.getLabel());
            // Navigates by route path rather than by class; initWithBundle reads the "dubbingId"
            // extra back and uses 0 when it is absent.
            ARouter.getInstance().build("/learnFree/dubbing").withLong("dubbingId", dubbingId).navigation();
        }
    }

    /**
     * Rebuilds the whole list from one index response, so repeated calls replace rows rather than
     * append them. Row 0 is always the DubbingIndexBean, which the favorite handler relies on when
     * it reads items.get(0).
     */
    private final void buildItems(DubbingIndexBean dubbingIndexBean) {
        items.clear();
        //配音影片
        items.add(dubbingIndexBean);
        //最近配音
        if (dubbingIndexBean.getNews() != null) {
            ArrayList<DubbingIndexUserBean> news = dubbingIndexBean.getNews();
            // A section is added only when its list has at least one entry; an empty list adds no
            // title and no dividers.
            if (news == null || news.size() != 0) {
                items.add(new HeightDividerBean(10));
                items.add(new DubbingActTitleBean("最近配音"));
                items.add(new HeightDividerBean(10));
                // The recent users are wrapped in a single bean, so the whole group occupies one
                // row of the outer list.
                items.add(new DBIndexAdapterLatelyUserListBean(
                        dubbingIndexBean.getNews()
                ));
                items.add(new HeightDividerBean(20));
                items.add(new HeightDividerBean(0, AppRes.Color2.yjr_pub_line, 0.5f));
            }
        }
        //排行榜
        if (dubbingIndexBean.getHots() != null) {
            ArrayList<DubbingIndexUserBean> hots = dubbingIndexBean.getHots();
            if (hots == null || hots.size() != 0) {
                items.add(new HeightDividerBean(10));
                items.add(new DubbingActTitleBean("排行榜"));
                // Ranks are numbered from 1 in list order: three hot entries get hot numbers 1, 2
                // and 3. Each entry becomes its own row, so its index in items is the position the
                // rank adapter reports on a like tap.
                int index = 0;
                for (Object element : dubbingIndexBean.getHots()) {
                    int i = index + 1;
                    DubbingIndexUserBean item = (DubbingIndexUserBean) element;
                    item.setHotNum(i);
                    items.add(item);
                    index = i;
                }
            }
        }
        // A full refresh is used because the number and kinds of rows can change on every rebuild.
        adapter.notifyDataSetChanged();
        // Passes the remote video and its local copy to the player. The fragment must already
        // exist, so initView has to run before the first index result arrives.
        dubbingPlayVideoFragment.setDubbingData(
                new DubbingPlayVideoBean(
                        dubbingIndexBean.getVideo(),
                        dubbingIndexBean.getLocalVideo(),
                        true,
                        false,
                        null
                )
        );
    }

    // Both sets start from the root layout; only the landscape one is then changed
    private final void setupConstraintSets() {
        // The sets are built only once and later rotations reuse them, so the portrait set keeps
        // the constraints the layout had at the first rotation.
        if (landscapeConstraintSet != null && portraitConstraintSet != null) {
            return;
        }
        landscapeConstraintSet = new ConstraintSet();
        ConstraintSet constraintSet = landscapeConstraintSet;
        if (constraintSet != null) {
            constraintSet.clone((ConstraintLayout) getView(AppRes.Id.clRootView));
        }

        portraitConstraintSet = new ConstraintSet();
        constraintSet = portraitConstraintSet;
        if (constraintSet != null) {
            constraintSet.clone((ConstraintLayout) getView(AppRes.Id.clRootView));
        }

        // screenWidth takes the helper's height and screenHeight its width, so the number after
        // the comma is width over height. With getScreenWidth at 1920 and getScreenHeight at 1080,
        // the string becomes "1,1.7777778".
        int screenWidth = QMUIDisplayHelper.getScreenHeight(this);
        int screenHeight = QMUIDisplayHelper.getScreenWidth(this);
        constraintSet = landscapeConstraintSet;
        if (constraintSet != null) {
            constraintSet.setDimensionRatio(AppRes.Id.flPlayVideo, "1," + screenHeight / (float) screenWidth);
        }

        constraintSet = landscapeConstraintSet;
        if (constraintSet != null) {
            // 4 is View.INVISIBLE. In the landscape set the list, the start button and the divider
            // are hidden while the player area is resized.
            constraintSet.setVisibility(AppRes.Id.recyclerView, 4);
        }

        constraintSet = landscapeConstraintSet;
        if (constraintSet != null) {
            constraintSet.setVisibility(AppRes.Id.btnStartDub, 4);
        }

        constraintSet = landscapeConstraintSet;
        if (constraintSet != null) {
            constraintSet.setVisibility(AppRes.Id.vLine, 4);
        }

    }

    private final void registerBinders() {

        // The header row gets two callbacks: one toggles the favorite and one requests share data,
        // both for the current dubbingId. Their results come back through the observers registered
        // in onCreate.
        adapter.register(
                DubbingIndexBean.class,
                new DubbingIndexTitleAdapter(
                        new Function0() {
                            @Override
                            public Object invoke() {
                                this.perform();
                                return Unit.INSTANCE;
                            }

                            public final void perform() {
                                mFavoriteViewModel.loadFavorite(dubbingId, IndexItemTypeEnum.DUBBING);
                            }
                        },
                        new Function0() {
                            @Override
                            public Object invoke() {
                                this.perform();
                                return Unit.INSTANCE;
                            }

                            public final void perform() {
                                mShareViewModel.requestShare(dubbingId, IndexItemTypeEnum.DUBBING);
                            }
                        }
                )
        );
        adapter.register(DBIndexAdapterLatelyUserListBean.class, new SingleRecyclerViewAdapter());
        adapter.register(DubbingActTitleBean.class, new DubbingTitleAdapter());
        adapter.register(HeightDividerBean.class, new HeightDividerAdapter());
        // Ranking rows get three callbacks: a like tap, a row tap and an avatar tap.
        adapter.register(
                DubbingIndexUserBean.class,
                new DubbingRankAdapter(
                        new Function2() {
                            @Override
                            public Object invoke(Object position, Object item) {
                                onGreatClick(((Number) position).intValue(), (DubbingIndexUserBean) item);
                                return Unit.INSTANCE;
                            }

                            public final void onGreatClick(int position, DubbingIndexUserBean item) {
                                // Remembers the row because the like result carries no position;
                                // onGreat uses this index to write the result back to the same
                                // item.
                                clickedPosition = position;
                                mWorksViewModel.loadGreatWorks(item.getId(), WorkType.DUBBING);
                            }
                        },
                        new Function2() {
                            @Override
                            public Object invoke(Object position, Object item) {
                                onItemClick(((Number) position).intValue(), (DubbingIndexUserBean) item);
                                return Unit.INSTANCE;
                            }

                            public final void onItemClick(int position, DubbingIndexUserBean item) {
                                // Opens the work by the row's own id, not by the clip's dubbingId.
                                DubbingWorkActivity.companion.launch(DubbingInfoActivity.this, item.getId());
                            }
                        },
                        new Function2() {
                            @Override
                            public Object invoke(Object position, Object item) {
                                onAvatarClick(((Number) position).intValue(), (DubbingIndexUserBean) item);
                                return Unit.INSTANCE;
                            }

                            public final void onAvatarClick(int position, DubbingIndexUserBean item) {
                                // Opens the author's works using the child id carried on the row.
                                ChildWorkActivity.Companion.start(DubbingInfoActivity.this, item.getChildrenId());
                            }
                        }
                )
        );
    }

    /**
     * Loads the index data for this clip; the result reaches buildItems through the dubbings
     * observer set up in onCreate.
     */
    private final void fetchDubbing() {
        DubbingViewModel viewModel = mDubbingViewModel;
        viewModel.loadDubbings(dubbingId);
    }

    /**
     * Lookup cache for getView, keyed by view id and created on first use.
     */
    private HashMap viewCache7;

    @Override
    public View getView(int id) {
        if (viewCache7 == null) {
            viewCache7 = new HashMap();
        }
        // A cached null counts as a miss, so an id that is not found is looked up again on each
        // call.
        View view = (View) viewCache7.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache7.put(id, view);
        }
        return view;
    }

    @Override
    public void initData() {
        // All five view models are assigned here and later read without null checks, so this must
        // run before onCreate registers its observers and before any click handler fires.
        mDubbingViewModel = DubbingViewModel.Companion.get(this);
        mShareViewModel = ShareViewModel.Companion.create(this);
        mFavoriteViewModel = FavoriteViewModel.Companion.create(this);
        mWorksViewModel = WorkViewModel.Companion.of(this);
        mGoDubbingViewModel = DubbingDetailViewModel.companion.obtain(this);
    }

    @Override
    public void initWithBundle(Bundle bundle) {
        // 0 is the fallback when the extra is missing, and that value is then used as the id for
        // every request on this screen.
        dubbingId = getIntent().getLongExtra("dubbingId", 0L);
    }

    @Override
    public void initView() {
        dubbingPlayVideoFragment = DubbingPlayFragment.Companion.newInstance();
        // The fragment is kept in a field because buildItems and the download callback call it
        // directly.
        getSupportFragmentManager().beginTransaction().replace(AppRes.Id.flPlayVideo,
                dubbingPlayVideoFragment).commit();
        //设置列表adapter
        RecyclerView recyclerView = (RecyclerView) getView(AppRes.Id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) getView(AppRes.Id.recyclerView);
        recyclerView.setAdapter(adapter);
        // The adapter holds this same Items instance, so later changes to items appear after a
        // notify call without another setItems.
        adapter.setItems(items);

        // Binders are registered after the adapter is attached but before any rows exist, since
        // the first rows only arrive through the observers.
        registerBinders();

        MaterialButton btnStartDub = (MaterialButton) getView(AppRes.Id.btnStartDub);
        DebouncedClickKt.debounceClicks(btnStartDub, new Function0() {
            @Override
            public Object invoke() {
                this.perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                GoDubbingActivity.Companion launcher = GoDubbingActivity.Companion;
                DubbingInfoActivity activity = DubbingInfoActivity.this;
                long id = DubbingInfoActivity.this.dubbingId;
                // The dubbing screen is opened for this clip with PageSource.INDEX as its source.
                launcher.start(activity, PageSource.INDEX, id, 0L);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 0 and 1 are SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT. Back first
        // returns a forced-landscape screen to portrait and only leaves the activity when
        // landscape is not requested.
        if (getRequestedOrientation() == 0) {
            setRequestedOrientation(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        ConstraintSet constraintSet;
        // 2 is Configuration.ORIENTATION_LANDSCAPE; every other value, including undefined,
        // applies the portrait set.
        if (newConfig.orientation == 2) {
            setupConstraintSets();
            // The delayed transition is started before applyTo so the constraint change is
            // animated instead of applied in one jump.
            TransitionManager.beginDelayedTransition((ConstraintLayout) getView(AppRes.Id.clRootView));
            constraintSet = landscapeConstraintSet;
            if (constraintSet == null) {
                return;
            }
        } else {
            setupConstraintSets();
            TransitionManager.beginDelayedTransition((ConstraintLayout) getView(AppRes.Id.clRootView));
            constraintSet = portraitConstraintSet;
            if (constraintSet == null) {
                return;
            }
        }

        constraintSet.applyTo((ConstraintLayout) getView(AppRes.Id.clRootView));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the module type on each creation, before the observers are set up.
        StatHelper.INSTANCE.trackEvent(this, "moduleType", IndexItemTypeEnum.DUBBING.name());
        // The view-model fields are read right after super.onCreate, so initData must already have
        // assigned them at this point.
        DubbingViewModel dubbingViewModel = mDubbingViewModel;
        dubbingViewModel.getDubbings().observe(this, new Observer<ArchData<DubbingIndexBean>>() {

            @Override
            public final void onChanged(final ArchData<DubbingIndexBean> result) {
                // Only a success callback is given to handleResult; each delivered index bean
                // rebuilds the list.
                DubbingInfoActivity.this.handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onIndex((DubbingIndexBean) value);
                        return Unit.INSTANCE;
                    }

                    public final void onIndex(DubbingIndexBean it) {
                        buildItems(it);
                    }
                });
            }
        });
        ShareViewModel shareViewModel = mShareViewModel;

        shareViewModel.getShareLiveData().observe(this, new Observer<ArchData<ApiShare>>() {

            @Override
            public final void onChanged(final ArchData<ApiShare> result) {
                DubbingInfoActivity.this.handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onShare((ApiShare) value);
                        return Unit.INSTANCE;
                    }

                    // Builds the share dialog from the returned link, title and subtitle.
                    public final void onShare(ApiShare it) {
                        (new ShareDialog(DubbingInfoActivity.this, it.getUrl(), it.getTitle(),
                                it.getSubtitle())).show();
                    }
                });
            }
        });
        FavoriteViewModel favoriteViewModel = mFavoriteViewModel;

        favoriteViewModel.getFavoriteLiveData().observe(this, new Observer<ArchData<ApiFavorite>>() {

            @Override
            public final void onChanged(final ArchData<ApiFavorite> result) {
                DubbingInfoActivity.this.handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onFavorite((ApiFavorite) value);
                        return Unit.INSTANCE;
                    }

                    public final void onFavorite(ApiFavorite it) {
                        // Relies on buildItems having put the header bean at index 0; the favorite
                        // button lives on that row.
                        Object first = items.get(0);
                        if (first instanceof DubbingIndexBean) {
                            String message;
                            // Both branches use the warning toast; only the message changes with
                            // the new favorite state.
                            if (it.getFavorite()) {
                                message = "收藏成功";
                                ActivityExtKt.showWarningToast(DubbingInfoActivity.this, message);
                            } else {
                                message = "取消收藏成功";
                                ActivityExtKt.showWarningToast(DubbingInfoActivity.this, message);
                            }

                            DubbingIndexBean item = (DubbingIndexBean) first;
                            //如果个人收藏数据不为空
                            if (item.getUserData() != null) {
                                IndexItemUserData userData = item.getUserData();
                                userData.setFavorite(it.getFavorite());
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
            }
        });
        WorkViewModel workViewModel = mWorksViewModel;

        workViewModel.getGreatWorks().observe(this, new Observer<ArchData<ApiWorksGreat>>() {

            @Override
            public final void onChanged(final ArchData<ApiWorksGreat> result) {
                DubbingInfoActivity.this.handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onGreat((ApiWorksGreat) value);
                        return Unit.INSTANCE;
                    }

                    public final void onGreat(ApiWorksGreat it) {
                        // Uses the position saved by onGreatClick; the type check skips the update
                        // when that row is not a ranking entry.
                        Object clicked = items.get(clickedPosition);
                        if (clicked instanceof DubbingIndexUserBean) {
                            DubbingIndexUserBean user = (DubbingIndexUserBean) clicked;
                            // The like state and count are both taken from the server result
                            // rather than toggled locally.
                            user.setGreat(it.getGreat());
                            user.setCountGreat(it.getCountGreat());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        DubbingDetailViewModel goViewModel = mGoDubbingViewModel;

        goViewModel.getDubbingDetailLiveData().observe(this, new Observer<ArchData<DubbingDetailBean>>() {

            @Override
            public final void onChanged(final ArchData<DubbingDetailBean> result) {
                DubbingInfoActivity.this.handleResult(result, new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onDetail((DubbingDetailBean) value);
                        return Unit.INSTANCE;
                    }

                    public final void onDetail(DubbingDetailBean it) {
                        // The detail itself is not shown here; its arrival only triggers the index
                        // load, so the list appears after the detail request succeeds.
                        DubbingInfoActivity.this.fetchDubbing();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // CutQueueManager is a process-wide singleton, so it is cancelled here rather than left
        // running after this screen is gone.
        CutQueueManager.INSTANCE.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing here means a download event that arrives while paused is not handled; onResume
        // subscribes again only if the list is still empty.
        Disposable current = disposable;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once buildItems has filled the list, returning to the screen neither reloads the data
        // nor restarts processing.
        if (!items.isEmpty()) {
            return;
        }

        // The loading dialog stays up until the download-done path finishes and dismisses it on
        // the UI thread.
        showLoading("下载&处理...", false);

        DubbingDetailViewModel goViewModel = mGoDubbingViewModel;

        goViewModel.loadDubbingDetail(dubbingId);

        // Any earlier subscription is disposed first so that only one handler runs for each event.
        Disposable previous = disposable;
        if (previous != null) {
            previous.dispose();
        }

        disposable = EventBus.instance
                .observeEvents(DubbingResDownloadDone.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handleDone((DubbingResDownloadDone) event);
                    }

                    public final void handleDone(DubbingResDownloadDone it) {
                        DubbingManager manager = DubbingManager.INSTANCE;
                        DubbingInfoActivity activity = DubbingInfoActivity.this;
                        DubbingDetailViewModel viewModel = mGoDubbingViewModel;

                        // Processing reads the detail bean stored in the view model, so the detail
                        // request must have completed before the download event is handled.
                        manager.start(activity, viewModel.getDubbingDetailBean(), new Function0() {
                            @Override
                            public Object invoke() {
                                this.perform();
                                return Unit.INSTANCE;
                            }

                            public final void perform() {
                                // The completion callback may arrive off the main thread, so the
                                // dialog and player calls are posted with runOnUiThread.
                                DubbingInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        dismissLoading();
                                        DubbingPlayFragment fragment = dubbingPlayVideoFragment;
                                        // Playback starts only after processing completes, using
                                        // the video data that buildItems passed to the fragment.
                                        fragment.startVideo();
                                    }
                                });
                            }
                        });
                    }
                });
    }
}
