/*
 * Lists the user's own picture-book works on a BaseWorkListFragment page. getItemType reports
 * PICTURE and getChildId a constant 0, so newInstance needs no parameters. An empty list shows a
 * tip whose button opens the picture-book list. Cancelling an item forwards the position to a
 * MyWorkActivity host through setPictureBookCount.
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
 * 我的绘本作品
 */
public final class MyPictureFragment extends BaseWorkListFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap cachedViews;

    @Override
    public WorkType getItemType() {
        return WorkType.PICTURE;
    }

    @Override
    public long getChildId() {
        // Fixed at 0 because no child id is passed to this page.
        return 0L;
    }

    @Override
    public void showEmptyTip() {
        // The empty button label still carries the OpenPictureListAction click handler.
        FragmentUiKt.showTip(this,getTipLayout2(),AppRes.Drawable2.yjr_pub_pic_tip_no_story,"暂无绘本作品","目前暂无作品，快去绘本专区跟读吧", "",new OpenPictureListAction());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so cached views are dropped once the view is gone.
        clearViewCache();
    }

    @Override
    public void cancelCollect(int position) {
        FragmentActivity activity = getActivity();
        // The instanceof check covers null too; other hosts are left unchanged.
        if (activity != null && (activity instanceof MyWorkActivity)) {
            ((MyWorkActivity) activity).setPictureBookCount(position);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    final class OpenPictureListAction extends Lambda implements Function0 {
        OpenPictureListAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            openList();
            return Unit.INSTANCE;
        }

        public final void openList() {
            PictureBookListActivity.Companion companion = PictureBookListActivity.Companion;
            FragmentActivity activity = MyPictureFragment.this.getActivity();
            // A detached fragment makes this press throw a NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // Starts the list for PICTURE_BOOK, not the WorkType.PICTURE used by this page.
            companion.start(activity, "读绘本", IndexItemTypeEnum.PICTURE_BOOK);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * An empty Bundle is set before the fragment is attached.
         */
        public final MyPictureFragment newInstance() {
            Bundle bundle = new Bundle();
            MyPictureFragment myPictureFragment = new MyPictureFragment();
            myPictureFragment.setArguments(bundle);
            return myPictureFragment;
        }
    }
}
