/*
 * Hosts the app's main screen: a four-page pager with three bottom tabs whose icons and label
 * colours follow the selected page. initView wires each tab click to jump the pager, and the
 * pager's page-selected callback back to highlightTab, so clicks and swipes end in the same
 * highlighting. onCreate asks for runtime permissions, subscribes to EventBusStub events on RxBus,
 * and schedules an upgrade check one second later. Back presses share the exitPending flag with
 * ResetExitAction, so a first press only warns and a quick second press sends the task to the
 * background. All view lookups go through getView, which memoises findViewById per id in
 * viewCache.
 */
package com.brarenor.offline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.b.upgrade.UpgradeManager;
import com.brarenor.base.bus.EventBusStub;
import com.brarenor.base.bus.RxBus;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.BorderSide;
import com.brarenor.base.widget.SwipeDirectionViewPager;
import com.brarenor.offline.AppResources.ViewIds;
import com.brarenor.offline.R;
import com.brarenor.user.profile.ProfileViewModel;

import c.a.b.b_2;
import c.a.d.d_2;
import d.d.a.a_2;
import d.d.b.k;
import d.m;

import java.util.HashMap;

public final class AppMainActivity extends BaseActivity {

    /**
     * Single shared instance, since Navigator's constructor is private; other activities open this
     * screen through it.
     */
    public static final Navigator navigator = new Navigator();

    /**
     * Kept only so onDestroy can call n_ on the handle returned by the permission request.
     */
    private b_2 permissionDisposable;
    /**
     * Set in initData and read in the RxBus event handler, so an event must not be handled before
     * initData has run.
     */
    private ProfileViewModel userViewModel;
    /**
     * True between a first back press and either a second press or the 2000 ms reset, whichever
     * comes first.
     */
    private boolean exitPending;
    /**
     * Created lazily by getView; maps a boxed view id to the View found for it.
     */
    private HashMap viewCache;

    /**
     * Sets the icon and label colour of all three tabs so only the tab for position shows its
     * select drawable and highlight colour; any position outside 0 to 2, such as page 3, returns
     * without touching a tab and leaves the earlier highlighting as it was.
     */
    private final void highlightTab(int position) {
        TextView tvMinePage;
        int minePageColor;
        Context context;
        TextView tvStudyPlay;
        int studyPlanColor;
        switch (position) {
            case 0:
                ((ImageView) getView(ViewIds.imavIndex)).setImageResource(R.drawable.ic_home_index_select);
                ((ImageView) getView(ViewIds.imavStudyPlay)).setImageResource(R.drawable.ic_home_study_plan);
                ((ImageView) getView(ViewIds.imavMinePage)).setImageResource(R.drawable.ic_home_mine);
                ((TextView) getView(ViewIds.tvIndex)).setTextColor(ActivityCompat.getColor(this, R.color.yjr_pub_main_highlight));
                ((TextView) getView(ViewIds.tvStudyPlay)).setTextColor(ActivityCompat.getColor(this, R.color.yjr_pub_text_gray_ccc));
                // The mine label's colour is applied once after the switch, shared by all three
                // cases.
                tvMinePage = (TextView) getView(ViewIds.tvMinePage);
                context = this;
                minePageColor = ActivityCompat.getColor(context, R.color.yjr_pub_text_gray_ccc);
                break;
            case 1:
                ((ImageView) getView(ViewIds.imavIndex)).setImageResource(R.drawable.ic_home_index);
                ((ImageView) getView(ViewIds.imavStudyPlay)).setImageResource(R.drawable.ic_home_study_plan_select);
                ((ImageView) getView(ViewIds.imavMinePage)).setImageResource(R.drawable.ic_home_mine);
                ((TextView) getView(ViewIds.tvIndex)).setTextColor(ActivityCompat.getColor(this, R.color.yjr_pub_text_gray_ccc));
                tvStudyPlay = (TextView) getView(ViewIds.tvStudyPlay);
                context = this;
                studyPlanColor = ActivityCompat.getColor(context, R.color.yjr_pub_main_highlight);
                tvStudyPlay.setTextColor(studyPlanColor);
                tvMinePage = (TextView) getView(ViewIds.tvMinePage);
                minePageColor = ActivityCompat.getColor(context, R.color.yjr_pub_text_gray_ccc);
                break;
            case 2:
                ((ImageView) getView(ViewIds.imavIndex)).setImageResource(R.drawable.ic_home_index);
                ((ImageView) getView(ViewIds.imavStudyPlay)).setImageResource(R.drawable.ic_home_study_plan);
                ((ImageView) getView(ViewIds.imavMinePage)).setImageResource(R.drawable.ic_home_mine_select);
                ((TextView) getView(ViewIds.tvIndex)).setTextColor(ActivityCompat.getColor(this, R.color.yjr_pub_text_gray_ccc));
                ((TextView) getView(ViewIds.tvStudyPlay)).setTextColor(ActivityCompat.getColor(this, R.color.yjr_pub_text_gray_ccc));
                tvMinePage = (TextView) getView(ViewIds.tvMinePage);
                minePageColor = ActivityCompat.getColor(this, R.color.yjr_pub_main_highlight);
                break;
            default:
                return;
        }
        // Only reached from cases 0 to 2, and each of them assigns tvMinePage and minePageColor;
        // the default returns early, so neither is read unset.
        tvMinePage.setTextColor(minePageColor);
    }

