/*
 * Shows the user's collected songs on a BaseCollectFragment page. It reports the SONG item type to
 * the base class and fills the base's tip layout with an empty-state message. The tip's button
 * opens the song list through PictureBookListActivity. A cancelled collection is forwarded to a
 * hosting MyCollectActivity. Instances come from Companion.newInstance, which attaches an empty
 * Bundle, and the view cache is cleared after super.onDestroyView.
 */
package com.brarenor.learn.free.ui.collect;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.ui.activity.PictureBookListActivity;
import com.brarenor.learn.free.ui.activity.mine.MyCollectActivity;
import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * 收藏儿歌
 */
public final class CollectSongFragment extends BaseCollectFragment {
    /**
     * Shared static instance of the nested Companion; the null argument selects the constructor
     * that takes a DefaultConstructorMarker and delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    private HashMap cachedViews;

    @Override
    public IndexItemTypeEnum getItemType() {
        return IndexItemTypeEnum.SONG;
    }

    @Override
    public void showEmptyTip() {
        // The last argument runs only when the tip's button is pressed, so getActivity is read at
        // press time, not when the tip is built.
        FragmentUiKt.showTip(this,getTipLayout(),AppRes.Drawable2.yjr_pub_pic_tip_no_song,"暂未收藏儿歌","还未收藏，快去儿歌专区收藏吧", "儿歌专区",new OpenSongListAction());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down its view, so no cached view reference survives
        // the destroyed view.
        clearViewCache();
    }

    @Override
    public void cancelCollect(int position) {
        // Runs against the hosting activity once it is available
        final class CancelCollectAction extends Lambda implements Function1 {
            CancelCollectAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                // invoke gets an untyped Object, so it casts to FragmentActivity; an argument of
                // another type would throw ClassCastException.
                onActivity((FragmentActivity) obj);
                return Unit.INSTANCE;
            }

            public final void onActivity(FragmentActivity it) {
                // Rejects a null activity with an exception before the type check below.
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Any host other than MyCollectActivity is silently ignored, and the position
                // argument is what setSongCount receives.
                if (it instanceof MyCollectActivity) {

                    ((MyCollectActivity) it).setSongCount(position);
                }
            }
        }
        // The work is wrapped in a one-argument function so FragmentUiKt.withActivity decides
        // when, or whether, it runs against the host.
        FragmentUiKt.withActivity(this, new CancelCollectAction());
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    final class OpenSongListAction extends Lambda implements Function0 {
        OpenSongListAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            openList();
            return Unit.INSTANCE;
        }

        public final void openList() {
            PictureBookListActivity.Companion companion = PictureBookListActivity.Companion;
            FragmentActivity activity = CollectSongFragment.this.getActivity();
            // getActivity is null once the fragment is detached; throwNpe then raises a
            // NullPointerException instead of starting the list.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // Opens the list screen for the SONG type with the given title text.
            companion.start(activity, "学儿歌", IndexItemTypeEnum.SONG);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The Bundle is empty; it is attached before the fragment is added, as setArguments
         * requires.
         */
        public final CollectSongFragment newInstance() {
            Bundle bundle = new Bundle();
            CollectSongFragment collectSongFragment = new CollectSongFragment();
            collectSongFragment.setArguments(bundle);
            return collectSongFragment;
        }
    }
}
