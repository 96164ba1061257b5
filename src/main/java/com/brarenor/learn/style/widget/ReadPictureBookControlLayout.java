/*
 * A control bar for reading a picture book, with three areas: original audio playback, voice
 * recording, and playback of the user's own recording with a score of zero to three stars. Taps on
 * each area are forwarded to an optional ActionCallbacks listener, and the record area also
 * toggles its own animation. Callers drive the bar's appearance through setControlState,
 * showScoreStars and the start and stop recording methods. One shared PlaybackHandler runs two
 * independent frame loops, message 1000 for the recording icon and message 2000 for the
 * original-audio icon, and each loop re-posts itself every 200 ms until its messages are removed.
 */
package com.brarenor.learn.style.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenor.base.helper.NullCheckKt;
import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.offline.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *  UI widget, Read Picture book control
 *  contains original audio, record audio and review mine audio controller
 *
 */
public final class ReadPictureBookControlLayout extends FrameLayout {

    private View vOriginVoiceBg;
    private View vRecordVoiceBg;
    private ImageView imavRecordVoice;
    private ImageView imavRecordingVoice;
    private View clRecordVoice;
    private View clOriginVoice;
    private View clOwnerVoice;
    private View imavStar1;
    private View imavStar2;
    private View imavStar3;
    private TextView tvMineScore;
    private View vOwnerBg;
    private ImageView imavOriginMine;
    private ImageView imavOriginVoice;
    private LayoutInflater inflater;

    /**
     * Shared by both frame loops. setControlState and startRecordingAnimation pass a reset action
     * that assigns it, and until it is assigned the null checks skip all scheduling and removal.
     */
    private PlaybackHandler playbackHandler;
    /**
     * Current frame of the original-audio loop, kept in 0..2 by nextOriginFrame.
     */
    private int originImageIndex;
    /**
     * Current frame of the recording loop; startRecordingAnimation sets it to 0 and
     * nextRecordingFrame keeps it in 0..2.
     */
    private int recordImageIndex;


    /**
     * Runs the frame loops on the looper of the thread that created it. It holds the layout only
     * weakly, so pending delayed messages do not keep the view alive.
     */
    private static final class PlaybackHandler extends Handler {

        public static final Companion Companion = new Companion();

        private final WeakReference<ReadPictureBookControlLayout> layoutRef;

        public PlaybackHandler(ReadPictureBookControlLayout _t) {
            layoutRef = new WeakReference<>(_t);
        }

        // 1000 steps the recording animation, 2000 steps the original audio animation
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (layoutRef == null) return;
            ReadPictureBookControlLayout _this = layoutRef.get();
            // If the layout has been collected, the message is dropped without being re-posted,
            // which ends that loop.
            if (_this == null) return;
            if (msg != null && msg.what == 1000) {
                // Re-posting before ticking keeps the loop running every 200 ms until
                // removeMessages(1000) is called. Each tick advances one frame, for example
                // 0→1→2→0.
                sendEmptyMessageDelayed(1000, 200);
                tickRecordingAnimation(_this);
            }
            if (msg != null && msg.what == 2000) {
                // The same self-re-posting loop for the original-audio icon, stopped only by
                // removeMessages(2000).
                sendEmptyMessageDelayed(2000, 200);
                tickOriginAnimation(_this);
            }
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    /**
     * Three recording frames. nextRecordingFrame wraps at the literal 3, so this list and that
     * constant must stay the same length.
     */
    private final ArrayList<Integer> recordingPicList = CollectionsKt.arrayListOf(R.drawable.yjr_learn_style_ic_audio_recording_1,
            R.drawable.yjr_learn_style_ic_audio_recording_2,
            R.drawable.yjr_learn_style_ic_audio_recording_3);

    /**
     * Three original-audio frames. nextOriginFrame also wraps at 3, so its length must match that
     * constant.
     */
    private final ArrayList<Integer> originAudioPlayPicList = CollectionsKt.arrayListOf(R.drawable.yjr_learn_style_ic_audio_play0,
            R.drawable.yjr_learn_style_ic_audio_play1,
            R.drawable.yjr_learn_style_ic_audio_play2);

    /**
     * May be null; every click action checks for null before forwarding.
     */
    private ActionCallbacks clickListener;

