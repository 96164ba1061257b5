/*
 * Abstract base for one game page. It parses a PlayGamePage from the JSON string stored under the
 * "playGamePage" argument and gets a PlayGameViewModel from the factory using the hosting
 * activity. It then fills the book picture and sentence text from that page. PlayablePage resume
 * and pause are routed to the subclass's startAnswering and stopPlayback. initParams must run
 * before initEvents or any getPlayGamePage call, because the getter throws while the page is
 * unset. View lookups are deferred until the first getter call.
 */
package com.brarenor.learn.style.ui.playgame;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.learn.model.PlayGamePage;
import com.brarenor.offline.R;
import com.brarenor.learn.style.viewmodel.PlayGameViewModel;
import com.brarenor.learn.ui.lovepass.PlayablePage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public abstract class PlayGameBaseFragment extends BaseFragment implements PlayablePage {

    /**
     * Assigned only in initParams; read through getPlayGamePage, which throws instead of returning
     * null.
     */
    protected PlayGamePage playGamePage;
    protected PlayGameViewModel playGameViewModel;

    /**
     * Holds the first value found for R.id.sdvBookPic and returns that same instance on every
     * later getSdvBookPic call.
     */
    private final Lazy sdvBookPicLazy$delegate;

    private final Lazy tvSentenceContentLazy$delegate;

    private HashMap viewCache;

    static final KProperty[] properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameBaseFragment.class), "sdvBookPic", "getSdvBookPic()Lcom/facebook/drawee/view/SimpleDraweeView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlayGameBaseFragment.class), "tvSentenceContent", "getTvSentenceContent()Landroid/widget/TextView;")),
    };

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public abstract void startAnswering();

    public abstract void stopPlayback();

    /**
     * A page resumed by its host begins its answering flow, for example playing audio and
     * revealing options in a subclass.
     */
    @Override
    public void resume() {
        startAnswering();
    }

    /**
     * Pausing delegates to the subclass so any playing audio or pending playback steps can be
     * halted.
     */
    @Override
    public void pause() {
        stopPlayback();
    }

    /**
     * Reads the page data handed over through the fragment arguments, as written by a subclass
     * factory such as PlayGameChooseFragment.Factory.
     */
    public void initParams() {
        PlayGamePage.Companion companion = PlayGamePage.Companion;
        Bundle arguments = this.getArguments();
        String json;
        if (arguments != null) {
            json = arguments.getString("playGamePage");
        } else {
            json = null;
        }

        // Missing arguments and a missing "playGamePage" key both leave json null, and this throws
        // a NullPointerException before parsing.
        if (json == null) {
            Intrinsics.throwNpe();
        }

        this.playGamePage = companion.gsonStr2PlayGamePage(json);
    }

    /**
     * A detached fragment has no activity, so this throws a NullPointerException instead of
     * creating a view model.
     */
    public void initViews() {
        PlayGameViewModel.PlayGameViewModelFactory factory = PlayGameViewModel.factory;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        this.playGameViewModel = factory.create(activity);
    }

    /**
     * Depends on initParams having set the page; otherwise getPlayGamePage throws
     * UninitializedPropertyAccessException.
     */
    public void initEvents() {
        getSdvBookPic().setImageURI(getPlayGamePage().getImage());
        getTvSentenceContent().setText(getPlayGamePage().getContent());
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    protected final SimpleDraweeView getSdvBookPic() {
        return (SimpleDraweeView) this.sdvBookPicLazy$delegate.getValue();
    }

    protected final TextView getTvSentenceContent() {
        return (TextView) this.tvSentenceContentLazy$delegate.getValue();
    }

    /**
     * Only registers the lookups; findView runs on the first getSdvBookPic or getTvSentenceContent
     * call, which must come after the layout exists.
     */
    public PlayGameBaseFragment() {
        this.sdvBookPicLazy$delegate = LazyKt.lazy(new Function0() {
            public Object invoke() {
                return this.findSdvBookPic();
            }

            public final SimpleDraweeView findSdvBookPic() {
                return (SimpleDraweeView) findView(R.id.sdvBookPic);
            }
        });
        this.tvSentenceContentLazy$delegate = LazyKt.lazy(new Function0() {
            public Object invoke() {
                return this.findTvSentenceContent();
            }

            public final TextView findTvSentenceContent() {
                return (TextView) findView(R.id.tvSentenceContent);
            }
        });
    }

    /**
     * Throws UninitializedPropertyAccessException labelled "mPlayGamePage" if initParams has not
     * yet stored a page.
     */
    protected final PlayGamePage getPlayGamePage() {
        if (this.playGamePage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayGamePage");
        }

        return this.playGamePage;
    }

    /**
     * Throws UninitializedPropertyAccessException labelled "mPlayGameViewModel" if initViews has
     * not yet run.
     */
    protected final PlayGameViewModel getPlayGameViewModel() {
        if (this.playGameViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayGameViewModel");
        }

        return this.playGameViewModel;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
