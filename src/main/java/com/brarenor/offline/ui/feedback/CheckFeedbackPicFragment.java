package com.brarenor.offline.ui.feedback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.ui.DelegateFragment;
import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.offline.viewmodel.SelectedImageViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CheckFeedbackPicFragment extends DelegateFragment {
    // Metadata of the lazily bound view properties
    static final KProperty[] delegates = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckFeedbackPicFragment.class), "titleLayout", "getTitleLayout()Lcom/brarenor/base/widget/YjkTitleLayout;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckFeedbackPicFragment.class), "sdvPic", "getSdvPic()Lcom/facebook/drawee/view/SimpleDraweeView;"))};
    public static final CheckFeedbackPicFragment.Companion Companion = new CheckFeedbackPicFragment.Companion((DefaultConstructorMarker)null);
    /**
     * Set only in initParams; the static getter and onActivityCreated throw
     * UninitializedPropertyAccessException while it is still null.
     */
    private String picUrl;
    /**
     * Built from the host activity in initViews, so the text action's removal goes to the model
     * created for that activity.
     */
    private SelectedImageViewModel feedbackVM;
    private HashMap viewCache49;
    private final Lazy titleLayoutHolder;
    private final Lazy sdvPicHolder;

    public CheckFeedbackPicFragment() {
        this.titleLayoutHolder = LazyKt.lazy((Function0)(new CheckFeedbackPicFragment.TitleLayoutLazy()));
        this.sdvPicHolder = LazyKt.lazy((Function0)(new CheckFeedbackPicFragment.SdvPicLazy()));
    }

    // Lets the lazy view lookups reach the base fragment's view finder
    public static final View findChildView(CheckFeedbackPicFragment $this, int vid) {
        return $this.findView(vid);
    }

    /**
     * Static accessor used by the inner listener; it throws instead of returning null when
     * initViews has not run.
     */
    public static final SelectedImageViewModel getFeedbackVM(CheckFeedbackPicFragment $this) {
        SelectedImageViewModel viewModel = $this.feedbackVM;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVM");
        }

        return viewModel;
    }

    public static final String getPicUrl(CheckFeedbackPicFragment $this) {
        String url = $this.picUrl;
        if (url == null) {
            Intrinsics.throwUninitializedPropertyAccessException("picUrl");
        }

        return url;
    }

    private final YjkTitleLayout getTitleLayout() {
        Lazy holder = this.titleLayoutHolder;
        KProperty property = delegates[0];
        return (YjkTitleLayout)holder.getValue();
    }

    /**
     * Index 1 of delegates matches the order in which the two properties are declared there.
     */
    private final SimpleDraweeView getSdvPic() {
        Lazy holder = this.sdvPicHolder;
        KProperty property = delegates[1];
        return (SimpleDraweeView)holder.getValue();
    }

    @Override
    public void initParams() {
        // A missing bundle and a missing key both reach the null check below, which throws
        // NullPointerException, so the fragment needs a "picUrl" string in its arguments.
        Bundle arguments = this.getArguments();
        String url;
        if(arguments != null) {
            url = arguments.getString("picUrl");
        } else {
            url = null;
        }


        if (url == null) {
            Intrinsics.throwNpe();
        }

        this.picUrl = url;
    }

    @Override
    public void initViews() {

        SelectedImageViewModel.Companion factory = SelectedImageViewModel.factory;
        FragmentActivity activity = this.getActivity();
        // getActivity returns null while the fragment is detached, and in that case this throws
        // before any view model is built.
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.feedbackVM = factory.create(activity);
    }

    @Override
    public int getLayoutId() {
        return com.brarenor.offline.R.layout.frg_check_feedback_pic;
    }

    @Override
    public void initEvents() {
        (new CheckFeedbackPicFragment.TitleLayoutLazy()).getTitleLayout().setTextActionClickListener((Function0) (new CheckFeedbackPicFragment.TextActionListener()));
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache49;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        SimpleDraweeView view = this.getSdvPic();
        StringBuilder builder = new StringBuilder("file://");
        String picUrl = this.picUrl;
        if (picUrl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("picUrl");
        }
        view.setImageURI(builder.append(picUrl).toString());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Base teardown runs before the cache is emptied.
        this.clearViewCache();
    }

    public static final class Companion {
        public final CheckFeedbackPicFragment newInstance(String picUrl) {
            // Rejects a null path at once, so a fragment built here always carries a non-null
            // "picUrl" for initParams.
            Intrinsics.checkParameterIsNotNull(picUrl, "picUrl");
            Bundle bundle = new Bundle();
            bundle.putString("picUrl", picUrl);
            CheckFeedbackPicFragment fragment = new CheckFeedbackPicFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    final class TextActionListener extends Lambda implements Function0 {
        /**
         * The path is removed first, then the screen is left. If the fragment is already detached,
         * the removal still happens but no back press is sent.
         */
        public final void onTextAction() {
            getFeedbackVM(CheckFeedbackPicFragment.this).removePath(getPicUrl(CheckFeedbackPicFragment.this));
            FragmentActivity activity = CheckFeedbackPicFragment.this.getActivity();
            if (activity != null)
                activity.onBackPressed();
        }

        @Override
        public Object invoke() {
            this.onTextAction();
            // A Function0 with no result must return Unit.INSTANCE from invoke.
            return Unit.INSTANCE;
        }

        TextActionListener() {
            super(0);
        }
    }

    /**
     * Supplies sdvPicHolder's value: it casts the view found under R.id.sdvPic, so a view of
     * another type throws ClassCastException at first access.
     */
    final class SdvPicLazy extends Lambda implements Function0 {
        public final SimpleDraweeView getSdvPic() {
            View view = findChildView(CheckFeedbackPicFragment.this, com.brarenor.offline.R.id.sdvPic);
            return (SimpleDraweeView) view;
        }

        @Override
        public Object invoke() {
            return (Object)this.getSdvPic();
        }

        SdvPicLazy() {
            super(0);
        }
    }

    /**
     * Supplies titleLayoutHolder's value. initEvents also calls it directly, and each call does a
     * new lookup under R.id.titleLayout.
     */
    final class TitleLayoutLazy extends Lambda implements Function0 {

        public final YjkTitleLayout getTitleLayout() {
            View view = findChildView(CheckFeedbackPicFragment.this, com.brarenor.offline.R.id.titleLayout);
            return (YjkTitleLayout) view;
        }

        @Override
        public Object invoke() {
            return (Object)this.getTitleLayout();
        }

        TitleLayoutLazy() {
            super(0);
        }
    }
}