    public ReadPictureBookControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * Views must be inflated before clicks are bound. Click binding is skipped when isInEditMode
     * reports a layout editor preview.
     */
    private final void initViews(AttributeSet attrs) {
        applyAttributes(attrs);
        inflateViews();
        if (isInEditMode()) return;
        ViewClickKt.onViewClick(vRecordVoiceBg, new RecordVoiceClickAction());

        ViewClickKt.onViewClick(vOriginVoiceBg, new OriginVoiceClickAction());

        ViewClickKt.onViewClick(vOwnerBg, new OwnerVoiceClickAction());
    }

    /**
     * Pops a view in by scaling both axes from half size to full size over 200 ms, then sets it
     * VISIBLE when the animation stops. The stars passed in here were just made INVISIBLE by
     * showScoreStars.
     */
    private final void animateClick(View view) {
        com.github.florent37.viewanimator.ViewAnimator
                .animate(new View[]{view})
                .duration(200L)
                .scaleX(0.5f, 1f)
                .scaleY(0.5f, 1f)
                .onStop(new ShowViewOnEnd(view))
                .start();
    }

    /**
     * Advances the recording loop by one frame. After startRecordingAnimation sets the index to 0,
     * the index runs 1, 2, 0, 1, and so on.
     */
    private final void nextRecordingFrame() {
        recordImageIndex++;
        if (recordImageIndex == 3) {
            recordImageIndex = 0;
        }
        imavRecordingVoice.setImageResource(recordingPicList.get(recordImageIndex));
    }

    /**
     * Advances the original-audio loop the same way, wrapping from 2 back to 0.
     */
    private final void nextOriginFrame() {
        originImageIndex++;
        if (originImageIndex == 3) {
            originImageIndex = 0;
        }
        imavOriginVoice.setImageResource(originAudioPlayPicList.get(originImageIndex));
    }

    private final void applyAttributes(AttributeSet attrs) {
    }

    private final void inflateViews() {
        inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout to this FrameLayout, so rootView is
        // this widget and the lookups below search its own children.
        View rootView = inflater.inflate(getLayoutResId(), this);

        vOriginVoiceBg = rootView.findViewById(R.id.vOriginVoiceBg);
        vRecordVoiceBg = rootView.findViewById(R.id.vRecordVoiceBg);
        imavRecordVoice = rootView.findViewById(R.id.imavRecordVoice);
        imavRecordingVoice = rootView.findViewById(R.id.imavRecordingVoice);
        clRecordVoice = rootView.findViewById(R.id.clRecordVoice);
        clOriginVoice = rootView.findViewById(R.id.clOriginVoice);
        clOwnerVoice = rootView.findViewById(R.id.clOwnerVoice);
        imavStar1 = rootView.findViewById(R.id.imavStar1);
        imavStar2 = rootView.findViewById(R.id.imavStar2);
        imavStar3 = rootView.findViewById(R.id.imavStar3);
        tvMineScore = rootView.findViewById(R.id.tvMineScore);
        vOwnerBg = rootView.findViewById(R.id.vOwnerBg);
        imavOriginMine = rootView.findViewById(R.id.imavOriginMine);
        imavOriginVoice = rootView.findViewById(R.id.imavOriginVoice);
    }

    private final int getLayoutResId() {
        return R.layout.yjr_learn_style_layout_read_book_controll;
    }

    /**
     * Swaps back to the static record icon and removes only pending 1000 messages, so the
     * original-audio loop keeps running.
     */
    public final void stopRecordingAnimation() {
        imavRecordVoice.setVisibility(View.VISIBLE);
        imavRecordingVoice.setVisibility(View.INVISIBLE);
        if (null != playbackHandler) {
            playbackHandler.removeMessages(1000);
        }
    }

