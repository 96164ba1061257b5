/*
 * Screen for one homework. It shows a header image and title, a scrollable list of step items
 * built from the content the view model loads, and a top bar whose opacity follows the scroll
 * position. Content is observed again on each onResume, and each delivery rebuilds the whole item
 * list through populateItems. On the first build, items slide in on a 250 ms stagger, and
 * afterwards the last available unfinished item is shaken; entranceDone then makes later builds
 * show items at once. The static access methods let the nested callback classes reach this
 * activity's private fields and methods.
 */
package com.brarenor.homework.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.b.c_2;
import com.qmuiteam.qmui.b.h_2;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.util.DelayKt;
import com.brarenor.base.widget.ObservableScrollView;
import com.brarenor.base.widget.ObservableScrollViewListener;
import com.brarenor.homework.R;
import com.brarenor.homework.bean.HomeworkContent;
import com.brarenor.homework.bean.HomeworkState;
import com.brarenor.homework.bean.HomeworkStateType;
import com.brarenor.homework.viewmodel.HomeworkContentViewModel;
import com.brarenor.homework.widget.DownloadState;
import com.brarenor.homework.widget.HomeworkInfoItemLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

public final class HomeworkInfoActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Read from the Intent; it is 0 when the extra is missing.
     */
    private int homeworkId;
    /**
     * False until the first ShakeCurrentItem run. While it is false, populateItems hides items and
     * animates them in; once it is true, items are shown immediately.
     */
    private boolean entranceDone;
    /**
     * Background view of the last available, unfinished item in the most recent build, or null if
     * there is none; ShakeCurrentItem acts on this view.
     */
    private View currentItemView;
    /**
     * Set in initViewModel. Every read goes through a null check that throws if the field is still
     * unset.
     */
    private HomeworkContentViewModel contentViewModel;
    /**
     * -1 means not measured yet; the first scroll event computes it from view heights.
     */
    private int scrollThreshold = -1;
    /**
     * Image address passed in the Intent. The loaded homework's image is compared against it, so
     * the header is reloaded only when the two differ.
     */
    private String homeworkImage = "";
    /**
     * Views cached by id; it is created on first lookup.
     */
    private HashMap _vhCache;

    @Override
    public View _$_findCachedViewById(int i) {
        if (_vhCache == null) {
            _vhCache = new HashMap();
        }
        View view = (View) _vhCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _vhCache.put(i, view);
        }
        return view;
    }

    @Override
    public void parseIntent() {
        // A missing homeworkId extra yields 0.
        homeworkId = getIntent().getIntExtra("homeworkId", 0);
        String stringExtra = getIntent().getStringExtra("homeworkImage");
        // Throws if the homeworkImage extra is absent, so every launch must supply it, as
        // Companion.start does.
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(PARAM_HOMEWORK_IMAGE)");
        homeworkImage = stringExtra;
    }

    @Override
    public void initViewModel() {
        HomeworkContentViewModel with = HomeworkContentViewModel.Companion.getInstance(this);
        Intrinsics.checkExpressionValueIsNotNull(with, "HomeworkContentViewModel.getInstance(this)");
        contentViewModel = with;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_homework_act_homework_info;
    }

    @Override
    public void initEvent() {
        // Held in an IntRef so the scroll listener created below can read the value this method
        // sets.
        Ref.IntRef statusBarHeight = new Ref.IntRef();
        statusBarHeight.element = 0;
        // On API 20 and above, topSpace takes the height that h_2.a returns, and the scroll
        // threshold later subtracts that same value. Below API 20, the space is one pixel high and
        // the value stays 0.
        if (Build.VERSION.SDK_INT >= 20) {
            statusBarHeight.element = h_2.a((Context) this);
            View topSpace = _$_findCachedViewById(R.id.topSpace);
            Intrinsics.checkExpressionValueIsNotNull(topSpace, "topSpace");
            topSpace.setLayoutParams(new ConstraintLayout.LayoutParams(-1, statusBarHeight.element));
            h_2.a((Activity) this, getResources().getColor(R.color.yjr_pub_transparent));
        } else {
            View topSpace2 = _$_findCachedViewById(R.id.topSpace);
            Intrinsics.checkExpressionValueIsNotNull(topSpace2, "topSpace");
            topSpace2.setLayoutParams(new ConstraintLayout.LayoutParams(-1, 1));
        }
        ((ImageView) _$_findCachedViewById(R.id.imavBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeworkInfoActivity.this.onBackPressed();
            }
        });
        ((ObservableScrollView) _$_findCachedViewById(R.id.scrollView)).setObservableScrollViewListener(new ObservableScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                Intrinsics.checkParameterIsNotNull(scrollView, "scrollView");
                // The distance after which the top bar is fully opaque is measured on first scroll
                if (-1 == HomeworkInfoActivity.access$getScrollThreshold$p(HomeworkInfoActivity.this)) {
                    HomeworkInfoActivity activity = HomeworkInfoActivity.this;
                    SimpleDraweeView sdvTopPic = (SimpleDraweeView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.sdvTopPic);
                    Intrinsics.checkExpressionValueIsNotNull(sdvTopPic, "sdvTopPic");
                    // For example, a top picture 600 px high, a stored height of 60 and a title 40
                    // px high give a threshold of 500.
                    int height = sdvTopPic.getHeight() - statusBarHeight.element;
                    TextView tvTitle = (TextView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.tvTitle);
                    Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
                    HomeworkInfoActivity.access$setScrollThreshold$p(activity, height - tvTitle.getHeight());
                }
                // Beyond the threshold the bar is fully opaque. Below it, alpha rises linearly: y
                // 250 with threshold 500 gives 0.5, and negative overscroll counts as 0.
                if (y > HomeworkInfoActivity.access$getScrollThreshold$p(HomeworkInfoActivity.this)) {
                    View vTopBg = HomeworkInfoActivity.this._$_findCachedViewById(R.id.vTopBg);
                    Intrinsics.checkExpressionValueIsNotNull(vTopBg, "vTopBg");
                    vTopBg.setAlpha(1.0F);
                    return;
                }
                float alpha = (float) (y < 0 ? 0 : y) / HomeworkInfoActivity.access$getScrollThreshold$p(HomeworkInfoActivity.this);
                // The main colour is applied on every scroll below the threshold, before the alpha
                // is set.
                HomeworkInfoActivity.this._$_findCachedViewById(R.id.vTopBg)
                        .setBackgroundColor(HomeworkInfoActivity.this.getResources()
                        .getColor(R.color.yjr_pub_main_color));
                View vTopBg = HomeworkInfoActivity.this._$_findCachedViewById(R.id.vTopBg);
                Intrinsics.checkExpressionValueIsNotNull(vTopBg, "vTopBg");
                vTopBg.setAlpha(alpha);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((SimpleDraweeView) _$_findCachedViewById(R.id.sdvTopPic)).setImageURI(homeworkImage);
        ((SimpleDraweeView) _$_findCachedViewById(R.id.sdvCover)).setImageURI(homeworkImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume calls loadContent again and attaches a new observer, so coming back from a
        // step screen rebuilds the items from freshly delivered content.
        observeHomeworkContent();
    }

    private final void observeHomeworkContent() {
        HomeworkContentViewModel homeworkContentViewModel = this.contentViewModel;
        if (homeworkContentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeworkContentVM");
        }
        // The observer is bound to this activity's lifecycle, and each Resource is handed to
        // handleResource with OnContentLoaded as the callback.
        homeworkContentViewModel.loadContent(this.homeworkId).observe((LifecycleOwner) this, (Observer) new Observer() {
            public final void handle(Resource<HomeworkContent> resource) {
                final class OnContentLoaded extends Lambda implements Function1 {
                    OnContentLoaded() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onContent((HomeworkContent) o);
                        return Unit.INSTANCE;
                    }

                    public final void onContent(HomeworkContent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        TextView tvTitle = (TextView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.tvTitle);
                        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
                        tvTitle.setText(it.getHomework().getTitle());
                        TextView tvTitle2 = (TextView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.tvTitle2);
                        Intrinsics.checkExpressionValueIsNotNull(tvTitle2, "tvTitle2");
                        tvTitle2.setText(it.getHomework().getTitle());
                        TextView tvDes = (TextView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.tvDes);
                        Intrinsics.checkExpressionValueIsNotNull(tvDes, "tvDes");
                        tvDes.setText(it.getHomework().getSubtitle());
                        TextView tvState = (TextView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.tvState);
                        Intrinsics.checkExpressionValueIsNotNull(tvState, "tvState");
                        // The completed flag selects which of the two status strings is shown.
                        tvState.setText(it.getHomework().getCompleted() ? "\u5df2\u5b8c\u6210"
                                : "\u672a\u5b8c\u6210");
                        if (!Intrinsics.areEqual(HomeworkInfoActivity.access$getHomeworkImage$p(HomeworkInfoActivity.this),
                                it.getHomework().getImage())) {
                            ((SimpleDraweeView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.sdvTopPic))
                                    .setImageURI(it.getHomework().getImage());
                            ((SimpleDraweeView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.sdvCover))
                                    .setImageURI(it.getHomework().getImage());
                        }
                        // The experience label is only ever made visible, for homeworks of type
                        // EXPERIENCE; nothing in this class hides it again.
                        if (Intrinsics.areEqual(it.getHomework().getType(), "EXPERIENCE")) {
                            ImageView imavExperienceLabel = (ImageView) HomeworkInfoActivity.this._$_findCachedViewById(R.id.imavExperienceLabel);
                            Intrinsics.checkExpressionValueIsNotNull(imavExperienceLabel, "imavExperienceLabel");
                            imavExperienceLabel.setVisibility(0);
                        }
                        // The homework title is passed on so that result items can forward it to
                        // CheckResultActivity.
                        HomeworkInfoActivity.access$populateItems(HomeworkInfoActivity.this, it.getStates(), it.getHomework().getTitle());
                    }
                }
                HomeworkInfoActivity.access$handleResource(HomeworkInfoActivity.this, resource, (Function1) new OnContentLoaded());
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });
    }

    /**
     * Rebuilds the step list from scratch. It clears the container, adds a spacer at each end, and
     * adds one HomeworkInfoItemLayout for each state that is neither skipped nor DEFAULT, in list
     * order.
     */
    private final void populateItems(List<HomeworkState> list, String str) {
        ((LinearLayout) _$_findCachedViewById(R.id.llAllItem)).removeAllViews();
        // Reset so that no view from a previous build can become the shake target.
        this.currentItemView = null;
        Context context = this;
        Space space = new Space(context);
        ((LinearLayout) _$_findCachedViewById(R.id.llAllItem)).addView(space, new LinearLayout.LayoutParams(-1, c_2.a(context, 8)));
        // Counts the scheduled entrance animations. It sets each item's delay and also the delay
        // of the final shake.
        Ref.IntRef delayIndex = new Ref.IntRef();
        delayIndex.element = 0;
        for (HomeworkState state : list) {
            if (!state.getSkip() && state.getType() != HomeworkStateType.DEFAULT) {
                HomeworkInfoItemLayout homeworkInfoItemLayout = new HomeworkInfoItemLayout(context);
                homeworkInfoItemLayout.setClickCallback(new HomeworkInfoActivity$populateItems$2(state, homeworkInfoItemLayout, this, str, delayIndex));
                homeworkInfoItemLayout.setHomeworkState(state.getType(), state.getAvailable(), state.getFinished());
                // An available exam without local resources shows the not-downloaded flag until a
                // download completes through the click callback.
                if (state.getType() == HomeworkStateType.EXAM && state.getAvailable() && StringsKt.isBlank((CharSequence) state.getLocalResDir())) {
                    HomeworkInfoItemLayout.setDownloadState$default(homeworkInfoItemLayout, DownloadState.UN_DOWNLOAD, 0, 2, null);
                }
                ((LinearLayout) _$_findCachedViewById(R.id.llAllItem)).addView(homeworkInfoItemLayout);
                // When several items are available and unfinished, the last one in the list
                // becomes the current item.
                if (!state.getFinished() && !state.getSkip() && state.getAvailable()) {
                    this.currentItemView = homeworkInfoItemLayout.getBackgroundView();
                }
                // First build: each item starts hidden and its slide-in is scheduled after
                // delayIndex × 250 ms, giving 0, 250, 500 ms and so on. With four items,
                // delayIndex ends at 4.
                if (!this.entranceDone) {
                    homeworkInfoItemLayout.hideBackground();
                    DelayKt.runDelayed$default(delayIndex.element * 250,
                            (Function0) new HomeworkInfoActivity$populateItems$$inlined$forEach$lambda$1(homeworkInfoItemLayout, this, str, delayIndex),
                            null, 2, null);
                    delayIndex.element++;
                } else {
                    // Later builds show items at once and keep delayIndex at 1, so the shake
                    // follows after 500 ms. If no item is added at all, it stays 0 and the shake
                    // runs immediately.
                    delayIndex.element = 1;
                    homeworkInfoItemLayout.showBackground();
                }
            }
        }
        Space space2 = new Space(context);
        ((LinearLayout) _$_findCachedViewById(R.id.llAllItem)).addView(space2, new LinearLayout.LayoutParams(-1, c_2.a(context, 8)));
        // Once all items are shown, shake the item to continue with
        final class ShakeCurrentItem extends Lambda implements Function0 {
            ShakeCurrentItem() {
                super(0);
            }

            @Override
            public Object invoke() {
                shakeCurrentItem();
                return Unit.INSTANCE;
            }

            /**
             * entranceDone is set whether or not there is a current item, so every later build
             * skips the entrance animation.
             */
            public final void shakeCurrentItem() {
                if (HomeworkInfoActivity.access$getCurrentItemView$p(HomeworkInfoActivity.this) != null) {
                    com.b.a.a.c_2.a(new View[]{HomeworkInfoActivity.access$getCurrentItemView$p(HomeworkInfoActivity.this)}).f()
                            .h(2.0F, -2.0F, 2.0F, -2.0F, 2.0F, -2.0F, 0.0F).a(500L).c();
                }
                HomeworkInfoActivity.access$setEntranceDone$p(HomeworkInfoActivity.this, true);
            }
        }
        // The delay is delayIndex × 500 ms. For n animated items, the last slide-in starts at
        // 250(n−1) ms and ends 500 ms later, which is never after 500n ms, so the shake comes only
        // once all items have arrived; for example, n = 4 gives 2000 ms against a last slide
        // ending at 1250 ms.
        DelayKt.runDelayed$default(delayIndex.element * 500L, (Function0) new ShakeCurrentItem(), null, 2, null);
    }

    /**
     * Static accessors for the nested callback classes. The content view model accessor throws in
     * the same way as observeHomeworkContent if initViewModel has not run.
     */
    public static final View access$getCurrentItemView$p(HomeworkInfoActivity homeworkInfoActivity) {
        return homeworkInfoActivity.currentItemView;
    }

    public static final HomeworkContentViewModel access$getContentViewModel$p(HomeworkInfoActivity homeworkInfoActivity) {
        HomeworkContentViewModel homeworkContentViewModel = homeworkInfoActivity.contentViewModel;
        if (homeworkContentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeworkContentVM");
        }
        return homeworkContentViewModel;
    }

    public static final int access$getHomeworkId$p(HomeworkInfoActivity homeworkInfoActivity) {
        return homeworkInfoActivity.homeworkId;
    }

    public static final String access$getHomeworkImage$p(HomeworkInfoActivity homeworkInfoActivity) {
        return homeworkInfoActivity.homeworkImage;
    }

    public static final int access$getScrollThreshold$p(HomeworkInfoActivity homeworkInfoActivity) {
        return homeworkInfoActivity.scrollThreshold;
    }

    public static final void access$handleResource(HomeworkInfoActivity homeworkInfoActivity, Resource resource, Function1 callback) {
        homeworkInfoActivity.handleResource(resource, callback);
    }

    public static final void access$populateItems(HomeworkInfoActivity homeworkInfoActivity, List list, String str) {
        homeworkInfoActivity.populateItems(list, str);
    }

    public static final void access$setEntranceDone$p(HomeworkInfoActivity homeworkInfoActivity, boolean z) {
        homeworkInfoActivity.entranceDone = z;
    }

    public static final void access$setScrollThreshold$p(HomeworkInfoActivity homeworkInfoActivity, int i) {
        homeworkInfoActivity.scrollThreshold = i;
    }

    public static final void access$slideInView(HomeworkInfoActivity homeworkInfoActivity, View view, Animation.AnimationListener animationListener) {
        homeworkInfoActivity.slideInView(view, animationListener);
    }

    private final void slideInView(View view, Animation.AnimationListener animationListener) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the view starts one full width to the right of
        // its laid-out position and moves to it, with no vertical movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator(2.0f));
        translateAnimation.setDuration(500);
        // Fill-after keeps the view at its end position once the animation stops.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(animationListener);
        // The view is made visible before the animation starts, so a view that was hidden or gone
        // still shows while it slides in.
        view.setVisibility(0);
        view.startAnimation(translateAnimation);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Packs the homework id and image under the keys parseIntent reads. A null image fails the
         * parameter check here rather than later in parseIntent.
         */
        public final void start(Context context, int homeworkId, String image) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(image, "image");
            Intent intent = new Intent(context, HomeworkInfoActivity.class);
            intent.putExtra("homeworkId", homeworkId);
            intent.putExtra("homeworkImage", image);
            context.startActivity(intent);
        }
    }
}
