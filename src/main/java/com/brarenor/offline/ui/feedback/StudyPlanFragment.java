/*
 * Shows the study-plan page: a pull-to-refresh list built from a course-index result, under a
 * header with the child's avatar and name from the profile data. initViews gets the profile and
 * course-index view models from the host activity, initEvents wires clicks, the refresh gesture
 * and the adapter, and onActivityCreated observes the course-index and string results. Each
 * course-index result clears and refills the one shared items list, which the multi-type adapter
 * renders by item class. onResume and each swipe call loadCourseIndex, and the string result's
 * callback calls it again, so the list is rebuilt after each of these.
 */
package com.brarenor.offline.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.item.HeightDividerAdapter;
import com.brarenor.base.item.HeightDividerBean;
import com.brarenor.base.helper.SwipeRefreshKt;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.ui.WebActivityParam;
import com.brarenor.base.ui.YjrWebActivity;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.model.ApiCourseIndex;
import com.brarenor.learn.model.IndexCourse;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnCommonBeanKt;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;
import com.brarenor.model.IndexBannerParam;
import com.brarenor.model.IndexBannerType;
import com.brarenor.offline.R;
import com.brarenor.offline.bean.PicType;
import com.brarenor.offline.bean.SPPic;
import com.brarenor.offline.viewmodel.CourseIndexViewModel;
import com.brarenor.offline.ui.index.EncourageTipDelegate;
import com.brarenor.offline.ui.index.HomeworkAdapter;
import com.brarenor.offline.ui.index.SpPicAdapter;
import com.brarenor.analytics.BasicPageName;
import com.brarenor.analytics.ContentPageName;
import com.brarenor.analytics.HomePageName;
import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.user.profile.ProfileViewModel;
import com.brarenor.user.bean.AppUserData;
import com.brarenor.user.ui.activity.UserInfoActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习计划
 */
