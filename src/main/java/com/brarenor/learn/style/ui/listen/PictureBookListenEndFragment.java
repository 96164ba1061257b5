/*
 * Shows the screen reached after a picture book listening session ends: the child's name and
 * avatar, the book cover, and then one of two layouts. One layout has up to three recommended
 * books and a study button; the homework layout has a listen-again link and a back button. The
 * fragment is created through Companion.newInstance, which stores the study type in its arguments;
 * initParams reads the type back and initViews builds the PictureBookViewModel from the host
 * activity. onActivityCreated observes two LiveData streams of that view model, one per layout,
 * and passes each emission through handleResult to a binder that fills the views. Views are found
 * lazily through findView, and every click action finishes the host activity before it opens
 * anything else.
 */
package com.brarenor.learn.style.ui.listen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.analytics.ContentPageName;
import com.brarenor.analytics.StatHelper;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.PictureBookEnd;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;
import com.brarenor.learn.style.viewmodel.PictureBookViewModel;

import java.util.ArrayList;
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

/**
 * onActivityCreated and loadStudyData need initViews to have set learnPictureBookViewModel first,
 * and loadStudyData also needs initParams to have set studyType; if either is missing, the call
 * throws an uninitialized-property exception.
 */
public final class PictureBookListenEndFragment extends BaseFragment {
    /**
     * Property references for the ten lazily found views, in the same order as the delegate fields
     * below; the getters read the delegates directly and do not use this array.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "sdvChildAvatar", "getSdvChildAvatar()Lcom/facebook/drawee/view/SimpleDraweeView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "sdvBookPic", "getSdvBookPic()Lcom/facebook/drawee/view/SimpleDraweeView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "sdvLike1", "getSdvLike1()Lcom/facebook/drawee/view/SimpleDraweeView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "sdvLike2", "getSdvLike2()Lcom/facebook/drawee/view/SimpleDraweeView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "sdvLike3", "getSdvLike3()Lcom/facebook/drawee/view/SimpleDraweeView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "tvChildName", "getTvChildName()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "tvLikeTip", "getTvLikeTip()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "btnStudyPictureBook", "getBtnStudyPictureBook()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "vLine", "getVLine()Landroid/view/View;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureBookListenEndFragment.class), "tvListenAgain", "getTvListenAgain()Landroid/widget/TextView;"))};
    public static final Companion Companion = new Companion(null);

    /**
     * Each delegate runs its finder on the first getter call and then keeps that view for as long
     * as the fragment object lives, so getters must only be called once the layout exists.
     */
    private final Lazy sdvChildAvatar$delegate = LazyKt.lazy((Function0) new ChildAvatarLazy());
    private final Lazy sdvBookPic$delegate = LazyKt.lazy((Function0) new BookPicLazy());
    private final Lazy sdvLike1$delegate = LazyKt.lazy((Function0) new Like1Lazy());
    private final Lazy sdvLike2$delegate = LazyKt.lazy((Function0) new Like2Lazy());
    private final Lazy sdvLike3$delegate = LazyKt.lazy((Function0) new Like3Lazy());
    private final Lazy tvChildName$delegate = LazyKt.lazy((Function0) new ChildNameLazy());
    private final Lazy tvLikeTip$delegate = LazyKt.lazy((Function0) new LikeTipLazy());
    private final Lazy btnStudyPictureBook$delegate = LazyKt.lazy((Function0) new StudyButtonLazy());
    private final Lazy vLine$delegate = LazyKt.lazy((Function0) new VLineLazy());
    private final Lazy tvListenAgain$delegate = LazyKt.lazy((Function0) new ListenAgainLazy());
    /**
     * Set only by initViews; every reader checks it for null and throws an uninitialized-property
     * exception instead of calling through.
     */
    private PictureBookViewModel learnPictureBookViewModel;
    /**
     * Parsed from the arguments by initParams; loadStudyData sends it to the view model, and the
     * listen-again link reads it to decide which homework flow to restart.
     */
    private StudyPictureBookType studyType;

