/*
 * Lists one child's picture-book works on a BaseWorkListFragment page. Companion.newInstance puts
 * the child id into the arguments Bundle, and initParams copies it into childId for getChildId.
 * getItemType reports PICTURE, so the base class loads picture works. An empty list shows a tip
 * whose button opens the picture-book list, and cancelling an item calls setPictureBookCount on a
 * ChildWorkActivity host.
 */
package com.brarenor.learn.free.ui.work;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.activity.PictureBookListActivity;
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity;
import com.brarenor.learn.free.ui.activity.work.WorkType;
import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * 孩子绘本作品
 */
public final class ChildPictureFragment extends BaseWorkListFragment {
    private HashMap viewCache22;
    /**
     * Filled by initParams; reads of getChildId before that return 0.
     */
    private long childId;

    public static final Companion Companion = new Companion(null);

    @Override
    public long getChildId() {
        return this.childId;
    }

    @Override
    public WorkType getItemType() {
        return WorkType.PICTURE;
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle arguments = getArguments();
        // Only a null Bundle gives null here, because getLong falls back to 0 for an absent key,
        // so newInstance(7) yields 7 and an empty Bundle yields 0.
        Long l = arguments != null ? Long.valueOf(arguments.getLong("childId")) : null;
        // No arguments at all makes throwNpe raise a NullPointerException.
        if (l == null) {
            Intrinsics.throwNpe();
        }
        this.childId = l;
    }

    @Override
    public void showEmptyTip() {
        // Uses the story drawable and an empty button label; pressing the button runs
        // OpenPictureListAction.
        FragmentUiKt.showTip(this,getTipLayout2(),AppRes.Drawable2.yjr_pub_pic_tip_no_story,"暂无绘本作品","目前暂无作品，快去绘本专区跟读吧", "",new OpenPictureListAction());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void cancelCollect(int position) {
        FragmentActivity activity = getActivity();
        // The instanceof test filters out null and any host that is not ChildWorkActivity.
        if (activity != null && (activity instanceof ChildWorkActivity)) {
            ((ChildWorkActivity) activity).setPictureBookCount(position);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache22;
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
            FragmentActivity activity = ChildPictureFragment.this.getActivity();
            // getActivity is null after detachment, which makes the press throw a
            // NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // Opens the list screen for the PICTURE_BOOK type; that type differs from the
            // WorkType.PICTURE this page lists.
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
         * The key written here must match the key initParams reads, or the child id silently
         * becomes 0.
         */
        public final ChildPictureFragment newInstance(long childId) {
            Bundle bundle = new Bundle();
            bundle.putLong("childId", childId);
            ChildPictureFragment childPictureFragment = new ChildPictureFragment();
            childPictureFragment.setArguments(bundle);
            return childPictureFragment;
        }
    }
}