    /**
     * Sets a fixed label, hides all stars, then shows the ones earned: 80–100 gives three, 70–79
     * two, 60–69 one, and any other value none. For example, a score of 75 reveals star 1 and star
     * 2. Both branches enable the own-voice area and leave the other two areas unchanged.
     */
    @SuppressLint("SetTextI18n")
    public final void showScoreStars(int score, boolean newScore) {
        tvMineScore.setText("录音");
        // The value -1 only enables the own-voice area and leaves every star hidden.
        if (-1 == score) {
            setControlState(EnableState.UN_CHANGE, EnableState.UN_CHANGE, EnableState.ENABLE);
            imavStar1.setVisibility(View.INVISIBLE);
            imavStar2.setVisibility(View.INVISIBLE);
            imavStar3.setVisibility(View.INVISIBLE);
            return;
        } else {
            setControlState(EnableState.UN_CHANGE, EnableState.UN_CHANGE, EnableState.ENABLE);
            imavStar1.setVisibility(View.INVISIBLE);
            imavStar2.setVisibility(View.INVISIBLE);
            imavStar3.setVisibility(View.INVISIBLE);
            // Scores above 100 or below 60 match no range and leave all stars hidden.
            if (80 <= score && 100 >= score) {
                animateStars(newScore, CollectionsKt.listOf(imavStar1, imavStar2, imavStar3));
            } else if (70 <= score && 79 >= score) {
                animateStars(newScore, CollectionsKt.listOf(imavStar1, imavStar2));
            } else if (60 <= score && 69 >= score) {
                animateStars(newScore, CollectionsKt.listOf(imavStar1));
            }
            return;
        }
    }