    private HashMap findViewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the enum constant's name under the key studyType, the same key initParams reads;
         * for example, READ is saved as the string READ and turned back into
         * StudyPictureBookType.READ by valueOf.
         */
        public final PictureBookListenEndFragment newInstance(StudyPictureBookType type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            Bundle bundle = new Bundle();
            bundle.putString("studyType", type.name());
            PictureBookListenEndFragment fragment = new PictureBookListenEndFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Makes v open the details of the given recommended book. A click finishes the host activity,
     * records a PICTURE_BOOK_SOURCE event tagged with the listen-end page label, and routes to
     * /learnFree/pictureBookInfo with the book's id as pictureBookId. The click subscription is
     * handed to addDisposable.
     */
    private final void bindPictureBookClick(View v, final IndexItem item) {
        final class BindClick extends Lambda implements Function0 {
            BindClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                FragmentUiKt.withActivity(PictureBookListenEndFragment.this, new Function1<FragmentActivity, Unit>() {
                    @Override
                    public Unit invoke(FragmentActivity it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.finish();
                        return Unit.INSTANCE;
                    }
                });
                // Tracked after finish is requested; Activity.finish only schedules the teardown,
                // so the fragment's context is still used here.
                StatHelper.INSTANCE.trackEvent(PictureBookListenEndFragment.this.getContext(), "PICTURE_BOOK_SOURCE", ContentPageName.LISTEN_END_PAGE.getLabel());
                // The id comes from the IndexItem captured when the click was bound, so each slot
                // navigates to the book it showed at bind time.
                ARouter.getInstance().build("/learnFree/pictureBookInfo").withLong("pictureBookId", item.getId()).navigation();
            }
        }

        addDisposable(ViewClickKt.onViewClick(v, (Function0) new BindClick()));
    }

    /**
     * Resolves R.id.sdvChildAvatar through ChildAvatarLazy on first use; the nine getters below
     * follow the same pattern, each with its own finder.
     */
    private final SimpleDraweeView getSdvChildAvatar() {
        return (SimpleDraweeView) this.sdvChildAvatar$delegate.getValue();
    }

    private final SimpleDraweeView getSdvBookPic() {
        return (SimpleDraweeView) this.sdvBookPic$delegate.getValue();
    }

    private final SimpleDraweeView getSdvLike1() {
        return (SimpleDraweeView) this.sdvLike1$delegate.getValue();
    }

    private final SimpleDraweeView getSdvLike2() {
        return (SimpleDraweeView) this.sdvLike2$delegate.getValue();
    }

    private final SimpleDraweeView getSdvLike3() {
        return (SimpleDraweeView) this.sdvLike3$delegate.getValue();
    }

    private final TextView getTvChildName() {
        return (TextView) this.tvChildName$delegate.getValue();
    }

    private final TextView getTvLikeTip() {
        return (TextView) this.tvLikeTip$delegate.getValue();
    }

    private final TextView getBtnStudyPictureBook() {
        return (TextView) this.btnStudyPictureBook$delegate.getValue();
    }

    private final View getVLine() {
        return (View) this.vLine$delegate.getValue();
    }

    private final TextView getTvListenAgain() {
        return (TextView) this.tvListenAgain$delegate.getValue();
    }

