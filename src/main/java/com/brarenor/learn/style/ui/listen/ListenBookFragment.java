/*
 * Shows one sentence, plays its audio while animating a listen button, and then tells the parent
 * pager to move on. The sentence travels as JSON in the arguments: newInstance writes it and
 * initParams parses it. initViews takes the view model from the host activity. onActivityCreated
 * sets the text and builds the countdown timer once, and each tick cycles the button through three
 * images. startListenCountdown hides the button, then a delayed action shows it, starts the timer
 * and plays the audio. On completion the timer is cancelled, the sentence is cached and the parent
 * is advanced, while stopListening ends audio and timer early.
 */
package com.brarenor.learn.style.ui.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.helper.NullCheckKt;
import com.brarenor.base.audio.AudioCallback;
import com.brarenor.base.audio.AudioCallbackAdapter;
import com.brarenor.base.audio.AudioController;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.learn.model.PaintingSentence;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.viewmodel.PictureBookViewModel;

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

import java.util.HashMap;

public final class ListenBookFragment extends BaseFragment {

    /**
     * Filled through LazyKt.lazy in the constructor, and again in onDestroyView, with providers that
     * look the view up via findView.
     */
    private Lazy sentenceView;
    /**
     * Uses the same lazy lookup as sentenceView, for the image button that is hidden, revealed and
     * animated.
     */
    private Lazy listenButton;
    private HashMap viewCache;
    /**
     * Built once in onActivityCreated and never set back to null, so it outlives view recreation.
     * The delayed action starts it, and it is cancelled on audio completion and in stopListening.
     */
    private ListenCountdownTimer timer;
    /**
     * Grows by one per tick, and index % 3 picks the image. Starting at 0, ticks give 1, 2, 3, 4
     * and so show play1, play2, play0, play1. It is never reset, so a restarted animation
     * continues from the last frame.
     */
    private int frameIndex;
    /**
     * Set in initParams; every reader throws an uninitialized-property exception if it is still
     * null.
     */
    private PaintingSentence sentence;
    /**
     * Set in initViews; notifyParentFinished needs it.
     */
    private PictureBookViewModel viewModel;

    /**
     * The first call runs the findView lookup of SentenceViewProvider; later calls return the
     * cached view until onDestroyView swaps in a new lazy.
     */
    private TextView getSentenceView() {
        return (TextView) this.sentenceView.getValue();
    }

    private AppCompatImageView getListenButton() {
        return (AppCompatImageView) this.listenButton.getValue();
    }

