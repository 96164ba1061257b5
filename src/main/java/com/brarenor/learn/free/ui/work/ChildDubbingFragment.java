/*
 * Lists one child's dubbing works on a BaseWorkListFragment page. The child id travels in the
 * arguments Bundle from Companion.newInstance and is read back into childId by initParams.
 * getChildId and getItemType (DUBBING) then tell the base class what to load. An empty list shows
 * a tip whose button opens the dubbing list, and a cancelled item is reported to ChildWorkActivity
 * through setDubbingCount.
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
 * 孩子配音作品
 */
public final class ChildDubbingFragment extends BaseWorkListFragment {
    private HashMap viewCache21;
    /**
     * Assigned only in initParams; it stays 0 if the base class reads it before that call.
     */
    private long childId;

    public static final Companion Companion = new Companion(null);

    @Override
    public long getChildId() {
        return this.childId;
    }

    @Override
    public WorkType getItemType() {
        return WorkType.DUBBING;
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle arguments = getArguments();
        // Bundle.getLong yields 0 for a missing key, so only a null arguments Bundle gives null
        // here; newInstance(42) gives 42, while a Bundle lacking childId gives 0.
        Long l = arguments != null ? Long.valueOf(arguments.getLong("childId")) : null;
        // With no arguments Bundle at all, throwNpe raises a NullPointerException rather than
        // leaving childId unset.
        if (l == null) {
            Intrinsics.throwNpe();
        }
        this.childId = l;
    }

    @Override
    public void showEmptyTip() {
        // The button text is empty, while the click action still opens the dubbing list.
        FragmentUiKt.showTip(this, getTipLayout2(), AppRes.Drawable2.yjr_pub_pic_tip_no_song, "暂无配音作品","还未配音，快去配音专区学习吧", "", new OpenDubbingListAction());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void cancelCollect(int position) {
        FragmentActivity activity = getActivity();
        // The instanceof test also excludes null, so a missing or different host gets no update.
        if (activity != null && (activity instanceof ChildWorkActivity)) {
            ((ChildWorkActivity) activity).setDubbingCount(position);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache21;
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
            FragmentActivity activity = ChildDubbingFragment.this.getActivity();
            // A detached fragment has no activity, and the press then fails with a
            // NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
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
         * Stores the id under the same key that initParams reads back; changing one key without
         * the other makes initParams read 0.
         */
        public final ChildDubbingFragment newInstance(long childId) {
            Bundle bundle = new Bundle();
            bundle.putLong("childId", childId);
            ChildDubbingFragment childDubbingFragment = new ChildDubbingFragment();
            childDubbingFragment.setArguments(bundle);
            return childDubbingFragment;
        }
    }
}