    @Override
    public void initParams() {
        String str;
        // Without arguments the value stays null and throwNpe ends the call, so the fragment must
        // be built through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If arguments exist but have no studyType key, the empty default reaches valueOf,
            // which throws IllegalArgumentException because no constant has an empty name.
            str = bundle.getString("studyType", "");
        } else {
            str = null;
        }
        if (str == null) {
            Intrinsics.throwNpe();
        }
        // valueOf needs an exact, case-sensitive constant name; newInstance guarantees this by
        // writing type.name().
        this.studyType = StudyPictureBookType.valueOf(str);
    }

    /**
     * Builds the view model through the Factory companion from the host activity. The activity
     * must already be attached, otherwise throwNpe ends the call before anything is assigned.
     */
    @Override
    public void initViews() {
        PictureBookViewModel.Factory companion = PictureBookViewModel.Companion;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.learnPictureBookViewModel = companion.create(activity);
    }

    /**
     * @return 页面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.yjr_learn_style_frg_lpb_listen_end;
    }

    /**
     *  初始化事件
     */
    @Override
    public void initEvents() {
    }

    /**
     * Empties findViewCache when the map exists; a null map is left untouched.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * 加载阅读结束页信息
     */
    public final void loadStudyData() {
        // Both fields are checked before the view model is asked for anything, so a call made
        // before initViews or initParams throws and loads nothing.
        PictureBookViewModel pictureBookViewModel2 = this.learnPictureBookViewModel;
        if (pictureBookViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }
        StudyPictureBookType studyPictureBookType = this.studyType;
        if (studyPictureBookType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("studyType");
        }
        // The view model loads end data for the stored type; nothing is drawn here, because
        // rendering happens in the observers registered in onActivityCreated.
        pictureBookViewModel2.loadEndData(studyPictureBookType);
    }

    public final void onListenComplete() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fragment is the lifecycle owner of both observers, so LiveData delivers emissions
        // only while the fragment is at least started and removes the observers when the fragment
        // is destroyed.
        super.onActivityCreated(savedInstanceState);
        PictureBookViewModel pictureBookViewModel = this.learnPictureBookViewModel;
        if (pictureBookViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }
        // Picture book layout: binds the child, the cover, up to three recommendation covers and
        // the study button.
        pictureBookViewModel.getPictureBookEndLiveData().observe((LifecycleOwner) this, (Observer) new Observer<ArchData<PictureBookEnd>>() {
            @Override
            public final void onChanged(ArchData<PictureBookEnd> result) {
                // Success callback for handleResult; it receives the unwrapped PictureBookEnd and
                // fills the recommendation layout.
                final class BindPictureBookEnd extends Lambda implements Function1 {
                    BindPictureBookEnd() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        bind((PictureBookEnd) obj);
                        return Unit.INSTANCE;
                    }

                    public final void bind(final PictureBookEnd it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // The header fields are written on every emission, so the latest result
                        // always replaces the previous name, avatar and cover.
                        getTvChildName().setText((CharSequence) it.getNickname());
                        getSdvChildAvatar().setImageURI(it.getAvatar());
                        getSdvBookPic().setImageURI(it.getImage());
                        // All recommendation slots and the tip are first reset to INVISIBLE. A
                        // later emission with fewer items then does not leave stale covers
                        // showing, and the row keeps its space in the layout.
                        getTvLikeTip().setVisibility(View.INVISIBLE);
                        getSdvLike1().setVisibility(View.INVISIBLE);
                        getSdvLike2().setVisibility(View.INVISIBLE);
                        getSdvLike3().setVisibility(View.INVISIBLE);
                        // The listen-again link belongs to the homework layout, so here it is
                        // removed entirely rather than hidden.
                        getTvListenAgain().setVisibility(View.GONE);
                        // A null suppose list skips the whole block and leaves the tip and all
                        // slots invisible; an empty list ends the same way through the size check
                        // below.
                        if (it.getSuppose() != null) {
                            ArrayList<IndexItem> items = it.getSuppose();
                            Integer num = null;
                            if (items != null) {
                                num = items.size();
                            }
                            // num can only be null when items was null, and the outer check has
                            // already ruled that out.
                            if (num == null) {
                                Intrinsics.throwNpe();
                            }
                            if (num.intValue() > 0) {
                                // The tip only appears when at least one
                                // recommendation exists.
                                getTvLikeTip().setVisibility(View.VISIBLE);
                                // The list is read again from the getter instead of reusing items;
                                // both reads must return a non-null list for the slots to be
                                // filled.
                                ArrayList<IndexItem> suppose = it.getSuppose();
                                if (suppose == null) {
                                    Intrinsics.throwNpe();
                                }
                                // One recommendation goes to the middle slot, two fill the first two slots
                                switch (suppose.size()) {
                                    // The size is at least 1 here, because the enclosing check
                                    // required more than zero items.
                                    case 1:
                                        getSdvLike2().setVisibility(View.VISIBLE);
                                        getSdvLike2().setImageURI(suppose.get(0).getImage());
                                        bindPictureBookClick(getSdvLike2(), suppose.get(0));
                                        break;
                                    case 2:
                                        getSdvLike1().setVisibility(View.VISIBLE);
                                        getSdvLike1().setImageURI(suppose.get(0).getImage());
                                        bindPictureBookClick(getSdvLike1(), suppose.get(0));
                                        getSdvLike2().setVisibility(View.VISIBLE);
                                        getSdvLike2().setImageURI(suppose.get(1).getImage());
                                        bindPictureBookClick(getSdvLike2(), suppose.get(1));
                                        break;
                                    // Three or more items fill all three slots in order, and items
                                    // past the third are not shown; for example, a list of five
                                    // shows indices 0, 1 and 2 and drops 3 and 4.
                                    default:
                                        getSdvLike1().setVisibility(View.VISIBLE);
                                        getSdvLike1().setImageURI(suppose.get(0).getImage());
                                        bindPictureBookClick(getSdvLike1(), suppose.get(0));
                                        getSdvLike2().setVisibility(View.VISIBLE);
                                        getSdvLike2().setImageURI(suppose.get(1).getImage());
                                        bindPictureBookClick(getSdvLike2(), suppose.get(1));
                                        getSdvLike3().setVisibility(View.VISIBLE);
                                        getSdvLike3().setImageURI(suppose.get(2).getImage());
                                        bindPictureBookClick(getSdvLike3(), suppose.get(2));
                                        break;
                                }
                            }
                        }
                        // Written on every emission; the homework binder writes a different label
                        // to the same button.
                        getBtnStudyPictureBook().setText("绘本跟读");
                        // Study button action: finishes the host activity, then starts
                        // LearnPictureBookActivity for the same book in READ mode.
                        final class StudyAgainClick extends Lambda implements Function0 {
                            StudyAgainClick() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                onClick();
                                return Unit.INSTANCE;
                            }

                            public final void onClick() {
                                FragmentUiKt.withActivity(PictureBookListenEndFragment.this, new Function1<FragmentActivity, Unit>() {
                                    public final void open(FragmentActivity act) {
                                        Intrinsics.checkParameterIsNotNull(act, "act");
                                        act.finish();
                                        LearnPictureBookActivity.Companion companion = LearnPictureBookActivity.companion;
                                        Context context = act;
                                        // it here is the PictureBookEnd captured by bind, not the
                                        // activity passed to invoke, so the id passed on is the
                                        // book's id.
                                        companion.start(context, it.getId(), StudyPictureBookType.READ);
                                    }

                                    @Override
                                    public Unit invoke(FragmentActivity it) {
                                        open(it);
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                        }
                        // The click is bound again on each emission and uses the values of that
                        // emission.
                        ViewClickKt.onViewClick((View) getBtnStudyPictureBook(), (Function0) new StudyAgainClick());
                    }
                }
                // handleResult gets the wrapped result and the binder; mask 2 makes the null
                // second argument take its default, so only the success callback is supplied.
                BaseFragment.handleResult$default(PictureBookListenEndFragment.this, result, null, new BindPictureBookEnd(), 2, null);
            }
        });
        PictureBookViewModel pictureBookViewModel2 = this.learnPictureBookViewModel;
        if (pictureBookViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }
        // Homework layout: shows the same header fields, collapses the recommendations, and turns
        // the buttons into back-home plus listen-again.
        pictureBookViewModel2.getHomeworkEndLiveData().observe((LifecycleOwner) this, (Observer) new Observer<ArchData<ApiHomeworkEnd>>() {
            @Override
            public final void onChanged(ArchData<ApiHomeworkEnd> result) {
                // Success callback for the homework stream; it receives the unwrapped
                // ApiHomeworkEnd.
                final class BindHomeworkEnd extends Lambda implements Function1 {
                    public final void bind(final ApiHomeworkEnd it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        getTvChildName().setText((CharSequence) it.getNickname());
                        getSdvChildAvatar().setImageURI(it.getAvatar());
                        getSdvBookPic().setImageURI(it.getImage());
                        // GONE is used here instead of INVISIBLE, so the divider, the tip and the
                        // three slots take no space and the layout closes up around the remaining
                        // views.
                        getVLine().setVisibility(View.GONE);
                        getTvLikeTip().setVisibility(View.GONE);
                        getSdvLike1().setVisibility(View.GONE);
                        getSdvLike2().setVisibility(View.GONE);
                        getSdvLike3().setVisibility(View.GONE);
                        // Shown only in this layout; the picture book binder removes it with GONE.
                        getTvListenAgain().setVisibility(View.VISIBLE);
                        // Same button as in the picture book layout, relabelled here and given a
                        // different click action below.
                        getBtnStudyPictureBook().setText("返回主页");
                        // Back button action: only finishes the host activity and starts nothing
                        // afterwards.
                        final class BackHomeClick extends Lambda implements Function0 {
                            BackHomeClick() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                onClick();
                                return Unit.INSTANCE;
                            }

                            public final void onClick() {
                                FragmentUiKt.withActivity(PictureBookListenEndFragment.this, new Function1<FragmentActivity, Unit>() {
                                    @Override
                                    public Unit invoke(FragmentActivity act) {
                                        Intrinsics.checkParameterIsNotNull(act, "act");
                                        act.finish();
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                        }
                        ViewClickKt.onViewClick((View) getBtnStudyPictureBook(), (Function0) new BackHomeClick());
                        // Listen-again action: finishes the host activity and, for the two
                        // homework listen types, restarts LearnPictureBookActivity on the same
                        // homework.
                        final class ToHomeworkClick extends Lambda implements Function0 {
                            ToHomeworkClick() {
                                super(0);
                            }

                            @Override
                            public Object invoke() {
                                onClick();
                                return Unit.INSTANCE;
                            }

                            public final void onClick() {
                                FragmentUiKt.withActivity(PictureBookListenEndFragment.this, new Function1<FragmentActivity, Unit>() {
                                    public final void open(FragmentActivity act) {
                                        Intrinsics.checkParameterIsNotNull(act, "act");
                                        act.finish();
                                        // studyType is read from the fragment when the link is
                                        // clicked, not captured when the view is bound.
                                        StudyPictureBookType type = PictureBookListenEndFragment.this.studyType;
                                        if (type == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("studyType");
                                        }
                                        // For example, HOMEWORK_FORMAL_LISTEN restarts the formal
                                        // listen with it.getHomeworkId(); any other type, such as
                                        // READ, leaves the activity finished with nothing new
                                        // started.
                                        switch (type) {
                                            case HOMEWORK_PREVIEW_LISTEN:
                                                LearnPictureBookActivity.Companion companion = LearnPictureBookActivity.companion;
                                                Context context = act;
                                                // it is the ApiHomeworkEnd captured by bind, while
                                                // the invoke parameter also named it is the
                                                // activity; a homework id, not a book id, is what
                                                // gets passed on.
                                                long homeworkId = it.getHomeworkId();
                                                companion.start(context, homeworkId, StudyPictureBookType.HOMEWORK_PREVIEW_LISTEN);
                                                return;
                                            case HOMEWORK_FORMAL_LISTEN:
                                                LearnPictureBookActivity.Companion companion2 = LearnPictureBookActivity.companion;
                                                Context context2 = act;
                                                long homeworkId2 = it.getHomeworkId();
                                                companion2.start(context2, homeworkId2, StudyPictureBookType.HOMEWORK_FORMAL_LISTEN);
                                                return;
                                            default:
                                                return;
                                        }
                                    }

                                    @Override
                                    public Unit invoke(FragmentActivity it) {
                                        open(it);
                                        return Unit.INSTANCE;
                                    }
                                });
                            }
                        }
                        // The link is wired only in this binder, so in the picture book layout it
                        // is both hidden and without a click action from this fragment.
                        ViewClickKt.onViewClick((View) getTvListenAgain(), (Function0) new ToHomeworkClick());
                    }

                    /**
                     * Arity 1 matches Function1, which handleResult calls with the ApiHomeworkEnd
                     * result.
                     */
                    BindHomeworkEnd() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        bind((ApiHomeworkEnd) obj);
                        return Unit.INSTANCE;
                    }
                }
                // Same handleResult call as the picture book stream, with BindHomeworkEnd as the
                // success callback and mask 2 defaulting the second argument.
                BaseFragment.handleResult$default(PictureBookListenEndFragment.this, result, null, new BindHomeworkEnd(), 2, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is cleared after the base teardown; the lazy view delegates are not reset and
        // keep the views they first found.
        clearViewCache();
    }

    /**
     * Finder for the avatar view: looks up the id with findView and casts the result. Like the
     * other nine finders, it runs only when its getter is first called.
     */
    private final class ChildAvatarLazy extends Lambda implements Function0 {
        ChildAvatarLazy() {
            super(0);
        }

        @Override
        public SimpleDraweeView invoke() {
            // The cast assumes the layout declares sdvChildAvatar as a SimpleDraweeView; any other
            // view type would fail with ClassCastException on first access.
            return (SimpleDraweeView) findView(R.id.sdvChildAvatar);
        }
    }

    private final class BookPicLazy extends Lambda implements Function0 {
        BookPicLazy() {
            super(0);
        }

        @Override
        public SimpleDraweeView invoke() {
            return (SimpleDraweeView) findView(R.id.sdvBookPic);
        }
    }

    private final class Like1Lazy extends Lambda implements Function0 {
        Like1Lazy() {
            super(0);
        }

        @Override
        public SimpleDraweeView invoke() {
            return (SimpleDraweeView) findView(R.id.sdvLike1);
        }
    }

    private final class Like2Lazy extends Lambda implements Function0 {
        Like2Lazy() {
            super(0);
        }

        @Override
        public SimpleDraweeView invoke() {
            return (SimpleDraweeView) findView(R.id.sdvLike2);
        }
    }

    private final class Like3Lazy extends Lambda implements Function0 {
        Like3Lazy() {
            super(0);
        }

        @Override
        public SimpleDraweeView invoke() {
            return (SimpleDraweeView) findView(R.id.sdvLike3);
        }
    }

    private final class ChildNameLazy extends Lambda implements Function0 {
        ChildNameLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) findView(R.id.tvChildName);
        }
    }

    private final class LikeTipLazy extends Lambda implements Function0 {
        LikeTipLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) findView(R.id.tvLikeTip);
        }
    }

    private final class StudyButtonLazy extends Lambda implements Function0 {
        StudyButtonLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) findView(R.id.btnStudyPictureBook);
        }
    }

    private final class VLineLazy extends Lambda implements Function0 {
        VLineLazy() {
            super(0);
        }

        @Override
        public View invoke() {
            // The divider is handled as a plain View, so this finder needs no cast.
            return findView(R.id.vLine);
        }
    }

    private final class ListenAgainLazy extends Lambda implements Function0 {
        ListenAgainLazy() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) findView(R.id.tvListenAgain);
        }
    }
}