    /**
     * Prefers the local audio path and falls back to getAudio when the local one is null or empty.
     * For example, an empty audioLocal plays the getAudio value instead.
     */
    private void playSentenceAudio() {
        AudioController audioController = AudioController.instance;
        PaintingSentence sentence = this.sentence;

        if (sentence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSentence");
        }

        String audio;
        // Each branch re-reads the field and checks it again, so the same exception fires wherever
        // it is null.
        if (TextUtils.isEmpty(sentence.getAudioLocal())) {
            PaintingSentence sentence1 = this.sentence;

            if (sentence1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSentence");
            }

            audio = sentence1.getAudio();
        } else {
            PaintingSentence sentence1 = this.sentence;
            if (sentence1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSentence");
            }

            audio = sentence1.getAudioLocal();

            if (audio == null) {
                Intrinsics.throwNpe();
            }
        }

        // The adapter overrides only onCompletion, so the rest of the sequence runs only when
        // playback reaches its end.
        audioController.playPath(audio, (AudioCallback) (new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
                // Cancelling first stops the button animation before the parent is told to
                // advance.
                ListenCountdownTimer timer_ = ListenBookFragment.getTimer(ListenBookFragment.this);
                if (timer_ != null) {
                    timer_.cancel();
                }

                ListenBookFragment.accessNotifyFinished(ListenBookFragment.this);
            }
        }));
    }

    /**
     * Caches the sentence in the view model built from the activity, then calls advanceOrFinish
     * only when the parent is a PaintingPagerFragment. Under any other parent, or none, nothing
     * further happens.
     */
    private void notifyParentFinished() {
        PictureBookViewModel viewModel = this.viewModel;

        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLearnPictureBookViewModel");
        }

        PaintingSentence sentence = this.sentence;
        if (sentence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSentence");
        }

        viewModel.cacheSentence(sentence, 0, null);

        Fragment parentFragment = this.getParentFragment();
        if (parentFragment != null && parentFragment instanceof PaintingPagerFragment) {
            ((PaintingPagerFragment) parentFragment).advanceOrFinish();
        }

    }

    /**
     * Throws when the arguments or their "sentenceData" string are missing, so the fragment has to
     * be created through newInstance.
     */
    @Override
    public void initParams() {
        PaintingSentence.Companion companion = PaintingSentence.Companion;
        Bundle arguments = this.getArguments();
        String str;

        if (arguments != null) {
            str = arguments.getString("sentenceData");
        } else {
            str = null;
        }

        if (str == null) {
            Intrinsics.throwNpe();
        }

        PaintingSentence parsed = companion.gson2PaintingSentence(str);
        // Fails at once if parsing returns null, instead of storing a null sentence.
        Intrinsics.checkExpressionValueIsNotNull(parsed, "PaintingSentence.gson2Pa…g(PARAM_SENTENCE_DATA)!!)");

        this.sentence = parsed;
    }

    /**
     * Throws if the fragment has no activity yet; the view model is created from that activity.
     */
    @Override
    public void initViews() {
        PictureBookViewModel.Factory factory = PictureBookViewModel.factory;
        FragmentActivity activity = this.getActivity();

        if (activity == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");

        this.viewModel = factory.create(activity);
    }

    @Override
    public int getLayoutId() {
        return StyleResources.Layout.yjr_learn_style_frg_lpb_listen_book_action;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Hides the button at once; the rest runs only when the delayed action fires. If the timer has
     * not been built yet, the animation is skipped but the audio still plays.
     */
    public final void startListenCountdown() {
        this.getListenButton().setVisibility(View.INVISIBLE);

        final class ShowListenAction extends Lambda implements Function0 {
            ShowListenAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                runShow();
                return Unit.INSTANCE;
            }

            public final void runShow() {
                ListenBookFragment.accessListenButton(ListenBookFragment.this).setVisibility(View.VISIBLE);

                ListenCountdownTimer timer_ = ListenBookFragment.getTimer(ListenBookFragment.this);
                if (timer_ != null) {
                    timer_.start();
                }

                ListenBookFragment.accessPlayAudio(ListenBookFragment.this);
            }
        }

        // delayRun gets 500L and the show action, and the button stays invisible until that action
        // runs.
        FragmentUiKt.delayRun$default(this, 500L, (Function0) new ShowListenAction(), null, 4, null);
    }

    /**
     * Cancels disposables, the shared AudioController and the timer, but leaves the button
     * visibility and frameIndex as they are.
     */
    public final void stopListening() {
        this.cancelDisposables();
        AudioController.stop$default(AudioController.instance, null, 1, null);

        if (this.timer != null) {
            ListenCountdownTimer timer_ = this.timer;

            if (timer_ != null) {
                timer_.cancel();
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The text is set on every activity creation. The timer builder is handed to runIfNull
        // together with the current timer.
        TextView view = ListenBookFragment.this.getSentenceView();
        PaintingSentence sentence = ListenBookFragment.this.sentence;

        if (sentence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSentence");
        }

        view.setText(sentence.getText());

        final class InitListenAction extends Lambda implements Function0 {
            InitListenAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                runInit();
                return Unit.INSTANCE;
            }

            public final void runInit() {
                final class FrameTickAction extends Lambda implements Function1 {
                    FrameTickAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object tickValue) {
                        this.advanceFrame(((Number) tickValue).longValue());
                        return Unit.INSTANCE;
                    }

                    /**
                     * The tick value is ignored; only the count of ticks drives the frame.
                     */
                    public final void advanceFrame(long tick) {

                        ListenBookFragment.setFrameIndex(ListenBookFragment.this, ListenBookFragment.getFrameIndex(ListenBookFragment.this) + 1);

                        switch (ListenBookFragment.getFrameIndex(ListenBookFragment.this) % 3) {
                            case 0:
                                ListenBookFragment.accessListenButton(ListenBookFragment.this).setImageResource(StyleResources.DrawableResources.yjr_learn_style_ic_audio_play0);
                                break;
                            case 1:
                                ListenBookFragment.accessListenButton(ListenBookFragment.this).setImageResource(StyleResources.DrawableResources.yjr_learn_style_ic_audio_play1);
                                break;
                            case 2:
                                ListenBookFragment.accessListenButton(ListenBookFragment.this).setImageResource(StyleResources.DrawableResources.yjr_learn_style_ic_audio_play2);
                                break;
                            // Only a negative index, after int overflow, reaches this branch, and
                            // the image stays unchanged.
                            default:
                                return;
                        }
                    }
                }

                // The finish callback does nothing; completion is handled in the audio callback
                // instead.
                ListenBookFragment.setTimer(ListenBookFragment.this, new ListenCountdownTimer((Function1) (new FrameTickAction()), (Function0) (new Function0() {
                    @Override
                    public Object invoke() {
                        noop();
                        return Unit.INSTANCE;
                    }

                    public final void noop() {
                    }
                })));
            }
        }

        // setTimer inside this builder is the only place where timer is assigned.
        NullCheckKt.runIfNull(this.timer, (Function0) (new InitListenAction()));

    }

    /**
     * Replacing both lazies makes the getters look the views up again in the next view hierarchy,
     * instead of returning views from the destroyed one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
        this.sentenceView = LazyKt.lazy((Function0) (new SentenceViewProvider()));
        this.listenButton = LazyKt.lazy((Function0) (new ListenButtonProvider()));

    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the sentence as JSON under "sentenceData", the key that initParams reads back.
         */
        public final ListenBookFragment newInstance(PaintingSentence sentence) {
            Intrinsics.checkParameterIsNotNull(sentence, "sentence");

            Bundle bundle = new Bundle();
            bundle.putString("sentenceData", sentence.this2Gson());

            ListenBookFragment frg = new ListenBookFragment();
            frg.setArguments(bundle);

            return frg;
        }
    }

    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ListenBookFragment.class), "tvSentenceContent", "getTvSentenceContent()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ListenBookFragment.class), "imavBtnListen", "getImavBtnListen()Landroidx/appcompat/widget/AppCompatImageView;"))};

    public static final Companion Companion = new Companion(null);

    private final class SentenceViewProvider extends Lambda implements Function0 {
        SentenceViewProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            TextView textView = (TextView) ListenBookFragment.findChildView(ListenBookFragment.this, StyleResources.Id.tvSentenceContent);
            return textView;
        }
    }

    private final class ListenButtonProvider extends Lambda implements Function0 {
        ListenButtonProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            AppCompatImageView imageView = (AppCompatImageView) ListenBookFragment.findChildView(ListenBookFragment.this, StyleResources.Id.imavBtnListen);
            return imageView;
        }
    }

    /**
     * These static accessors let the local and inner classes reach private fields and methods
     * through an explicit fragment argument.
     */
    public static final ListenCountdownTimer getTimer(ListenBookFragment fragment) {
        return fragment.timer;
    }

    public static final void setFrameIndex(ListenBookFragment fragment, int frameIndex) {
        fragment.frameIndex = frameIndex;
    }

    public static final void setTimer(ListenBookFragment fragment, ListenCountdownTimer timer) {
        fragment.timer = timer;
    }

    public static final int getFrameIndex(ListenBookFragment fragment) {
        return fragment.frameIndex;
    }

    public static final View findChildView(ListenBookFragment fragment, int id) {
        return fragment.findView(id);
    }

    public static final AppCompatImageView accessListenButton(ListenBookFragment fragment) {
        return fragment.getListenButton();
    }

    public static final void accessPlayAudio(ListenBookFragment fragment) {
        fragment.playSentenceAudio();
    }

    public static final void accessNotifyFinished(ListenBookFragment fragment) {
        fragment.notifyParentFinished();
    }

    /**
     * Sets up the lazy view lookups that onDestroyView later replaces.
     */
    public ListenBookFragment() {
        this.sentenceView = LazyKt.lazy((Function0) (new SentenceViewProvider()));
        this.listenButton = LazyKt.lazy((Function0) (new ListenButtonProvider()));
    }
}