    /**
     * When newScore is true, AnimateViewTask reveals each star after a delay of 500 × its
     * position, so three stars pop in at 0, 500 and 1000. Otherwise the stars are shown at once,
     * without animation.
     */
    private final void animateStars(boolean newScore, List<? extends View> stars) {
        if (newScore) {
            int index = 0;
            for (View view : stars) {
                // index++ passes the old value, so the first star gets a delay of 0.
                TimeKt.runDelayed(500 * index++,
                        new AnimateViewTask(view, this), null, 2, null);
            }
        } else {
            for (View view : stars) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies one EnableState to each area: original audio, recording and own voice. In the
     * recording and own-voice sections, any value without its own case leaves the views as they
     * are. In the original-audio section, every case, UN_CHANGE included, first makes sure the
     * shared handler exists and then cancels the original-audio loop; only ENABLE_ANIM restarts
     * it.
     */
    public final void setControlState(EnableState original, EnableState recording, EnableState mine) {
        PlaybackHandler originHandler;
        switch(original) {
            case ENABLE:
            {
                vOriginVoiceBg.setEnabled(true);
                vOriginVoiceBg.setClickable(true);
                // The listener is bound again here because the DISABLE cases clear it with
                // setOnClickListener(null).
                ViewClickKt.onViewClick(vOriginVoiceBg, new EnableOriginClickAction());
                NullCheckKt.runIfNull(playbackHandler,
                        new EnableOriginResetAction());
                // Cancelling message 2000 stops the original-audio frame loop and leaves the
                // recording loop running.
                originHandler = playbackHandler;
                if (originHandler != null) {
                    originHandler.removeMessages(2000);
                }
                clOriginVoice.setVisibility(View.VISIBLE);
                break;
            }
            case DISABLE_INVISIBLE:
            {
                vOriginVoiceBg.setEnabled(false);
                vOriginVoiceBg.setClickable(false);
                vOriginVoiceBg.setOnClickListener(null);
                NullCheckKt.runIfNull(playbackHandler,
                        new DisableInvisibleOriginResetAction());
                originHandler = playbackHandler;
                if (originHandler != null) {
                    originHandler.removeMessages(2000);
                }
                clOriginVoice.setVisibility(View.INVISIBLE);
                break;
            }
            case ENABLE_ANIM:
            {
                vOriginVoiceBg.setEnabled(true);
                vOriginVoiceBg.setClickable(true);
                ViewClickKt.onViewClick(vOriginVoiceBg, new EnableAnimOriginClickAction());
                NullCheckKt.runIfNull(playbackHandler,
                        new EnableAnimOriginResetAction());
                originHandler = playbackHandler;
                if (originHandler != null) {
                    originHandler.removeMessages(2000);
                    // Removing pending messages before sending keeps exactly one 2000 message
                    // queued, so repeated ENABLE_ANIM calls never run the loop twice as fast. The
                    // first frame change comes 200 ms later.
                    originHandler.sendEmptyMessageDelayed(2000, 200);
                }
                clOriginVoice.setVisibility(View.VISIBLE);
                break;
            }
            // Unlike DISABLE_INVISIBLE, this keeps the current visibility of the original-audio
            // group and only blocks taps.
            case DISABLE:
            {
                vOriginVoiceBg.setEnabled(false);
                vOriginVoiceBg.setClickable(false);
                vOriginVoiceBg.setOnClickListener(null);
                NullCheckKt.runIfNull(playbackHandler,
                        new DisableOriginResetAction());
                originHandler = playbackHandler;
                if (originHandler != null) {
                    originHandler.removeMessages(2000);
                }
                break;
            }
            // Leaves the original-audio views alone but still stops their animation.
            case UN_CHANGE:
            {
                NullCheckKt.runIfNull(playbackHandler,
                        new UnChangeResetAction());
                originHandler = playbackHandler;
                if (originHandler != null) {
                    originHandler.removeMessages(2000);
                }
                break;
            }

        }
        // Recording states change only visibility and the enabled flag. The click binding from
        // initViews stays in place, and ENABLE_ANIM or UN_CHANGE change nothing here.
        switch (recording) {
            case ENABLE:
                clRecordVoice.setVisibility(View.VISIBLE);
                vRecordVoiceBg.setEnabled(true);
                break;
            case DISABLE_INVISIBLE:
                clRecordVoice.setVisibility(View.INVISIBLE);
                vRecordVoiceBg.setEnabled(false);
                break;
            // Keeps clRecordVoice at its current visibility but disables taps.
            case DISABLE:
                vRecordVoiceBg.setEnabled(false);
                break;
            default:
                break;
        }
        switch (mine) {
            // Restores full opacity after an earlier DISABLE dimmed the area, and rebinds the tap
            // handler that the disable cases clear.
            case ENABLE:
                clOwnerVoice.setVisibility(View.VISIBLE);
                vOwnerBg.setEnabled(true);
                vOwnerBg.setClickable(true);
                tvMineScore.setAlpha(1f);
                imavOriginMine.setAlpha(1f);
                imavStar1.setAlpha(1f);
                imavStar2.setAlpha(1f);
                imavStar3.setAlpha(1f);
                ViewClickKt.onViewClick(vOwnerBg, new EnableOwnerClickAction());
                break;
            case DISABLE_INVISIBLE:
                // Also hides the stars, so a later ENABLE shows the area with no stars until
                // showScoreStars reveals them.
                clOwnerVoice.setVisibility(View.INVISIBLE);
                imavStar1.setVisibility(View.INVISIBLE);
                imavStar2.setVisibility(View.INVISIBLE);
                imavStar3.setVisibility(View.INVISIBLE);
                vOwnerBg.setEnabled(false);
                vOwnerBg.setClickable(false);
                vOwnerBg.setOnClickListener(null);
                break;
            // Dims the label, icon and stars to 20% opacity instead of hiding them, and blocks
            // taps.
            case DISABLE:
                vOwnerBg.setEnabled(false);
                vOwnerBg.setClickable(false);
                tvMineScore.setAlpha(0.2f);
                imavOriginMine.setAlpha(0.2f);
                imavStar1.setAlpha(0.2f);
                imavStar2.setAlpha(0.2f);
                imavStar3.setAlpha(0.2f);
                vOwnerBg.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the animated icon on its first frame at once, then makes sure the shared handler
     * exists and restarts the 1000 loop. Clearing pending 1000 messages first keeps a second start
     * from doubling the frame rate.
     */
    public final void startRecordingAnimation() {
        imavRecordVoice.setVisibility(View.INVISIBLE);
        imavRecordingVoice.setVisibility(View.VISIBLE);
        recordImageIndex = 0;
        imavRecordingVoice.setImageResource(recordingPicList.get(recordImageIndex));
        NullCheckKt.runIfNull(playbackHandler,
                new RecordingResetAction());
        PlaybackHandler recordHandler = playbackHandler;
        if (recordHandler != null) {
            recordHandler.removeMessages(1000);
            recordHandler.sendEmptyMessageDelayed(1000, 200);
        }
    }

    /**
     * These static bridges let AnimateViewTask and PlaybackHandler reach the private animation
     * methods of a given layout.
     */
    static final void animateView(ReadPictureBookControlLayout _this, View view) {
        _this.animateClick(view);
    }

    static final void tickOriginAnimation(ReadPictureBookControlLayout _this) {
        _this.nextOriginFrame();
    }

    static final void tickRecordingAnimation(ReadPictureBookControlLayout _this) {
        _this.nextRecordingFrame();
    }

    /**
     * Forwards a tap on the original-audio area. initViews binds it once.
     */
    private final class OriginVoiceClickAction extends Lambda implements Function0 {
        OriginVoiceClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            if (null != clickListener) {
                clickListener.onOriginVoiceClick();
            }
        }
    }

    /**
     * Toggles recording based on the animated icon. If the icon is INVISIBLE, the animation starts
     * and onStartRecord fires; otherwise the animation stops and onStopRecord fires. The icon's
     * visibility is the only recording state kept here.
     */
    private final class RecordVoiceClickAction extends Lambda implements Function0 {
        RecordVoiceClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            if (imavRecordingVoice.getVisibility() == View.INVISIBLE) {
                ReadPictureBookControlLayout.this.startRecordingAnimation();
                if (null != clickListener) {
                    clickListener.onStartRecord();
                }
            } else {
                // Any visibility other than INVISIBLE, including GONE, is treated as recording in
                // progress.
                ReadPictureBookControlLayout.this.stopRecordingAnimation();
                if (null != clickListener) {
                    clickListener.onStopRecord();
                }
            }
        }
    }

    /**
     * Forwards own-voice taps. setControlState later swaps in EnableOwnerClickAction, which has
     * the same effect.
     */
    private final class OwnerVoiceClickAction extends Lambda implements Function0 {
        OwnerVoiceClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            if (null != clickListener) {
                clickListener.onOwnerVoiceClick();
            }
        }
    }

    /**
     * setControlState binds this for the original-audio ENABLE state; it acts the same as
     * OriginVoiceClickAction.
     */
    private final class EnableOriginClickAction extends Lambda implements Function0 {
        EnableOriginClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            if (null != clickListener) {
                clickListener.onOriginVoiceClick();
            }
        }
    }

