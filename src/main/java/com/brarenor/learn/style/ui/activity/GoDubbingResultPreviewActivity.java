/*
 * Previews a finished dubbing and either publishes it or hands it in as homework. Each resume
 * reloads the result by dubbingId. The observer then gives the video and audio to the play
 * fragment and rebuilds the list as one score row followed by one row per sentence. The publish
 * button needs the loaded result's audio. For HOMEWORK it submits through DubbingEndViewModel, and
 * that observer closes the dubbing page and shows the submit page in submitContainer. Otherwise it
 * starts GoDubbingPublishActivity and closes both the dubbing page remembered by Launcher and
 * itself. Turning to landscape applies a ConstraintSet with a new video ratio and a hidden publish
 * button; back in landscape returns to portrait first.
 */
package com.brarenor.learn.style.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.learn.model.GoDubbingResultAudioBean;
import com.brarenor.learn.model.GoDubbingResultBean;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.viewmodel.DubbingEndViewModel;
import com.brarenor.learn.style.viewmodel.DubbingResultViewModel;
import com.brarenor.learn.style.ui.dubbing.DubbingSubmitPages;
import com.brarenor.learn.ui.dubbing.GoDubbingActivity;
import com.brarenor.learn.ui.dubbing.PageSource;
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayFragment;
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayVideoBean;
import com.brarenor.learn.style.ui.list.DubbingScoreAdapter;
import com.brarenor.learn.style.ui.list.DubbingSentenceAdapter;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 配音结果预览
 */
public final class GoDubbingResultPreviewActivity extends BaseActivity {
    /**
     * Static so the page instance created by startActivity can reach the GoDubbingActivity that
     * Launcher saw; weak so holding it here does not keep that activity in memory once it is gone.
     */
    private static WeakReference<GoDubbingActivity> activityRef;

    private static final String PARAM_DUBBING_ID = "dubbingId";
    private DubbingResultViewModel resultViewModel;
    private DubbingEndViewModel homeworkViewModel;
    private long homeworkId;
    private PageSource pageSource;
    private long duration;
    public static final Launcher launcher = new Launcher();
    private DubbingPlayFragment playVideoFragment;
    /**
     * The adapter holds the same items list (set in initView), so bindResult changes the list in
     * place and then notifies the adapter.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final Items items = new Items();
    private long dubbingId;
    /**
     * Both sets are null until the first configuration change, when buildConstraintSets clones
     * them from the root layout.
     */
    private ConstraintSet portraitConstraints;
    private ConstraintSet landscapeConstraints;

    public static final class Launcher {
        private Launcher(){

        }

