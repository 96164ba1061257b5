/*
 * Shows another child's profile and works for the id passed in the launch intent. initWithBundle
 * reads the id, initData gets the profile view model, and onCreate observes the profile before
 * loading it. onCreate then builds the works pager for the same id and lets each count label
 * switch to its page. childId and profileViewModel must be set before onCreate runs its observe
 * and load steps.
 */
package com.brarenor.learn.free.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.viewmodel.ChildProfileViewModel;
import com.brarenor.learn.model.ApiChildProfile;
import com.brarenor.offline.R;

import kotlin.Unit;

/**
 * Another child's homepage: the child's profile (avatar, nickname) and the child's picture-book and
 * dubbing works (WorkPagerAdapter), whose lists report their counts through setPictureBookCount
 * and setDubbingCount.
 */
public final class ChildWorkActivity extends BaseActivity {
    /**
     * Key shared by Companion.start, which writes it, and initWithBundle, which reads it.
     */
    private static final String PARAM_CHILD_ID = "childId";

    public static final Companion Companion = new Companion();
    /**
     * Same object as Companion, under a second name.
     */
    public static final Companion companion = Companion;

    private long childId;
    private ChildProfileViewModel profileViewModel;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The "childId" extra is read back in initWithBundle.
         */
        public final void start(Context context, long childId) {
            Intent intent = new Intent(context, ChildWorkActivity.class);
            intent.putExtra(PARAM_CHILD_ID, childId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return AppRes.Layout.yjr_learn_free_act_child_work;
    }

    @Override
    public void initWithBundle(Bundle bundle) {
        // A missing extra gives 0, and both the profile and the works pager then use id 0.
        childId = getIntent().getLongExtra(PARAM_CHILD_ID, 0L);
    }

    @Override
    public void initData() {
        profileViewModel = ChildProfileViewModel.Companion.get(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileViewModel.getProfile().observe(this, new Observer<ArchData<ApiChildProfile>>() {
            @Override
            public void onChanged(ArchData<ApiChildProfile> result) {
                // The avatar and nickname are set only when handleResult invokes the lambda with
                // the profile.
                handleResult(result, profile -> {
                    ((SimpleDraweeView) findViewById(AppRes.Id.sdvChildAvatar)).setImageURI(profile.getAvatar());
                    ((TextView) findViewById(AppRes.Id.tvChildName)).setText(profile.getNickname());
                    return Unit.INSTANCE;
                });
            }
        });
        // Runs after observe, so the first profile result reaches the views.
        profileViewModel.loadProfile(childId);
        // The child's works: picture-book works on page 0, dubbing works on page 1; each count
        // switches to its page.
        final ViewPager viewPager = (ViewPager) findViewById(AppRes.Id.viewPager);
        // The adapter gets the same childId as the profile, so both halves of the screen show one
        // child.
        viewPager.setAdapter(new WorkPagerAdapter(getSupportFragmentManager(), childId));
        findViewById(AppRes.Id.tvPictureBookCount).setOnClickListener(v -> viewPager.setCurrentItem(0));
        findViewById(AppRes.Id.tvDubbingCount).setOnClickListener(v -> viewPager.setCurrentItem(1));
    }

    /**
     * The format string receives count as its argument, so 3 becomes the resource's text with 3
     * filled in.
     */
    public final void setPictureBookCount(int count) {
        ((TextView) findViewById(AppRes.Id.tvPictureBookCount)).setText(getString(R.string.dubbing_child_picture_book_count, count));
    }

    public final void setDubbingCount(int count) {
        ((TextView) findViewById(AppRes.Id.tvDubbingCount)).setText(getString(R.string.dubbing_child_dubbing_count, count));
    }
}
