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

import d.d.b.j;
import d.d.b.k;
import d.d.b.n;
import d.d.b.p;
import d.m;

import java.util.HashMap;

/**
 * Shows one sentence, then after a 500 ms delay reveals the listen button, animates it and plays
 * the sentence audio. When playback completes, the sentence is cached in the view model and a
 * PaintingPagerFragment parent is asked to advance.
 */
public final class ListenBookFragment extends BaseFragment {

    /**
     * Filled through d.c_2.a in the constructor with providers that look the view up via findView.
     */
    private final d.b_2 sentenceView;
    private final d.b_2 listenButton;
    private HashMap viewCache;
    private ListenCountdownTimer timer;
    /**
     * Incremented on every timer tick, and only its value mod 3 chooses the button image.
     */
    private int frameIndex;
    private PaintingSentence sentence;
    private PictureBookViewModel viewModel;

    private TextView getSentenceView() {
        d.b_2 lazy = this.sentenceView;
        d.f.e_2 property = delegatedProperties[0];

        return (TextView) lazy.a();
    }

    private AppCompatImageView getListenButton() {
        d.b_2 lazy = this.listenButton;
        d.f.e_2 property = delegatedProperties[1];

        return (AppCompatImageView) lazy.a();
    }

    /**
     * Uses getAudioLocal() when it is non-empty, and otherwise getAudio().
     */
    private void playSentenceAudio() {
        AudioController audioController = AudioController.instance;
        PaintingSentence sentence = this.sentence;

        if (sentence == null) {
            j.b("mSentence");
        }

        String audio;
        if (TextUtils.isEmpty(sentence.getAudioLocal())) {
            PaintingSentence sentence1 = this.sentence;

            if (sentence1 == null) {
                j.b("mSentence");
            }

            audio = sentence1.getAudio();
        } else {
            PaintingSentence sentence1 = this.sentence;
            if (sentence1 == null) {
                j.b("mSentence");
            }

            audio = sentence1.getAudioLocal();

            if (audio == null) {
                j.a();
            }
        }

        audioController.playPath(audio, (AudioCallback) (new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
                // Cancels the frame timer first, so the button stops cycling images before the
                // parent is told to move on.
                ListenCountdownTimer timer_ = ListenBookFragment.getTimer(ListenBookFragment.this);
                if (timer_ != null) {
                    timer_.cancel();
                }

                ListenBookFragment.accessNotifyFinished(ListenBookFragment.this);
            }
        }));
    }

    private void notifyParentFinished() {
        PictureBookViewModel viewModel = this.viewModel;

        if (viewModel == null) {
            j.b("mLearnPictureBookViewModel");
        }

        PaintingSentence sentence = this.sentence;
        if (sentence == null) {
            j.b("mSentence");
        }

        viewModel.cacheSentence(sentence, 0, null);

        Fragment parentFragment = this.getParentFragment();
        // Only a PaintingPagerFragment parent is advanced. With any other parent, or none, the
        // sentence is still cached but nothing moves on.
        if (parentFragment != null && parentFragment instanceof PaintingPagerFragment) {
            ((PaintingPagerFragment) parentFragment).advanceOrFinish();
        }

    }

    @Override
    public void initParams() {
        PaintingSentence.Companion companion = PaintingSentence.Companion;
        Bundle arguments = this.getArguments();
        String str;

        if (arguments != null) {
            // Expects the string written by Companion.newInstance, which is the sentence
            // serialized with this2Gson.
            str = arguments.getString("sentenceData");
        } else {
            str = null;
        }

        if (str == null) {
            j.a();
        }

        PaintingSentence parsed = companion.gson2PaintingSentence(str);
        j.a(parsed, "PaintingSentence.gson2Pa…g(PARAM_SENTENCE_DATA)!!)");

        this.sentence = parsed;
    }

    @Override
    public void initViews() {
        PictureBookViewModel.Factory factory = PictureBookViewModel.factory;
        // The view model is created against the host activity, so the fragment must already be
        // attached here.
        FragmentActivity activity = this.getActivity();

        if (activity == null) {
            j.a();
        }

        j.a(activity, "activity!!");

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
     * The button is hidden with INVISIBLE so it keeps its layout space. After 500 ms it is shown
     * again, the frame timer starts and the audio plays.
     */
    public final void startListenCountdown() {
        this.getListenButton().setVisibility(4);

        final class ShowListenAction extends k implements d.d.a.a_2 {
            ShowListenAction() {
                super(0);
            }

            @Override
            public Object a() {
                runShow();
                return m.a;
            }

            public final void runShow() {
                ListenBookFragment.accessListenButton(ListenBookFragment.this).setVisibility(0);

                ListenCountdownTimer timer_ = ListenBookFragment.getTimer(ListenBookFragment.this);
                if (timer_ != null) {
                    // The timer is null if this runs before onActivityCreated has built it. In
                    // that case the audio still plays, but the button is not animated.
                    timer_.start();
                }

                ListenBookFragment.accessPlayAudio(ListenBookFragment.this);
            }
        }

        FragmentUiKt.delayRun$default(this, 500L, (d.d.a.a_2) new ShowListenAction(), null, 4, null);
    }

    /**
     * Stops disposables, audio and the frame timer. The timer object is kept, so a later
     * startListenCountdown can start it again.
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

        TextView view = ListenBookFragment.this.getSentenceView();
        PaintingSentence sentence = ListenBookFragment.this.sentence;

        if (sentence == null) {
            j.b("mSentence");
        }

        view.setText(sentence.getText());

        final class InitListenAction extends k implements d.d.a.a_2 {
            InitListenAction() {
                super(0);
            }

            @Override
            public Object a() {
                runInit();
                return m.a;
            }

            public final void runInit() {
                final class FrameTickAction extends k implements d.d.a.b_2 {
                    FrameTickAction() {
                        super(1);
                    }

                    @Override
                    public Object a(Object tickValue) {
                        this.advanceFrame(((Number) tickValue).longValue());
                        return m.a;
                    }

                    public final void advanceFrame(long tick) {

                        // Example: frameIndex values 1, 2, 3, 4 show play1, play2, play0, play1.
                        // The default branch only occurs once the counter overflows to a negative
                        // value, and it leaves the image unchanged.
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
                            default:
                                return;
                        }
                    }
                }

                // The finish action does nothing because completion is handled by the audio
                // callback in playSentenceAudio, not by the countdown ending.
                ListenBookFragment.setTimer(ListenBookFragment.this, new ListenCountdownTimer((d.d.a.b_2) (new FrameTickAction()), (d.d.a.a_2) (new d.d.a.a_2() {
                    @Override
                    public Object a() {
                        noop();
                        return m.a;
                    }

                    public final void noop() {
                    }
                })));
            }
        }

        NullCheckKt.runIfNull(this.timer, (d.d.a.a_2) (new InitListenAction()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();

    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(d.d.b.g_2 marker) {
            this();
        }

        /**
         * Stores the serialized sentence under "sentenceData", the key initParams reads back.
         */
        public final ListenBookFragment newInstance(PaintingSentence sentence) {
            j.b(sentence, "sentence");

            Bundle bundle = new Bundle();
            bundle.putString("sentenceData", sentence.this2Gson());

            ListenBookFragment frg = new ListenBookFragment();
            frg.setArguments(bundle);

            return frg;
        }
    }

    /**
     * Entry 0 matches the sentence view getter, and entry 1 matches the listen button getter.
     */
    static final d.f.e_2[] delegatedProperties = new d.f.e_2[]{(d.f.e_2) p.a(new n(p.a(ListenBookFragment.class), "tvSentenceContent", "getTvSentenceContent()Landroid/widget/TextView;")), (d.f.e_2) p.a(new n(p.a(ListenBookFragment.class), "imavBtnListen", "getImavBtnListen()Landroidx/appcompat/widget/AppCompatImageView;"))};

    public static final Companion Companion = new Companion(null);

    private final class SentenceViewProvider extends k implements d.d.a.a_2 {
        SentenceViewProvider() {
            super(0);
        }

        @Override
        public Object a() {
            TextView textView = (TextView) ListenBookFragment.findChildView(ListenBookFragment.this, StyleResources.Id.tvSentenceContent);
            return textView;
        }
    }

    private final class ListenButtonProvider extends k implements d.d.a.a_2 {
        ListenButtonProvider() {
            super(0);
        }

        @Override
        public Object a() {
            AppCompatImageView imageView = (AppCompatImageView) ListenBookFragment.findChildView(ListenBookFragment.this, StyleResources.Id.imavBtnListen);
            return imageView;
        }
    }

    /**
     * These static accessors let the local and inner action classes reach private fields and
     * methods of the fragment.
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

    public ListenBookFragment() {
        this.sentenceView = d.c_2.a((d.d.a.a_2) (new SentenceViewProvider()));
        this.listenButton = d.c_2.a((d.d.a.a_2) (new ListenButtonProvider()));
    }
}