        /**
         * A homework's dubbing (pageSource HOMEWORK) is handed in as homework homeworkId, with the
         * seconds spent dubbing as its duration.
         */
        public final void start(Context context, long dubbingId, long homeworkId, PageSource pageSource, long duration){
            Intent intent = new Intent(context,GoDubbingResultPreviewActivity.class);
            intent.putExtra(PARAM_DUBBING_ID,dubbingId);
            intent.putExtra("homeworkId", homeworkId);
            intent.putExtra("pageSource", pageSource);
            intent.putExtra("duration", duration);
            context.startActivity(intent);
            // Only a GoDubbingActivity caller is remembered; any other context leaves activityRef
            // as it was.
            if (context instanceof GoDubbingActivity) {//发布时关闭配音页面
                activityRef = new WeakReference<>((GoDubbingActivity) context);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return StyleResources.Layout.yjr_learn_style_act_go_dubbing_result_preview;
    }

    @Override
    public void initData() {
        resultViewModel = DubbingResultViewModel.companion.obtain(this);
        homeworkViewModel = DubbingEndViewModel.Companion.getViewModel(this);
    }

    @Override
    public void initWithBundle(Bundle intent) {
        // Missing extras give 0 for the ids and duration and null for pageSource; a null
        // pageSource takes the publish path, not the homework path.
        dubbingId = getIntent().getLongExtra(PARAM_DUBBING_ID,0);
        homeworkId = getIntent().getLongExtra("homeworkId", 0);
        pageSource = (PageSource) getIntent().getSerializableExtra("pageSource");
        duration = getIntent().getLongExtra("duration", 0);
    }

    @Override
    public void initView() {
        // The fragment must exist before onResume loads the result, because bindResult calls
        // setDubbingData on it.
        playVideoFragment = DubbingPlayFragment.Companion.newInstance();
        getSupportFragmentManager().beginTransaction().replace(StyleResources.Id.flPlayVideo, playVideoFragment).commit();
        RecyclerView rcyView = (RecyclerView) findViewById(StyleResources.Id.recyclerView);
        rcyView.setLayoutManager(new LinearLayoutManager(this));
        rcyView.setAdapter(adapter);
        adapter.setItems(items);
        // Binders are registered here, before any result arrives, so each row class added in
        // bindResult already has a view type.
        registerBinders();
        // Only the label changes for homework; the click handler below checks pageSource again to
        // choose the action.
        if (pageSource == PageSource.HOMEWORK) {
            ((TextView) findViewById(StyleResources.Id.btnPublishDub)).setText("完成作业并分享");
        }
        addDisposable(DebouncedClickKt.debounceClicks(findViewById(StyleResources.Id.btnPublishDub),
                () -> {
                    // Publishing needs a loaded result that has dubbing audio. If either is
                    // missing, the tap is ignored before the publish page starts or any page is
                    // finished.
                    GoDubbingResultBean result = resultViewModel.getResult();
                    String dubbingAudio = result != null ? result.getDubbingAudio() : null;
                    if (dubbingAudio == null) {
                        return Unit.INSTANCE;
                    }
                    // 从作业页面跳转而来: the dubbing is handed in as homework, then shown in submitContainer.
                    if (pageSource == PageSource.HOMEWORK) {
                        showLoading("数据提交中...", false);
                        // The loading dialog stays up until the homework observer in onCreate
                        // dismisses it.
                        homeworkViewModel.submitHomework(homeworkId, duration, dubbingId, Objects.requireNonNull(dubbingAudio));
                        return Unit.INSTANCE;
                    }
                    // The dubbing audio becomes the publish page's dubbingResultPath, which that
                    // page submits.
                    GoDubbingPublishActivity.launcher.start(GoDubbingResultPreviewActivity.this,dubbingId,
                            Objects.requireNonNull(dubbingAudio));
                    // Closes the dubbing page too, so back from the publish page does not return
                    // to the recording screen.
                    if (activityRef != null && activityRef.get()!= null){
                        GoDubbingActivity dubbingActivity = activityRef.get();
                        if (dubbingActivity != null){
                            dubbingActivity.finish();
                        }
                    }
                    finish();
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void onBackPressed() {
        // Checks the requested orientation, so back only switches to portrait when landscape was
        // requested through setRequestedOrientation; otherwise back leaves the page.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){// 横向屏幕时，切换竖向屏幕
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null){
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横向
            // Called in both branches so the sets exist before either is applied; after the first
            // call the existing sets are reused.
            buildConstraintSets();
            // The transition must begin before applyTo so the constraint change is animated, not
            // applied at once.
            TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(StyleResources.Id.clRootView));
            if (landscapeConstraints == null){
                return;
            }
            landscapeConstraints.applyTo((ConstraintLayout) findViewById(StyleResources.Id.clRootView));
        } else { //纵向
            buildConstraintSets();
            TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(StyleResources.Id.clRootView));
            if (portraitConstraints == null){
                return;
            }
            portraitConstraints.applyTo((ConstraintLayout) findViewById(StyleResources.Id.clRootView));
        }
    }
    private void buildConstraintSets() {
        ConstraintLayout mainView = (ConstraintLayout) findViewById(StyleResources.Id.clRootView);
        // Both sets are cloned from the root layout as it stands at this moment; the portrait set
        // keeps those constraints unchanged.
        if (landscapeConstraints == null || portraitConstraints == null){
            landscapeConstraints = new ConstraintSet();
            if (null != landscapeConstraints){
                landscapeConstraints.clone(mainView);
            }
            portraitConstraints = new ConstraintSet();
            if (portraitConstraints != null){
                portraitConstraints.clone(mainView);
            }
            // Screen height is read into parentWidth and screen width into parentHeight. Example:
            // with 1920 and 1080 the ratio string is "1,0.5625".
            int parentWidth = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this);
            int parentHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(this);
            if (null != landscapeConstraints){
                landscapeConstraints.setDimensionRatio(StyleResources.Id.flPlayVideo,"1," + (float)parentHeight/parentWidth);
            }
            if (null != landscapeConstraints){
                // Only the landscape set hides the publish button, so applying the portrait set
                // restores the visibility the cloned layout had.
                landscapeConstraints.setVisibility(StyleResources.Id.btnPublishDub, View.INVISIBLE);
            }
        }
    }

    private void registerBinders(){
        // The result bean itself is the score row and each audio bean is a sentence row; a row of
        // any other class would have no binder.
        adapter.register(GoDubbingResultBean.class, new DubbingScoreAdapter());
        adapter.register(GoDubbingResultAudioBean.class, new DubbingSentenceAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives the outcome of submitHomework started from the publish button, and always
        // dismisses the "数据提交中..." dialog first.
        homeworkViewModel.observeHomeworkResult().observe(this, archData -> {
            dismissLoading();
            handleResult(archData, submit -> {
                // The dubbing page is closed; back from the submit page returns to the homework.
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(StyleResources.Id.submitContainer, DubbingSubmitPages.Factory.newInstance(submit)).commit();
                return Unit.INSTANCE;
            });
        });
        // Receives each load started in onResume; a failure goes to handleResult without touching
        // the items.
        resultViewModel.observeResult().observe(this, archData -> {
            handleResult(archData, new Function1<GoDubbingResultBean, Unit>() {
                @Override
                public Unit invoke(GoDubbingResultBean goDubbingResultBean) {
                    bindResult(goDubbingResultBean);
                    return Unit.INSTANCE;
                }

                public final void bindResult(GoDubbingResultBean res) {
                    // The same dubbing video value fills both of the first two arguments, followed
                    // by the two flags and the dubbing audio.
                    playVideoFragment.setDubbingData(new DubbingPlayVideoBean(
                            res.getDubbingVideo(), res.getDubbingVideo(),
                            false, true, res.getDubbingAudio())
                    );
                    // The score row comes first, then one row per sentence. Each delivered result
                    // replaces the rows, so a reload on resume shows them once.
                    items.clear();
                    items.add(res);
                    for (GoDubbingResultAudioBean audio : res.getAudios()){
                        items.add(audio);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after initView, so the result shown is
        // reloaded each time the page returns to the front.
        resultViewModel.loadResult(dubbingId);
    }

}