    @Override
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss and a cached null both give null here, so an id that findViewById could not
        // resolve is looked up again on each call instead of staying null.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initData() {
        this.userViewModel = ProfileViewModel.Companion.get(this);
    }

    @Override
    public void initWithBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        ((SwipeDirectionViewPager) getView(ViewIds.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Fires for tab clicks and swipes alike, which keeps the bottom bar in step with
                // the pager.
                highlightTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        ((LinearLayout) getView(ViewIds.llIndexPage)).setOnClickListener(new View.OnClickListener() {
            // Jumps to page 0 without animation; the highlighting then follows through
            // onPageSelected, not from this handler.
            @Override
            public void onClick(View view) {
                ((SwipeDirectionViewPager) AppMainActivity.this.getView(ViewIds.viewPager)).setCurrentItem(0, false);
            }
        });
        ((LinearLayout) getView(ViewIds.llStudyPlan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SwipeDirectionViewPager) AppMainActivity.this.getView(ViewIds.viewPager)).setCurrentItem(1, false);
            }
        });
        ((LinearLayout) getView(ViewIds.llMinePage)).setOnClickListener(new View.OnClickListener() {
            // The third tab selects page 2 of the pager.
            @Override
            public void onClick(View view) {
                ((SwipeDirectionViewPager) AppMainActivity.this.getView(ViewIds.viewPager)).setCurrentItem(2, false);
            }
        });
        SwipeDirectionViewPager swipeDirectionViewPager = (SwipeDirectionViewPager) getView(ViewIds.viewPager);
        // The adapter builds its four fragments through this activity's support fragment manager.
        swipeDirectionViewPager.setAdapter(new StudyPagerAdapter(getSupportFragmentManager()));
        ((SwipeDirectionViewPager) getView(ViewIds.viewPager)).setDirection(BorderSide.NONE);
        SwipeDirectionViewPager swipeDirectionViewPager2 = (SwipeDirectionViewPager) getView(ViewIds.viewPager);
        // With a limit of 3 and four pages, every other page stays within reach of whichever page
        // is selected, so no page's fragment view is torn down while switching.
        swipeDirectionViewPager2.setOffscreenPageLimit(3);
        // onPageSelected does not fire for the starting page, so the first tab is highlighted
        // here.
        highlightTab(0);
    }

    @Override
    public void onBackPressed() {
        if (!this.exitPending) {
            this.exitPending = true;
            ActivityExtKt.showToast(this, "再次点击退出");
            // A second press within two seconds moves the app to the background
            ActivityExtKt.runDelayed$default(this, 2000L, new ResetExitAction(), null, 4, null);
            return;
        }
        this.exitPending = false;
        // With false, the task moves back only if this activity is the root of its task; the
        // activity is not finished, so coming back to the app resumes it.
        moveTaskToBack(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Asks for the four listed permissions; the Boolean result goes to PermissionConsumer,
        // which ignores it, so the screen behaves the same whether they are granted or not.
        b_2 disposable = new com.e.a.b_2(this).b("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE").a(PermissionConsumer.INSTANCE);
        this.permissionDisposable = disposable;
        // Each EventBusStub posted on RxBus relaunches this activity and attaches a no-op observer
        // to the profile result data, bound to this activity's lifecycle.
        b_2 busDisposable = RxBus.INSTANCE.toObservable(EventBusStub.class).a(new d_2() {
            public final void onEvent(EventBusStub event) {
                navigator.startMainActivity(AppMainActivity.this);
                userViewModel.getResultData().observe(AppMainActivity.this, EmptyObserver.INSTANCE);
            }

            @Override
            public void accept(Object o) {
                onEvent((EventBusStub) o);
            }
        });
        // Passed to the BaseActivity helper rather than kept in a field, so onDestroy here does
        // not handle it.
        addDisposable(busDisposable);
        // One second after creation DefaultAction runs UpgradeManager.checkUpgrade; no error
        // callback is passed.
        ActivityExtKt.runDelayed$default(this, 1000L, DefaultAction.INSTANCE, null, 4, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b_2 disposable = this.permissionDisposable;
        disposable.n_();
    }

    /**
     * onChanged does nothing; observing with it only keeps the result LiveData active while the
     * activity is started.
     */
    static final class EmptyObserver<T> implements Observer<ArchData<String>> {
        public static final EmptyObserver INSTANCE = new EmptyObserver();

        EmptyObserver() {
        }

        @Override
        public final void onChanged(ArchData<String> archData) {
        }
    }

    /**
     * Non-static so its callback can clear the enclosing activity's exitPending when the
     * two-second back-press window ends.
     */
    final class ResetExitAction extends k implements a_2 {
        ResetExitAction() {
            super(0);
        }

        public final void resetExitPending() {
            exitPending = false;
        }

        @Override
        public Object a() {
            resetExitPending();
            return m.a;
        }
    }

    /**
     * Holds no state, so one INSTANCE serves every delayed upgrade check.
     */
    static final class DefaultAction extends k implements a_2 {
        public static final DefaultAction INSTANCE = new DefaultAction();

        DefaultAction() {
            super(0);
        }

        public final void runAction() {
            UpgradeManager.INSTANCE.checkUpgrade();
        }

        @Override
        public Object a() {
            runAction();
            return m.a;
        }
    }

    public static final class Navigator {
        private Navigator() {
        }

        /**
         * Starts the activity with a plain explicit Intent and no flags.
         */
        public final void startMainActivity(Context context) {
            context.startActivity(new Intent(context, AppMainActivity.class));
        }
    }

    /**
     * accept casts the result to Boolean and passes it to the empty onPermissionResult.
     */
    static final class PermissionConsumer<T> implements d_2 {
        public static final PermissionConsumer INSTANCE = new PermissionConsumer();

        PermissionConsumer() {
        }

        public final void onPermissionResult(Boolean bool) {
        }

        @Override
        public void accept(Object o) {
            onPermissionResult((Boolean) o);
        }
    }
}