public final class StudyPlanFragment extends BaseFragment {
    /**
     * Reflective descriptors for the eight lazily found views, listed in the same order as the
     * Lazy fields below; each pairs a property name with its getter's JVM signature.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "swipeRefreshStudyPlan", "getSwipeRefreshStudyPlan()Landroidx/swiperefreshlayout/widget/SwipeRefreshLayout;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "recycleView", "getRecycleView()Landroidx/recyclerview/widget/RecyclerView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "sdvChildAvatar", "getSdvChildAvatar()Lcom/facebook/drawee/view/SimpleDraweeView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "tvChildName", "getTvChildName()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "vTopBg", "getVTopBg()Landroid/view/View;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "tvCourseFlag", "getTvCourseFlag()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "imavCourse", "getImavCourse()Landroid/widget/ImageView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StudyPlanFragment.class), "vClick2Login", "getVClick2Login()Landroid/view/View;"))};
    /**
     * Entry point for creating the fragment; see newInstance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Each Lazy runs its lookup on first access and then keeps returning that same view; the
     * lookup goes through findViewCompat, so it reads whatever view hierarchy the fragment holds
     * at that first access.
     */
    private Lazy swipeRefreshStudyPlanLazy = LazyKt.lazy((Function0) () -> (SwipeRefreshLayout) findViewCompat(this, R.id.swipeRefreshStudyPlan));
    private Lazy recycleViewLazy = LazyKt.lazy((Function0) () -> (RecyclerView) findViewCompat(this, R.id.recycleView));
    private Lazy sdvChildAvatarLazy = LazyKt.lazy((Function0) () -> (SimpleDraweeView) findViewCompat(this, R.id.sdvChildAvatar));
    private Lazy tvChildNameLazy = LazyKt.lazy((Function0) () -> (TextView) findViewCompat(this, R.id.tvChildName));
    private Lazy vTopBgLazy = LazyKt.lazy((Function0) () -> findViewCompat(this, R.id.vTopBg));
    private Lazy tvCourseFlagLazy = LazyKt.lazy((Function0) () -> (TextView) findViewCompat(this, R.id.tvCourseFlag));
    private Lazy imavCourseLazy = LazyKt.lazy((Function0) () -> (ImageView) findViewCompat(this, R.id.imavCourse));
    private Lazy vClick2LoginLazy = LazyKt.lazy((Function0) () -> findViewCompat(this, R.id.vClick2Login));
    private HashMap _$_findViewCache;
    /**
     * Renders items by their class; the classes it can show are registered in registerItemTypes.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Copied from the course index only when the plan is not opened and left unchanged otherwise;
     * the BIG picture's click reads it to choose where to go.
     */
    private boolean complete;
    /**
     * The one list the adapter displays: it is attached once in initEvents and then cleared and
     * refilled in place, so each rebuild must end with notifyDataSetChanged.
     */
    private final Items items = new Items();
    /**
     * Both view models are assigned in initViews; reading them before that goes through checks
     * that throw UninitializedPropertyAccessException.
     */
    private ProfileViewModel userViewModel;
    private CourseIndexViewModel studyPlanViewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The Bundle is empty and initParams reads nothing, so every instance starts out the same.
         */
        public final StudyPlanFragment newInstance() {
            Bundle bundle = new Bundle();
            StudyPlanFragment fragment = new StudyPlanFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Static bridges that the lambdas and observers call, passing the fragment explicitly, to
     * reach its private views, fields and methods.
     */
    public static final View findViewCompat(StudyPlanFragment $this, int id) {
        return $this.findView(id);
    }

    /**
     * The swipe gesture reloads the same way onResume does.
     */
    public static final void onSwipeRefresh(StudyPlanFragment $this) {
        $this.refreshPlan();
    }

    public static final void access$setComplete$p(StudyPlanFragment $this, boolean z) {
        $this.complete = z;
    }

    public static final TextView access$getTvChildName$p(StudyPlanFragment $this) {
        return $this.getTvChildName();
    }

    public static final SimpleDraweeView access$getSdvChildAvatar$p(StudyPlanFragment $this) {
        return $this.getSdvChildAvatar();
    }

    public static final SwipeRefreshLayout access$getSwipeRefreshStudyPlan$p(StudyPlanFragment $this) {
        return $this.getSwipeRefreshStudyPlan();
    }

    public static final Items access$getItems$p(StudyPlanFragment $this) {
        return $this.items;
    }

    public static final boolean access$getComplete$p(StudyPlanFragment $this) {
        return $this.complete;
    }

    public static final MultiTypeAdapter access$getAdapter$p(StudyPlanFragment $this) {
        return $this.adapter;
    }

    /**
     * Throws with the name mStudyPlanViewModel if initViews has not yet set the view model.
     */
    public static final CourseIndexViewModel access$getStudyPlanViewModel$p(StudyPlanFragment $this) {
        CourseIndexViewModel courseIndexViewModel = $this.studyPlanViewModel;
        if (courseIndexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStudyPlanViewModel");
        }
        return courseIndexViewModel;
    }

    /**
     * Typed getters over the Lazy fields; the first call after the view is created or recreated
     * performs the lookup.
     */
    private final SwipeRefreshLayout getSwipeRefreshStudyPlan() {
        return (SwipeRefreshLayout) this.swipeRefreshStudyPlanLazy.getValue();
    }

    private final RecyclerView getRecycleView() {
        return (RecyclerView) this.recycleViewLazy.getValue();
    }

    private final SimpleDraweeView getSdvChildAvatar() {
        return (SimpleDraweeView) this.sdvChildAvatarLazy.getValue();
    }

    private final TextView getTvChildName() {
        return (TextView) this.tvChildNameLazy.getValue();
    }

    private final TextView getTvCourseFlag() {
        return (TextView) this.tvCourseFlagLazy.getValue();
    }

    private final ImageView getImavCourse() {
        return (ImageView) this.imavCourseLazy.getValue();
    }

    private final View getVClick2Login() {
        return (View) this.vClick2LoginLazy.getValue();
    }

    /**
     * Maps each item class to its binder: SPPic pictures with a click handler, IndexCourse rows,
     * String tips and HeightDividerBean spacers. Every class the course observer puts into items
     * needs a binder registered here.
     */
    private final void registerItemTypes() {
        this.adapter.register(SPPic.class, (ItemViewBinder) new SpPicAdapter((Function1) pic -> {
            SPPic item = (SPPic) pic;
            Intrinsics.checkParameterIsNotNull(item, "item");
            // As built in the course observer, SMALL pictures carry banner data and BIG pictures
            // carry only an image; any other type ignores the click.
            PicType type = item.getType();
            switch (type) {
                case SMALL:
                    // A SMALL picture without banner data ignores the click.
                    if (item.getData() != null) {
                        // The banner's action string selects the handling; only H5, and UNKNOWN
                        // with a URL, reach the shared web launch after this switch.
                        IndexBannerType bannerType = IndexBannerType.Companion.bannerType(item.getData().getAction());
                        YjrWebActivity.Companion webLauncher;
                        Context context;
                        WebActivityParam webParam;
                        switch (bannerType) {
                            // H5 opens the banner URL in the web activity with the flag false; the
                            // launch itself happens after the switch.
                            case H5: {
                                webLauncher = YjrWebActivity.Companion;
                                FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    Intrinsics.throwNpe();
                                }
                                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                context = (Context) activity;
                                webParam = new WebActivityParam(item.getData().getUrl(), false, null, null, null, 30, null);
                                break;
                            }
                            // APP banners open native content: the param's type picks the screen,
                            // and its id plus this page's name are passed on.
                            case APP: {
                                IndexBannerParam param = item.getData().getParam();
                                // A missing param or a type without a case opens nothing.
                                if (param != null) {
                                    IndexItemTypeEnum itemType = LearnCommonBeanKt.convertIndexItemTypeEnum(param.getType());
                                    switch (itemType) {
                                        case PICTURE_BOOK: {
                                            FragmentActivity activity = getActivity();
                                            if (activity == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                            PictureBookInfoActivity.Companion.start((Context) activity, param.getId(), ContentPageName.STUDY_PLAN);
                                            break;
                                        }
                                        case SONG: {
                                            FragmentActivity activity = getActivity();
                                            if (activity == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                            LearnSongsActivity.Companion.launch((Context) activity, param.getId(), LearnSongType.LEVEL, HomeworkPageName.STUDY_PLAN);
                                            break;
                                        }
                                        case ANIMATION: {
                                            FragmentActivity activity = getActivity();
                                            if (activity == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                            AnimationActivity.Companion.start((Context) activity, param.getId(), HomePageName.STUDY_PLAN);
                                            break;
                                        }
                                        case DUBBING: {
                                            FragmentActivity activity = getActivity();
                                            if (activity == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                            DubbingInfoActivity.Companion.start((Context) activity, param.getId(), BasicPageName.STUDY_PLAN);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                // Returning here skips the web launch below, whose three locals
                                // this branch never sets.
                                return Unit.INSTANCE;
                            }
                            // UNKNOWN falls back to the web page with the flag true, but only for
                            // a non-empty URL; an empty or null URL opens nothing.
                            case UNKNOWN:
                                if (!TextUtils.isEmpty((CharSequence) item.getData().getUrl())) {
                                    webLauncher = YjrWebActivity.Companion;
                                    FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                                    context = (Context) activity;
                                    webParam = new WebActivityParam(item.getData().getUrl(), true, null, null, null, 28, null);
                                    break;
                                }
                                return Unit.INSTANCE;
                            // Any other banner type opens nothing.
                            default:
                                return Unit.INSTANCE;
                        }
                        // Reached only from H5 and from UNKNOWN with a URL, the two paths that set
                        // webLauncher, context and webParam.
                        webLauncher.start(context, webParam);
                    }
                    break;
                case BIG:
                    // a finished plan opens the course, otherwise the user info page is shown
                    if (access$getComplete$p(this)) {
                        // The indicator is dismissed only in the course observer, the one place in
                        // this class that calls dismissLoading, so it stays until the next
                        // course-index result arrives.
                        showLoading("\u5f00\u542f\u8bfe\u7a0b");
                        access$getStudyPlanViewModel$p(this).openCourse();
                        break;
                    }
                    // When the plan is not complete, the host activity is handed to UserInfoEntry,
                    // which starts the user-info page.
                    FragmentUiKt.withActivity(this, (Function1) UserInfoEntry.INSTANCE);
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        }));
        // IndexCourse rows appear only when the plan is opened.
        this.adapter.register(IndexCourse.class, (ItemViewBinder) new HomeworkAdapter());
        // String items, such as the trailing "bottom" entry, are drawn by this delegate.
        this.adapter.register(String.class, (ItemViewBinder) new EncourageTipDelegate());
        this.adapter.register(HeightDividerBean.class, (ItemViewBinder) new HeightDividerAdapter());
    }

    /**
     * Both reload triggers, onResume and the swipe gesture, land here.
     */
    private final void refreshPlan() {
        CourseIndexViewModel courseIndexViewModel = this.studyPlanViewModel;
        if (courseIndexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStudyPlanViewModel");
        }
        courseIndexViewModel.loadCourseIndex();
    }

    /**
     * Nothing to read: newInstance sets an empty Bundle.
     */
    @Override
    public void initParams() {
    }

    /**
     * Gets both view models from the host activity. initEvents and onActivityCreated read these
     * fields and throw if they have not been set here first.
     */
    @Override
    public void initViews() {
        ProfileViewModel.Companion companion = ProfileViewModel.Companion;
        FragmentActivity activity = getActivity();
        // A fragment without a host activity fails here with a NullPointerException.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.userViewModel = companion.get(activity);
        CourseIndexViewModel.CourseIndexViewModelFactory courseIndexViewModelFactory = CourseIndexViewModel.factory;
        FragmentActivity activity2 = getActivity();
        if (activity2 == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
        this.studyPlanViewModel = courseIndexViewModelFactory.create(activity2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_study_plan_page;
    }

    @Override
    public void initEvents() {
        // The course-flag text and the course image both open the homework list, through
        // HomeworkEntryOne and HomeworkEntryTwo.
        ViewClickKt.onViewClick((View) getTvCourseFlag(), (Function0) () -> {
            FragmentUiKt.withActivity(this, (Function1) HomeworkEntryOne.INSTANCE);
            return Unit.INSTANCE;
        });
        ViewClickKt.onViewClick((View) getImavCourse(), (Function0) () -> {
            FragmentUiKt.withActivity(this, (Function1) HomeworkEntryTwo.INSTANCE);
            return Unit.INSTANCE;
        });
        // A pull gesture calls refreshPlan; the spinner is stopped by the course observer when the
        // next result arrives.
        SwipeRefreshKt.setupRefresh(getSwipeRefreshStudyPlan(), 0, (Function0) () -> {
            onSwipeRefresh(this);
            return Unit.INSTANCE;
        }, 1, null);
        // The adapter is bound to the still empty items list; rows appear once the course observer
        // fills it.
        getRecycleView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecycleView().setAdapter(this.adapter);
        this.adapter.setItems((List) this.items);
        // Types are registered before any item is added, since items are only added by observers
        // set up afterwards.
        registerItemTypes();
        ProfileViewModel profileViewModel = this.userViewModel;
        if (profileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userVM");
        }
        // Observed with the fragment as lifecycle owner, so the observer is removed when the
        // fragment is destroyed.
        profileViewModel.getUserData().observe(this, new Observer<AppUserData>() {
            @Override
            public final void onChanged(AppUserData data) {
                // A present user who has not exited shows the child's avatar and nickname.
                if (data != null && !data.isExit()) {
                    access$getSdvChildAvatar$p(StudyPlanFragment.this).setImageURI(data.getChildAvatar());
                    access$getTvChildName$p(StudyPlanFragment.this).setText((CharSequence) data.getChildNickname());
                } else {
                    // Otherwise the name view shows a fixed text and the avatar URI is replaced.
                    access$getTvChildName$p(StudyPlanFragment.this).setText((CharSequence) "\u7acb\u5373\u767b\u5f55");
                    access$getSdvChildAvatar$p(StudyPlanFragment.this).setImageURI("");
                }
            }
        });
        // The login area opens the user-info page whether or not a user is present.
        ViewClickKt.onViewClick(getVClick2Login(), (Function0) () -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            UserInfoActivity.Companion.start((Context) activity);
            return Unit.INSTANCE;
        });
    }

    /**
     * Empties the view cache map when one exists; onDestroyView calls this.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base class is set up first; the observers below then read studyPlanViewModel, which
        // initViews must already have set.
        super.onActivityCreated(savedInstanceState);
        CourseIndexViewModel courseIndexViewModel = this.studyPlanViewModel;
        if (courseIndexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStudyPlanViewModel");
        }
        // Each course-index result rebuilds the whole list.
        courseIndexViewModel.getCourseLiveData().observe(this, new Observer<ArchData<ApiCourseIndex>>() {
            @Override
            public final void onChanged(ArchData<ApiCourseIndex> data) {
                // The spinner and loading indicator are closed before the result is examined, so
                // they close whatever the result holds.
                access$getSwipeRefreshStudyPlan$p(StudyPlanFragment.this).setRefreshing(false);
                StudyPlanFragment.this.dismissLoading();
                // The callback receives the unwrapped ApiCourseIndex.
                BaseFragment.handleResult$default(StudyPlanFragment.this, data, null, (Function1) index -> {
                    ApiCourseIndex it = (ApiCourseIndex) index;
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // The list is rebuilt from scratch. Example: an opened plan with two courses
                    // gives banner, divider, course, divider, course, divider, "bottom", divider
                    // (eight items); an unopened plan with an image gives banner, BIG picture,
                    // divider, "bottom", divider (five items).
                    access$getItems$p(StudyPlanFragment.this).clear();
                    // Only the banner data is set; the image stays null.
                    access$getItems$p(StudyPlanFragment.this).add(new SPPic(PicType.SMALL, it.getBanner(), null));
                    // Opened plans list their courses, each followed by a divider; unopened plans
                    // show at most one big picture.
                    if (it.getOpened()) {
                        access$getItems$p(StudyPlanFragment.this).add(new HeightDividerBean(10, R.color.yjr_pub_background_color, 0.0F, 4, null));
                        // A null course list leaves only the banner and one divider ahead of the
                        // shared tail.
                        if (it.getList() != null) {
                            ArrayList<IndexCourse> list = it.getList();
                            if (list == null) {
                                Intrinsics.throwNpe();
                            }
                            for (IndexCourse course : list) {
                                access$getItems$p(StudyPlanFragment.this).add(course);
                                access$getItems$p(StudyPlanFragment.this).add(new HeightDividerBean(10, R.color.yjr_pub_background_color, 0.0F, 4, null));
                            }
                        }
                    } else {
                        // complete is updated only here, so it is current whenever a BIG picture
                        // is in the list.
                        access$setComplete$p(StudyPlanFragment.this, it.getComplete());
                        if (it.getImage() != null) {
                            // Only the image is set; the banner data stays null.
                            access$getItems$p(StudyPlanFragment.this).add(new SPPic(PicType.BIG, null, it.getImage()));
                        }
                        access$getItems$p(StudyPlanFragment.this).add(new HeightDividerBean(20, 0, 0.0F, 6, null));
                    }
                    // Both branches end with the same tail: a "bottom" tip string and a divider.
                    access$getItems$p(StudyPlanFragment.this).add("bottom");
                    access$getItems$p(StudyPlanFragment.this).add(new HeightDividerBean(10, R.color.yjr_pub_background_color, 0.0F, 4, null));
                    // A full refresh, since the list was cleared and refilled rather than edited
                    // item by item.
                    access$getAdapter$p(StudyPlanFragment.this).notifyDataSetChanged();
                    return Unit.INSTANCE;
                }, 2, null);
            }
        });
        CourseIndexViewModel courseIndexViewModel2 = this.studyPlanViewModel;
        if (courseIndexViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStudyPlanViewModel");
        }
        // On each handled string result the course index is loaded again, which rebuilds the list
        // and, through the course observer, dismisses the loading shown by the BIG click.
        courseIndexViewModel2.getStringLiveData().observe(this, new Observer<ArchData<String>>() {
            @Override
            public final void onChanged(ArchData<String> data) {
                BaseFragment.handleResult$default(StudyPlanFragment.this, data, null, (Function1) result -> {
                    String it = (String) result;
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    access$getStudyPlanViewModel$p(StudyPlanFragment.this).loadCourseIndex();
                    return Unit.INSTANCE;
                }, 2, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Each Lazy keeps the first view it found, so after the cache is cleared every Lazy is
        // replaced; otherwise a recreated view would be served the destroyed view's widgets.
        super.onDestroyView();
        clearViewCache();
        this.swipeRefreshStudyPlanLazy = LazyKt.lazy((Function0) () -> (SwipeRefreshLayout) findViewCompat(this, R.id.swipeRefreshStudyPlan));
        this.recycleViewLazy = LazyKt.lazy((Function0) () -> (RecyclerView) findViewCompat(this, R.id.recycleView));
        this.sdvChildAvatarLazy = LazyKt.lazy((Function0) () -> (SimpleDraweeView) findViewCompat(this, R.id.sdvChildAvatar));
        this.tvChildNameLazy = LazyKt.lazy((Function0) () -> (TextView) findViewCompat(this, R.id.tvChildName));
        this.vTopBgLazy = LazyKt.lazy((Function0) () -> findViewCompat(this, R.id.vTopBg));
        this.tvCourseFlagLazy = LazyKt.lazy((Function0) () -> (TextView) findViewCompat(this, R.id.tvCourseFlag));
        this.imavCourseLazy = LazyKt.lazy((Function0) () -> (ImageView) findViewCompat(this, R.id.imavCourse));
        this.vClick2LoginLazy = LazyKt.lazy((Function0) () -> findViewCompat(this, R.id.vClick2Login));
    }

    /**
     * Reloads on every resume, including the return from any screen this page starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPlan();
    }
}
