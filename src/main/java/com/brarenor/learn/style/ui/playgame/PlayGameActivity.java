package com.brarenor.learn.style.ui.playgame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.helper.ViewPagerKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.ui.BaseActivityExtKt;
import com.brarenor.base.widget.BorderSide;
import com.brarenor.base.widget.SwipeDirectionViewPager;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.learn.model.PlayGamePage;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.activity.PlayGamePagerAdapter;
import com.brarenor.learn.style.viewmodel.PlayGameViewModel;
import com.brarenor.third.mta.PageTimeParamKeyEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

/**
 * 爱闯关的activity
 */
public final class PlayGameActivity extends BaseActivity {
    /**
     * The only instance of Launcher, which starts this screen with the homeworkId extra that
     * onCreateLoadIntentData reads back.
     */
    public static final Launcher Companion = new Launcher();

    /**
     * mHomeworkId识别码
     */
    private long homeworkId;
    private PlayGameViewModel viewModel;
    /**
     * 设置viewpager的adapter
     */
    private PlayGamePagerAdapter adapter;
    /**
     * viewpager当前所在的页
     */
    private int currentPos;
    /**
     * 存储页面总数
     */
    private int allPageCount;
    /**
     * Lazily created view cache, filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    /**
     * Stops every page fragment the adapter still references, not just the neighbours of the
     * current page. It runs on pause and on destroy, so nothing keeps playing once the screen is
     * hidden.
     */
    private final void stopLearn() {
        HashMap<Integer, WeakReference<Fragment>> fragments = adapter.getFragments();
        for (Integer key : fragments.keySet()) {
            fragmentAction(fragments.get(key), false);
        }
    }

