/*
 * Animation tab of the collection list. It gives the base class the ANIMATION item type used for
 * every favorites request. When that list is empty, it shows a tip whose button opens the
 * animation list screen. It reports the loaded total to MyCollectActivity's cartoon counter. The
 * base fragment calls showEmptyTip and cancelCollect from its result observer, so these overrides
 * only choose what is shown and where the count goes.
 */
package com.brarenor.learn.free.ui.collect;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.activity.PictureBookListActivity;
import com.brarenor.learn.free.ui.activity.mine.MyCollectActivity;
import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

/**
 * 动画片收藏页面
 */
public final class AnimationCollectFragment extends BaseCollectFragment {

    @Override
    public void showEmptyTip() {
        // The tip is drawn into the base class's lazily found TipLayout with an image, a title, a
        // message and a button label. The final argument is the action run when the button is
        // tapped.
        FragmentUiKt.showTip(this, getTipLayout(), AppRes.Drawable2.yjr_pub_pic_tip_no_cartoon, "暂未收藏动画片",
                "还未收藏，快去动画片专区收藏吧", "动画片专区", new Function0<Unit>() {
                    /**
                     * 打开动画片专区
                     */
                    private void openCollectPage() {
                        PictureBookListActivity.Companion companion = PictureBookListActivity.Companion;
                        FragmentActivity activity = getActivity();
                        // Intrinsics.throwNpe throws a NullPointerException, so a tap while the
                        // fragment has no activity fails here instead of opening the list screen.
                        if (activity == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
                        // Opens the list screen with a fixed title and the ANIMATION type, which
                        // is the same type getItemType returns.
                        companion.start(activity, "看动画", IndexItemTypeEnum.ANIMATION);
                    }

                    @Override
                    public Unit invoke() {
                        openCollectPage();
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public IndexItemTypeEnum getItemType() {
        return IndexItemTypeEnum.ANIMATION;
    }

    @Override
    public void cancelCollect(int total) {
        // The base observer passes the server total, or 0 when the result list is null or empty.
        FragmentUiKt.withActivity(this, new Function1<FragmentActivity, Unit>() {
            @Override
            public Unit invoke(FragmentActivity activity) {
                apply(activity);
                return Unit.INSTANCE;
            }

            public final void apply(FragmentActivity it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Any host other than MyCollectActivity is left untouched, so in that case the
                // count update is skipped.
                if (it instanceof MyCollectActivity) {
                    ((MyCollectActivity) it).setCartoonCount(total);
                }
            }
        });
    }

    /**
     * Companion
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * new instance
         */
        public final AnimationCollectFragment newInstance() {
            Bundle bundle = new Bundle();
            AnimationCollectFragment fragment = new AnimationCollectFragment();
            // The Bundle is empty: the fragment needs no arguments because its type comes from
            // getItemType.
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private HashMap cache2;

    @Override
    public void clearViewCache() {
        HashMap viewCache = cache2;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Shared factory instance; the marker constructor just forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);
}
