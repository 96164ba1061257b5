/*
 * Lists the user's own dubbing works on a BaseWorkListFragment page. getItemType reports DUBBING
 * and getChildId a fixed 0, so the page takes no arguments, and newInstance attaches an empty
 * Bundle. When nothing is listed, the tip's button opens the dubbing list through
 * PictureBookListActivity. Cancelling an item reports the position to a MyWorkActivity host via
 * setDubbingCount.
 */
package com.brarenor.learn.free.ui.work;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.activity.PictureBookListActivity;
import com.brarenor.learn.free.ui.activity.work.MyWorkActivity;
import com.brarenor.learn.free.ui.activity.work.WorkType;
import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * 我的配音作品
 */
public final class MyDubbingFragment extends BaseWorkListFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap cachedViews;

    @Override
    public WorkType getItemType() {
        return WorkType.DUBBING;
    }

    @Override
    public long getChildId() {
        // Always 0, since this page is built without a child id argument.
        return 0L;
    }

    @Override
    public void showEmptyTip() {
        // The button label is empty; the click still runs OpenDubbingListAction.
        FragmentUiKt.showTip(this,getTipLayout2(),AppRes.Drawable2.yjr_pub_pic_tip_no_song,"暂无配音作品","还未配音，快去配音专区学习吧", "",new OpenDubbingListAction());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache only after the base class has destroyed its view.
        clearViewCache();
    }

    @Override
    public void cancelCollect(int position) {
        FragmentActivity activity = getActivity();
        // A null activity or any host other than MyWorkActivity is skipped.
        if (activity != null && (activity instanceof MyWorkActivity)) {
            ((MyWorkActivity) activity).setDubbingCount(position);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    final class OpenDubbingListAction extends Lambda implements Function0 {
        OpenDubbingListAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            openList();
            return Unit.INSTANCE;
        }

        public final void openList() {
            PictureBookListActivity.Companion companion = PictureBookListActivity.Companion;
            FragmentActivity activity = MyDubbingFragment.this.getActivity();
            // When the fragment is detached at press time, throwNpe raises a NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // Opens the list screen for the DUBBING type.
            companion.start(activity, "去配音", IndexItemTypeEnum.DUBBING);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * No arguments are needed, so an empty Bundle is set before the fragment is attached.
         */
        public final MyDubbingFragment newInstance() {
            Bundle bundle = new Bundle();
            MyDubbingFragment myDubbingFragment = new MyDubbingFragment();
            myDubbingFragment.setArguments(bundle);
            return myDubbingFragment;
        }
    }
}
