/*
 * Builds the account page for the signed-in child: avatar, nickname, a gender and age line, four
 * studied-content counters, work and favourite counts, and rows that open other screens. initViews
 * gets the ProfileViewModel for the host activity. initEvents binds the click handlers and the
 * scroll-driven title fade, resets the views and reapplies any saved title alpha.
 * onActivityCreated then observes the view model's user data and children index to fill the views.
 * onResume asks for a fresh index only while LoginManager reports a login, and resetUserInfo
 * returns everything to placeholders when there's no valid user.
 */
package com.brarenor.user.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.widget.ObservableScrollView;
import com.brarenor.base.widget.ScrollListener;
import com.brarenor.user.LoginManager;
import com.brarenor.offline.R;
import com.brarenor.user.bean.ApiChildrenIndex;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.profile.ProfileViewModel;
import com.brarenor.user.ui.activity.UserInfoActivity;
import com.brarenor.user.widget.AvatarPreviewDialog;
import com.brarenor.user.widget.MineItemLayout;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.ReadableInstant;
import org.joda.time.Years;

/**
 * Create instances through Companion.newInstance. Every view is reached through a private getter
 * backed by a Lazy field, so the lookup happens on the getter's first call rather than when the
 * layout is inflated.
 */
public final class MineFragment extends BaseFragment {
    static final KProperty[] delegatedProperties = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "sdvUserAvatar", "getSdvUserAvatar()Lcom/facebook/drawee/view/SimpleDraweeView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvUsername", "getTvUsername()Landroid/widget/TextView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvChildrenId", "getTvChildrenId()Landroid/widget/TextView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "scrollView", "getScrollView()Lcom/brarenor/base/widget/ObservableScrollView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "itemFeedback", "getItemFeedback()Lcom/brarenor/user/widget/MineItemLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "itemSettings", "getItemSettings()Lcom/brarenor/user/widget/MineItemLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "itemMyWork", "getItemMyWork()Lcom/brarenor/user/widget/MineItemLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "itemMyCollect", "getItemMyCollect()Lcom/brarenor/user/widget/MineItemLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "itemNewVersion", "getItemNewVersion()Lcom/brarenor/user/widget/MineItemLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "itemContactUs", "getItemContactUs()Lcom/brarenor/user/widget/MineItemLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "vClick2UserInfo", "getVClick2UserInfo()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvTitle", "getTvTitle()Landroid/widget/TextView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "vPictureBookClickArea", "getVPictureBookClickArea()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "vSongClickArea", "getVSongClickArea()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "vCartoonClickArea", "getVCartoonClickArea()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "vDubbingClickArea", "getVDubbingClickArea()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "imavPerfectInfo", "getImavPerfectInfo()Landroid/widget/ImageView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvPictureBookCount", "getTvPictureBookCount()Landroid/widget/TextView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvSongCount", "getTvSongCount()Landroid/widget/TextView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvCartoonCount", "getTvCartoonCount()Landroid/widget/TextView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MineFragment.class),
                    "tvDubbingCount", "getTvDubbingCount()Landroid/widget/TextView;"))};
    public static final Companion Companion = new Companion(null);

    
    /**
     * Each Lazy field here runs its finder class once, on the first getValue, and then returns
     * that same view object for the rest of this fragment instance's life.
     */
    private final Lazy sdvUserAvatar$delegate = LazyKt.lazy(new SdvUserAvatarFinder());
    
    private final Lazy tvUsername$delegate = LazyKt.lazy(new TvUsernameFinder());
    
    private final Lazy tvChildrenId$delegate = LazyKt.lazy(new TvChildrenIdFinder());
    
    private final Lazy scrollView$delegate = LazyKt.lazy(new ScrollViewFinder());
    
    private final Lazy itemFeedback$delegate = LazyKt.lazy(new ItemFeedbackFinder());
    
    private final Lazy itemSettings$delegate = LazyKt.lazy(new ItemSettingsFinder());
    
    private final Lazy itemMyWork$delegate = LazyKt.lazy(new ItemMyWorkFinder());
    
    private final Lazy itemMyCollect$delegate = LazyKt.lazy(new ItemMyCollectFinder());
    
    private final Lazy itemNewVersion$delegate = LazyKt.lazy(new ItemNewVersionFinder());
    
    private final Lazy itemContactUs$delegate = LazyKt.lazy(new ItemContactUsFinder());
    
    private final Lazy vClick2UserInfo$delegate = LazyKt.lazy(new VClick2UserInfoFinder());
    
    private final Lazy tvTitle$delegate = LazyKt.lazy(new TvTitleFinder());
    
    private final Lazy vPictureBookClickArea$delegate = LazyKt.lazy(new VPictureBookClickAreaFinder());
    
    private final Lazy vSongClickArea$delegate = LazyKt.lazy(new VSongClickAreaFinder());
    
    private final Lazy vCartoonClickArea$delegate = LazyKt.lazy(new VCartoonClickAreaFinder());
    
    private final Lazy vDubbingClickArea$delegate = LazyKt.lazy(new VDubbingClickAreaFinder());
    
    private final Lazy imavPerfectInfo$delegate = LazyKt.lazy(new ImavPerfectInfoFinder());
    
    private final Lazy tvPictureBookCount$delegate = LazyKt.lazy(new TvPictureBookCountFinder());
    
    private final Lazy tvSongCount$delegate = LazyKt.lazy(new TvSongCountFinder());
    
    private final Lazy tvCartoonCount$delegate = LazyKt.lazy(new TvCartoonCountFinder());
    
    private final Lazy tvDubbingCount$delegate = LazyKt.lazy(new TvDubbingCountFinder());
    /**
     * -1 means not yet measured. The scroll listener replaces it on its first callback with 80dp
     * converted to pixels, for example 240 on a 3.0 density screen, and keeps that value
     * afterwards.
     */
    private int headerHeight = -1;
    /**
     * Assigned only in initViews. onActivityCreated and onResume throw an uninitialized-property
     * exception if they run before that assignment.
     */
    private ProfileViewModel userViewModel;
    /**
     * Stays null until something assigns it, in which case clearViewCache does nothing.
     */
    private HashMap viewCache;
    /**
     * The title's current alpha, 0 to 1. It is written by the scroll listener and by the restore
     * step in initEvents, and saved under "topVisibility" in onSaveInstanceState.
     */
    private float topVisibility;

    /**
     * Typed accessors over the Lazy fields; the first call on each one performs the findView
     * lookup and casts the result.
     */
    private final TextView getTvSongCount() {
        return (TextView) tvSongCount$delegate.getValue();
    }

    private final TextView getTvCartoonCount() {
        return (TextView) tvCartoonCount$delegate.getValue();
    }

    private final TextView getTvDubbingCount() {
        return (TextView) tvDubbingCount$delegate.getValue();
    }

    /**
     * Puts every user-dependent view back to its signed-out state: an empty avatar URI, the fixed
     * registration prompt as the name, a blank info line and "0" in all six counters. Runs at the
     * end of initEvents and whenever the observed user data is null or flagged as exited. It
     * doesn't touch the perfect-info icon's visibility.
     */
    @SuppressLint({"SetTextI18n"})
    private final void resetUserInfo() {
        getSdvUserAvatar().setImageURI("");
        getTvUsername().setText("点击注册");
        getTvChildrenId().setText("");
        getTvPictureBookCount().setText("0");
        getTvSongCount().setText("0");
        getTvCartoonCount().setText("0");
        getTvDubbingCount().setText("0");
        getItemMyWork().setSubText("0");
        getItemMyCollect().setSubText("0");
    }

    @Override
    public void initParams() {
    }

    /**
     * Passes the host activity, not this fragment, to ProfileViewModel.Companion.get. With no
     * activity attached, this throws NullPointerException before get runs.
     */
    @Override
    public void initViews() {
        ProfileViewModel.Companion companion = ProfileViewModel.Companion;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.userViewModel = companion.get(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_user_frg_main_mine;
    }

    /**
     * Binds every click target, installs the scroll listener, resets the user views and then
     * applies any saved title alpha. resetUserInfo comes after the bindings, so the counters read
     * "0" until the observers added in onActivityCreated deliver data. Each binding's return value
     * goes to addDisposable.
     */
    @Override
    public void initEvents() {
        addDisposable(DebouncedClickKt.debounceClicks(getVPictureBookClickArea(), OpenStudiedPictureBook.INSTANCE));
        addDisposable(DebouncedClickKt.debounceClicks(getVSongClickArea(), OpenStudiedSong.INSTANCE));
        addDisposable(DebouncedClickKt.debounceClicks(getVCartoonClickArea(), OpenStudiedAnimation.INSTANCE));
        addDisposable(DebouncedClickKt.debounceClicks(getVDubbingClickArea(), OpenStudiedDubbing.INSTANCE));
        addDisposable(ViewClickKt.onViewClick(getItemMyWork(), OpenMyWork.INSTANCE));
        addDisposable(ViewClickKt.onViewClick(getItemMyCollect(), OpenMyCollect.INSTANCE));
        // Fades the title in as the page scrolls over the header, then keeps it fully shown past
        // the header. The visibility it reaches is mirrored into topVisibility so it survives a
        // state save.
        getScrollView().setObservableScrollViewListener(new ScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                Intrinsics.checkParameterIsNotNull(scrollView, "scrollView");
                // The header height depends on display density, which is read through the
                // activity, so it is computed on the first scroll event and reused after that.
                if (-1 == headerHeight) {
                    headerHeight = QMUIDisplayHelper.dp2px((Context) getActivity(), 80);
                }
                // Past the header the title is fully opaque. For example, with headerHeight 240, y
                // 300 gives alpha 1 and VISIBLE.
                if (y > headerHeight) {
                    topVisibility = 1.0f;
                    getTvTitle().setVisibility(View.VISIBLE);
                    getTvTitle().setAlpha(1.0f);
                } else {
                    // title fades in while scrolling over the header
                    float alpha = (float) (y < 0 ? 0 : y) / headerHeight;
                    // Worked example: with headerHeight 240, y 120 gives 120 / 240 = 0.5. A
                    // negative overscroll y such as -30 is clamped to 0, which gives alpha 0.
                    topVisibility = alpha;
                    TextView tvTitle = getTvTitle();
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }
                    // The background colour is set only in this branch, on every call; the y >
                    // headerHeight branch leaves the background as it last was.
                    tvTitle.setBackgroundColor(ActivityCompat.getColor((Context) activity, R.color.yjr_pub_pure_write));
                    // At exactly 0 the title becomes INVISIBLE, not GONE, so it keeps its
                    // layout space.
                    if (alpha > 0) {
                        getTvTitle().setVisibility(View.VISIBLE);
                    } else {
                        getTvTitle().setVisibility(View.INVISIBLE);
                    }
                    getTvTitle().setAlpha(alpha);
                }
            }
        });
        // Contact-us hands OpenCourseSchool to withActivity together with this fragment, and
        // OpenCourseSchool expects a FragmentActivity argument.
        addDisposable(ViewClickKt.onViewClick(getItemFeedback(), OpenFeedback.INSTANCE));
        addDisposable(ViewClickKt.onViewClick(getItemContactUs(), new OpenCourseSchoolAction()));
        addDisposable(DebouncedClickKt.debounceClicks(getItemSettings(), OpenSettings.INSTANCE));
        // The new-version row starts GONE. Its click handler is still bound, so making the row
        // visible makes it clickable.
        getItemNewVersion().setVisibility(View.GONE);
        // Opens a fixed web page through an ACTION_VIEW intent. The catch takes any Exception, so
        // a failure to start an activity leaves the tap with no effect and no message.
        addDisposable(ViewClickKt.onViewClick(getItemNewVersion(), new OpenNewVersionAction()));
        // The header area and the avatar both open UserInfoActivity. The avatar also gets a
        // preview handler each time valid user data arrives in onActivityCreated.
        addDisposable(ViewClickKt.onViewClick(getVClick2UserInfo(), new OpenUserInfoAction()));
        addDisposable(DebouncedClickKt.debounceClicks(getSdvUserAvatar(), new OpenUserInfoFromAvatarAction()));
        resetUserInfo();
        // A value of -1 means nothing was saved, matching the default passed to getFloat. Any
        // other value is applied, including 0, which leaves the title INVISIBLE.
        if (getSavedState() != null) {
            Bundle bundle = getSavedState();
            Float savedTopVisibility = bundle != null ? Float.valueOf(bundle.getFloat("topVisibility", -1.0f)) : null;
            if (!Intrinsics.areEqual((Object) Float.valueOf(-1.0f), (Object) savedTopVisibility)) {
                TextView tvTitle = getTvTitle();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                tvTitle.setBackgroundColor(ActivityCompat.getColor((Context) activity, R.color.yjr_pub_pure_write));
                if (savedTopVisibility == null) {
                    Intrinsics.throwNpe();
                }
                // Follows the same rule as the scroll listener, so a restored 0 hides the title
                // but keeps its layout space.
                if (savedTopVisibility.floatValue() > 0.0f) {
                    getTvTitle().setVisibility(View.VISIBLE);
                } else {
                    getTvTitle().setVisibility(View.INVISIBLE);
                }
                getTvTitle().setAlpha(savedTopVisibility.floatValue());
                // Copying the restored value into the field means a second save before any scroll
                // keeps it, instead of writing the initial 0.
                this.topVisibility = savedTopVisibility.floatValue();
            }
        }
    }

    /**
     * Called from onDestroyView; clearing the map leaves the Lazy view fields as they are.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Both observers use getViewLifecycleOwner, so they stop receiving updates once this
     * fragment's view is destroyed. userViewModel must already be set by initViews.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ProfileViewModel profileViewModel = this.userViewModel;
        if (profileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        }
        profileViewModel.getUserData().observe(getViewLifecycleOwner(), new Observer<AppUserData>() {
            @Override
            public void onChanged(final AppUserData data) {
                // Null data, or data whose isExit is true, is treated as signed out and falls back
                // to the placeholders.
                if (data != null && !data.isExit()) {
                    getSdvUserAvatar().setImageURI(data.getChildAvatar());
                    // TextUtils.isEmpty is true for both null and "", so either one shows the
                    // fixed nickname placeholder.
                    getTvUsername().setText(TextUtils.isEmpty(data.getChildNickname())
                            ? "宝贝昵称" : data.getChildNickname());
                    TextView view;
                    String text;
                    // A complete child profile hides the perfect-info icon, using INVISIBLE so its
                    // space is kept, and shows gender plus age. An incomplete profile shows the
                    // icon and a fixed prompt instead.
                    if (data.getChildComplete()) {
                        getImavPerfectInfo().setVisibility(View.INVISIBLE);
                        view = getTvChildrenId();
                        StringBuilder builder = new StringBuilder();
                        String gender;
                        // Gender codes 1 and 2 each map to a label ending in a separator; any
                        // other code adds nothing, so only the age shows. For example, code 1 with
                        // a child 27 months old yields the label followed by 2岁3个月.
                        switch (data.getChildGender()) {
                            case 1:
                                gender = "男 · ";
                                break;
                            case 2:
                                gender = "女 · ";
                                break;
                            default:
                                gender = "";
                                break;
                        }
                        text = builder.append(gender).append(formatBirthday(data.getChildBirthday())).toString();
                    } else {
                        getImavPerfectInfo().setVisibility(View.VISIBLE);
                        view = getTvChildrenId();
                        text = "完善个人信息，免费领取体验课";
                    }
                    view.setText(text);
                    // Holds the data from this emission, so the preview dialog shows the avatar
                    // URL that was current when this binding was made.
                    final class AvatarPreviewAction extends Lambda implements Function0 {
                        AvatarPreviewAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                            new AvatarPreviewDialog((Context) activity, data.getChildAvatar()).show();
                            return Unit.INSTANCE;
                        }
                    }
                    // A new binding is added on every emission that carries valid data.
                    addDisposable(DebouncedClickKt.debounceClicks(getSdvUserAvatar(), new AvatarPreviewAction()));
                } else {
                    resetUserInfo();
                }
            }
        });
        ProfileViewModel profileViewModel2 = this.userViewModel;
        if (profileViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        }
        // Each emission is an ArchData wrapping an ApiChildrenIndex. The load is started from
        // onResume.
        profileViewModel2.observeChildrenIndex().observe(getViewLifecycleOwner(), new Observer<ArchData<ApiChildrenIndex>>() {
            @Override
            public void onChanged(ArchData<ApiChildrenIndex> result) {
                final class ShowChildrenIndex extends Lambda implements Function1 {
                    ShowChildrenIndex() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        show((ApiChildrenIndex) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Writes each count as a plain decimal string. The four studied counters go to
                     * their TextViews, and the total works and favourites go to the sub text of
                     * the two rows.
                     */
                    public final void show(ApiChildrenIndex it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        getTvPictureBookCount().setText(String.valueOf(it.getCountPictureBook()));
                        getTvSongCount().setText(String.valueOf(it.getCountSong()));
                        getTvCartoonCount().setText(String.valueOf(it.getCountAnimation()));
                        getTvDubbingCount().setText(String.valueOf(it.getCountDubbing()));
                        getItemMyWork().setSubText(String.valueOf(it.getCountAllWorks()));
                        getItemMyCollect().setSubText(String.valueOf(it.getCountFavorite()));
                    }
                }
                // The result and the ShowChildrenIndex callback are handed to BaseFragment's
                // handleResult, which decides when the callback receives the index.
                BaseFragment.handleResult$default(MineFragment.this, result, null, new ShowChildrenIndex(), 2, null);
            }
        });
    }

    /**
     * Converts an epoch-millisecond birthday, read in Joda's default time zone, into an age text
     * of whole years plus leftover months. Example: born 27 whole months ago gives yearsBetween 2
     * and monthsBetween 27, so the result is 2岁3个月. Born 5 months ago gives 5个月, because a zero
     * year part is left out. A null birthday returns "".
     */
    private final String formatBirthday(Long birthday) {
        if (birthday == null) {
            return "";
        }
        DateTime birth = new DateTime(birthday.longValue());
        DateTime now = DateTime.now();
        ReadableInstant baseDateTime = birth;
        ReadableInstant baseDateTime2 = now;
        Years years = Years.yearsBetween(baseDateTime, baseDateTime2);
        Months months = Months.monthsBetween(baseDateTime, baseDateTime2);
        Intrinsics.checkExpressionValueIsNotNull(years, "y");
        // The year part appears only when at least one whole year has passed.
        String str = years.getYears() != 0 ? years.getYears() + "岁" : "";
        Intrinsics.checkExpressionValueIsNotNull(months, "m");
        // Months are counted over the whole span and reduced modulo 12, so months already covered
        // by the year part aren't counted twice; for example, 27 months becomes 3.
        return str + (((long) months.getMonths()) % 12) + "个月";
    }

    /**
     * Clears the view cache after the superclass has torn down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Requests the children index on every resume while logged in, so counts changed on other
     * screens are fetched again when this page returns. When logged out, the views keep whatever
     * they last showed, which is the placeholder zeros after a reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.INSTANCE.isLoggedIn()) {
            ProfileViewModel profileViewModel = this.userViewModel;
            if (profileViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            }
            profileViewModel.loadChildrenIndex();
        }
    }

    /**
     * Saves the title alpha for initEvents to read back through getSavedState. The values written
     * here lie between 0 and 1, so they never equal the -1 sentinel used there.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        bundle.putFloat("topVisibility", this.topVisibility);
    }

    private final SimpleDraweeView getSdvUserAvatar() {
        return (SimpleDraweeView) sdvUserAvatar$delegate.getValue();
    }

    private final TextView getTvUsername() {
        return (TextView) tvUsername$delegate.getValue();
    }

    private final TextView getTvChildrenId() {
        return (TextView) tvChildrenId$delegate.getValue();
    }

    private final ObservableScrollView getScrollView() {
        return (ObservableScrollView) scrollView$delegate.getValue();
    }

    private final MineItemLayout getItemFeedback() {
        return (MineItemLayout) itemFeedback$delegate.getValue();
    }

    private final MineItemLayout getItemSettings() {
        return (MineItemLayout) itemSettings$delegate.getValue();
    }

    private final MineItemLayout getItemMyWork() {
        return (MineItemLayout) itemMyWork$delegate.getValue();
    }

    private final MineItemLayout getItemMyCollect() {
        return (MineItemLayout) itemMyCollect$delegate.getValue();
    }

    private final MineItemLayout getItemNewVersion() {
        return (MineItemLayout) itemNewVersion$delegate.getValue();
    }

    private final MineItemLayout getItemContactUs() {
        return (MineItemLayout) itemContactUs$delegate.getValue();
    }

    private final View getVClick2UserInfo() {
        return (View) vClick2UserInfo$delegate.getValue();
    }

    private final TextView getTvTitle() {
        return (TextView) tvTitle$delegate.getValue();
    }

    private final View getVPictureBookClickArea() {
        return (View) vPictureBookClickArea$delegate.getValue();
    }

    private final View getVSongClickArea() {
        return (View) vSongClickArea$delegate.getValue();
    }

    private final View getVCartoonClickArea() {
        return (View) vCartoonClickArea$delegate.getValue();
    }

    private final View getVDubbingClickArea() {
        return (View) vDubbingClickArea$delegate.getValue();
    }

    private final ImageView getImavPerfectInfo() {
        return (ImageView) imavPerfectInfo$delegate.getValue();
    }

    private final TextView getTvPictureBookCount() {
        return (TextView) tvPictureBookCount$delegate.getValue();
    }

    /**
     * Each finder class below initialises one Lazy field. Its invoke looks up one layout id with
     * findView and casts the result to the getter's type, so a view of another type under that id
     * fails with ClassCastException on first access.
     */
    private final class SdvUserAvatarFinder extends Lambda implements Function0 {
        SdvUserAvatarFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (SimpleDraweeView) findView(R.id.sdvUserAvatar);
        }
    }

    private final class TvUsernameFinder extends Lambda implements Function0 {
        TvUsernameFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvUsername);
        }
    }

    private final class TvChildrenIdFinder extends Lambda implements Function0 {
        TvChildrenIdFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvChildrenId);
        }
    }

    private final class ScrollViewFinder extends Lambda implements Function0 {
        ScrollViewFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ObservableScrollView) findView(R.id.scrollView);
        }
    }

    private final class ItemFeedbackFinder extends Lambda implements Function0 {
        ItemFeedbackFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (MineItemLayout) findView(R.id.itemFeedback);
        }
    }

    private final class ItemSettingsFinder extends Lambda implements Function0 {
        ItemSettingsFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (MineItemLayout) findView(R.id.itemSettings);
        }
    }

    private final class ItemMyWorkFinder extends Lambda implements Function0 {
        ItemMyWorkFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (MineItemLayout) findView(R.id.itemMyWork);
        }
    }

    private final class ItemMyCollectFinder extends Lambda implements Function0 {
        ItemMyCollectFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (MineItemLayout) findView(R.id.itemMyCollect);
        }
    }

    private final class ItemNewVersionFinder extends Lambda implements Function0 {
        ItemNewVersionFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (MineItemLayout) findView(R.id.itemNewVersion);
        }
    }

    private final class ItemContactUsFinder extends Lambda implements Function0 {
        ItemContactUsFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (MineItemLayout) findView(R.id.itemContactUs);
        }
    }

    /**
     * The click-area finders return the found view as a plain View, with no cast.
     */
    private final class VClick2UserInfoFinder extends Lambda implements Function0 {
        VClick2UserInfoFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return findView(R.id.vClick2UserInfo);
        }
    }

    private final class TvTitleFinder extends Lambda implements Function0 {
        TvTitleFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvTitle);
        }
    }

    private final class VPictureBookClickAreaFinder extends Lambda implements Function0 {
        VPictureBookClickAreaFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return findView(R.id.vPictureBookClickArea);
        }
    }

    private final class VSongClickAreaFinder extends Lambda implements Function0 {
        VSongClickAreaFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return findView(R.id.vSongClickArea);
        }
    }

    private final class VCartoonClickAreaFinder extends Lambda implements Function0 {
        VCartoonClickAreaFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return findView(R.id.vCartoonClickArea);
        }
    }

    private final class VDubbingClickAreaFinder extends Lambda implements Function0 {
        VDubbingClickAreaFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return findView(R.id.vDubbingClickArea);
        }
    }

    private final class ImavPerfectInfoFinder extends Lambda implements Function0 {
        ImavPerfectInfoFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (ImageView) findView(R.id.imavPerfectInfo);
        }
    }

    private final class TvPictureBookCountFinder extends Lambda implements Function0 {
        TvPictureBookCountFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvPictureBookCount);
        }
    }

    private final class TvSongCountFinder extends Lambda implements Function0 {
        TvSongCountFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvSongCount);
        }
    }

    private final class TvCartoonCountFinder extends Lambda implements Function0 {
        TvCartoonCountFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvCartoonCount);
        }
    }

    private final class TvDubbingCountFinder extends Lambda implements Function0 {
        TvDubbingCountFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (TextView) findView(R.id.tvDubbingCount);
        }
    }

    /**
     * Contact-us action: forwards this fragment and the OpenCourseSchool instance to
     * FragmentUiKt.withActivity.
     */
    private final class OpenCourseSchoolAction extends Lambda implements Function0 {
        OpenCourseSchoolAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            FragmentUiKt.withActivity(MineFragment.this, OpenCourseSchool.INSTANCE);
            return Unit.INSTANCE;
        }
    }

    /**
     * The link is parsed from a fixed string on each tap and opened through ACTION_VIEW via
     * startActivity.
     */
    private final class OpenNewVersionAction extends Lambda implements Function0 {
        OpenNewVersionAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            try {
                Uri uri = Uri.parse("https://www.pgyer.com/APP_SHORT_LINK");
                startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (Exception e) {
                // no app available to open the link
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens UserInfoActivity from the header area, and throws NullPointerException if the fragment
     * has no host activity.
     */
    private final class OpenUserInfoAction extends Lambda implements Function0 {
        OpenUserInfoAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            UserInfoActivity.Companion companion = UserInfoActivity.Companion;
            FragmentActivity activity = getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            companion.start((Context) activity);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same body as OpenUserInfoAction; initEvents binds it to the avatar.
     */
    private final class OpenUserInfoFromAvatarAction extends Lambda implements Function0 {
        OpenUserInfoFromAvatarAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            UserInfoActivity.Companion companion = UserInfoActivity.Companion;
            FragmentActivity activity = getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            companion.start((Context) activity);
            return Unit.INSTANCE;
        }
    }

    
    /**
     * Holds the factory for this fragment and has no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Attaches an empty argument Bundle, so getArguments is non-null even though nothing is
         * read from it here.
         */
        public final MineFragment newInstance() {
            Bundle bundle = new Bundle();
            MineFragment mineFragment = new MineFragment();
            mineFragment.setArguments(bundle);
            return mineFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