    /**
     * setControlState binds this for the original-audio ENABLE_ANIM state; it also forwards to
     * onOriginVoiceClick.
     */
    private final class EnableAnimOriginClickAction extends Lambda implements Function0 {
        EnableAnimOriginClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            if (null != clickListener) {
                clickListener.onOriginVoiceClick();
            }
        }
    }

    /**
     * Each reset action builds a new handler tied to this layout and stores it in the shared
     * field. Each is passed to runIfNull before the handler is read.
     */
    private final class UnChangeResetAction extends Lambda implements Function0 {
        UnChangeResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            playbackHandler = new PlaybackHandler(ReadPictureBookControlLayout.this);
        }
    }

    private final class EnableOriginResetAction extends Lambda implements Function0 {
        EnableOriginResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            playbackHandler = new PlaybackHandler(ReadPictureBookControlLayout.this);
        }
    }

    private final class EnableAnimOriginResetAction extends Lambda implements Function0 {
        EnableAnimOriginResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            playbackHandler = new PlaybackHandler(ReadPictureBookControlLayout.this);
        }
    }

    private final class DisableOriginResetAction extends Lambda implements Function0 {
        DisableOriginResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            playbackHandler = new PlaybackHandler(ReadPictureBookControlLayout.this);
        }
    }

    private final class DisableInvisibleOriginResetAction extends Lambda implements Function0 {
        DisableInvisibleOriginResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            playbackHandler = new PlaybackHandler(ReadPictureBookControlLayout.this);
        }
    }

    /**
     * startRecordingAnimation uses this reset action; it has the same effect as the others.
     */
    private final class RecordingResetAction extends Lambda implements Function0 {
        RecordingResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            playbackHandler = new PlaybackHandler(ReadPictureBookControlLayout.this);
        }
    }

    /**
     * setControlState binds this for own-voice ENABLE; it forwards to onOwnerVoiceClick when a
     * listener is set.
     */
    private final class EnableOwnerClickAction extends Lambda implements Function0 {
        EnableOwnerClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            if (null != clickListener) {
                clickListener.onOwnerVoiceClick();
            }
        }
    }

    public final ActionCallbacks getClickListener() {
        return this.clickListener;
    }

    /**
     * Replaces the listener for all three areas at once. With null, taps only update local state;
     * the record toggle still animates.
     */
    public final void setClickListener(ActionCallbacks actionCallbacks) {
        this.clickListener = actionCallbacks;
    }
}
