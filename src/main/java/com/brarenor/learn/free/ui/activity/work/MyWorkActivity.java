/*
 * Shows the user's own works as two pages in a ViewPager. Each page has a custom tab made of a
 * label, a count and an underline. Page changes, debounced tab clicks and the first onCreate all
 * go through selectTab, so the tab styling always follows the shown page. The counts arrive later
 * from the lists through the two setters.
 */
package com.brarenor.learn.free.ui.activity.work;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.learn.free.AppRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * My works (route /learnFree/myWork, opened from the mine page): two tabs over SimplePagerAdapter,
 * the own picture-book works (page 0) and dubbing works (page 1). The lists report their totals
 * through setPictureBookCount and setDubbingCount.
 */
public final class MyWorkActivity extends BaseActivity {

    public final void setPictureBookCount(int count) {
        // String.valueOf: setText(int) would read the number as a string resource id.
        ((TextView) getView(AppRes.Id.tvPictureBookCount)).setText(String.valueOf(count));
    }

    public final void setDubbingCount(int count) {
        ((TextView) getView(AppRes.Id.tvDubbingCount)).setText(String.valueOf(count));
    }

    // Highlights the tab of the page shown and greys out the other one.
    private void selectTab(int position) {
        // Exactly one tab is active for positions 0 and 1; any other position leaves both grey.
        setTab((TextView) getView(AppRes.Id.tvPictureBookText), (TextView) getView(AppRes.Id.tvPictureBookCount),
                getView(AppRes.Id.tvPictureBookTab), position == 0);
        setTab((TextView) getView(AppRes.Id.tvDubbingText), (TextView) getView(AppRes.Id.tvDubbingCount),
                getView(AppRes.Id.tvDubbingTab), position == 1);
    }

    private void setTab(TextView label, TextView count, View underline, boolean active) {
        Context context = this;
        // The color ids are resolved to color ints, because setTextColor and setBackgroundColor
        // take color values, not resource ids.
        int color = ActivityCompat.getColor(context, active ? AppRes.Color2.yjr_pub_main_highlight : AppRes.Color2.yjr_pub_text_gray_999);
        label.setTextColor(color);
        count.setTextColor(color);
        underline.setBackgroundColor(color);
        // INVISIBLE rather than GONE keeps the underline's space, so switching tabs does not shift
        // the layout.
        underline.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_act_my_work;
    }

    @Override
    public void initView() {
        final ViewPager viewPager = (ViewPager) getView(AppRes.Id.viewPager);
        viewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // debounceClicks returns a Disposable; addDisposable keeps it so the click subscription
        // can be ended with the activity.
        addDisposable(DebouncedClickKt.debounceClicks(getView(AppRes.Id.vPictureBookClickArea), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(0);
                return Unit.INSTANCE;
            }
        }));
        addDisposable(DebouncedClickKt.debounceClicks(getView(AppRes.Id.vDubbingClickArea), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(1);
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPager does not call onPageSelected for the first page it shows, so the tabs are
        // styled for page 0 here.
        selectTab(0);
    }
}