    private final void exitTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u9000\u51fa\u63d0\u793a");
        builder.setMessage("\u4f60\u6b63\u5728\u5b66\u4e60\uff0c\u786e\u5b9a\u79bb\u5f00\u5417\uff1f");
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Confirming the dialog closes the whole screen.
                PlayGameActivity.this.finish();
            }
        });
        // The negative button only dismisses the dialog, so learning continues on the same page.
        builder.setNegativeButton("\u7ee7\u7eed", DismissClickListener.INSTANCE);
        builder.show();
    }

    /**
     * 暂停时停止所有页面
     */
    @java.lang.Override()
    protected void onPause() {
        super.onPause();
        stopLearn();
    }

    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        stopLearn();
    }

    @java.lang.Override()
    protected void onResume() {
        super.onResume();
        // After onPause stopped everything, only the current page is started again.
        fragmentSelect(currentPos);
    }

    /**
     * isStart为true时开始页面，否则停止页面
     */
    private final void fragmentAction(java.lang.ref.WeakReference<androidx.fragment.app.Fragment> weakFrg, boolean isStart) {
        // A missing entry or a fragment that has already been collected is skipped silently. Only
        // page and media fragments react, and any other type is ignored.
        if (weakFrg == null) {
            return;
        }
        Fragment fragment = weakFrg.get();
        if (fragment == null) {
            return;
        }
        if (fragment instanceof PlayGameBaseFragment) {
            PlayGameBaseFragment pageFragment = (PlayGameBaseFragment) fragment;
            if (isStart) {
                pageFragment.startAnswering();
            } else {
                pageFragment.stopPlayback();
            }
        }
    }

    /**
     * The end page after the game pages shows the score the end report returned; its button
     * closes the screen.
     */
    private final void showExitCover(ApiHomeworkEnd data) {
        ((SwipeDirectionViewPager) _$_findCachedViewById(R.id.viewPager)).setCurrentItem(allPageCount, true);
    }

    /**
     * 停止相邻的页面，开始当前页面
     */
    private final void fragmentSelect(int position) {
        HashMap<Integer, WeakReference<Fragment>> fragments = adapter.getFragments();
        // Neighbours are stopped before the current page starts, so only one page plays at a time.
        // Pages further away are not touched here.
        int previous = position - 1;
        if (fragments.containsKey(previous)) {
            fragmentAction(fragments.get(previous), false);
        }
        int next = position + 1;
        if (fragments.containsKey(next)) {
            fragmentAction(fragments.get(next), false);
        }
        // If the adapter has no entry for this position yet, this does nothing.
        fragmentAction(fragments.get(position), true);
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @java.lang.Override()
    public void initExtras(android.os.Bundle savedInstanceState) {
        // This falls back to 0 when the launching intent carries no homeworkId.
        homeworkId = getIntent().getLongExtra("homeworkId", 0L);
    }

    @java.lang.Override()
    public void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        adapter = new PlayGamePagerAdapter(supportFragmentManager);
        SwipeDirectionViewPager viewPager = (SwipeDirectionViewPager) _$_findCachedViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored first, because onResume and nextPage rely on currentPos.
                currentPos = position;
                fragmentSelect(position);
                viewModel.updatePageIndex(position);
            }
        });
        ViewPagerKt.setScrollDuration(viewPager, 0, 1, null);
        viewPager.setDirection(BorderSide.ALL);
        ImageView imavClose = (ImageView) _$_findCachedViewById(R.id.imavClose);
        addDisposable(DebouncedClickKt.debounceClicks(imavClose, () -> {
            exitTip();
            return Unit.INSTANCE;
        }));
    }

    @java.lang.Override()
    public void initViewModel() {
        viewModel = PlayGameViewModel.factory.create(this);
    }

    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.yjr_learn_style_act_play_game;
    }

    public kotlin.Pair<com.brarenor.third.mta.PageTimeParamKeyEnum, java.lang.String> pageTimeStatistics() {
        return new Pair<>(PageTimeParamKeyEnum.STUDY_PLAN_HOMEWORK, "\u7231\u95ef\u5173");
    }

    public final void nextPage() {
        // On the last page this submits instead of paging. With 5 pages, currentPos 4 gives 4 + 1
        // == 5, so submit is called. allPageCount stays 0 until the page list arrives.
        if (currentPos + 1 == allPageCount) {
            viewModel.submitHomework();
        } else {
            ((SwipeDirectionViewPager) _$_findCachedViewById(R.id.viewPager)).setCurrentItem(currentPos + 1, true);
        }
    }

    @java.lang.Override()
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing right away.
        exitTip();
    }

    @android.annotation.SuppressLint(value = {"SetTextI18n"})
    @java.lang.Override()
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.reset();
        viewModel.getPageIndexLiveData().observe(this, resource -> BaseActivityExtKt.handleResource(this, resource, null, (Pair<Integer, Integer> it) -> {
            TextView tvPageNumber = (TextView) _$_findCachedViewById(R.id.tvPageNumber);
            // A first value of 0 hides the counter but keeps its space. Otherwise it shows, for
            // example, "3/10".
            if (it.getFirst() != 0) {
                tvPageNumber.setVisibility(View.VISIBLE);
                tvPageNumber.setText(it.getFirst() + "/" + it.getSecond());
            } else {
                tvPageNumber.setVisibility(View.INVISIBLE);
            }
            return Unit.INSTANCE;
        }));
        viewModel.getPages().observe(this, resource -> BaseActivityExtKt.handleResource(this, resource, null, (ArrayList<PlayGamePage> it) -> {
            adapter.setPages(it);
            adapter.notifyDataSetChanged();
            allPageCount = it.size();
            // Page 0 is started 200 ms later. Until the adapter has registered that fragment,
            // fragmentSelect(0) would find no entry and start nothing.
            BaseActivityExtKt.runDelayed(PlayGameActivity.this, 200L, () -> {
                fragmentSelect(0);
                return Unit.INSTANCE;
            }, error -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }));
        // A successful submit shows the end page with the score.
        viewModel.getEndLiveData().observe(this, resource -> BaseActivityExtKt.handleResource(this, resource, null, (ApiHomeworkEnd it) -> {
            showExitCover(it);
            return Unit.INSTANCE;
        }));
        // Loading starts only after all observers are registered.
        viewModel.loadPages(homeworkId);
    }

    public static final class Launcher {

        public final void start(android.content.Context context, long homeworkId) {
            Intent intent = new Intent(context, PlayGameActivity.class);
            intent.putExtra("homeworkId", homeworkId);
            context.startActivity(intent);
        }

        /**
         * Private, so Companion stays the only Launcher.
         */
        private Launcher() {
            super();
        }
    }
}
