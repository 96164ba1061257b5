/*
 * Custom FrameLayout that inflates a three-part voice control (origin voice, record voice, and
 * owner voice with score and stars) and forwards taps to an optional SubjectControlListener.
 * Construction inflates the XML and binds the child views, then attaches click actions unless in
 * edit mode. setStates enables, disables or hides each part on its own, and setScore enables the
 * owner part, writes the score and shows up to three stars, either at once or staggered and
 * animated. startRecording and resetRecording swap the record icons and start or stop a
 * RecordingHandler loop that cycles five frames every 200 ms through message 1000.
 */
package com.brarenor.homework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.c_2;
import com.brarenor.base.ext.AnyExtKt;
import com.brarenor.base.ext.DelayExtKt;
import com.brarenor.base.ext.ViewExtKt;
import com.brarenor.homework.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubjectControlLayout extends FrameLayout {
    /**
     * Read at each click through getClickListener, so a listener set after construction still gets
     * events; while it is null, taps are dropped.
     */
    private SubjectControlListener clickListener;
    private View vOriginVoiceBg;
    private View vRecordVoiceBg;

    private ImageView imavRecordVoice;
    private ImageView imavRecordingVoice;
    private TextView tvDoneRecordVoice;
    private View clRecordVoice;
    private View clOriginVoice;
    private View clOwnerVoice;
    /**
     * Index into recordingPicList of the frame on screen; startRecording resets it to 0 and
     * nextRecordingImage wraps it back to 0 after the last entry.
     */
    private int currentRecordingImageIndex;
    private View imavStar1;
    private View imavStar2;
    private View imavStar3;
    private TextView tvMineScore;
    private LayoutInflater inflater;
    private ImageView imavOriginMine;
    private View vOwnerBg;
    /**
     * Frames of the recording animation, shown in list order; the list size sets the wrap point in
     * nextRecordingImage.
     */
    private final ArrayList<Integer> recordingPicList = CollectionsKt.arrayListOf(
            R.drawable.yjr_homework_ic_voice_recording_0,
            R.drawable.yjr_homework_ic_voice_recording_1,
            R.drawable.yjr_homework_ic_voice_recording_2,
            R.drawable.yjr_homework_ic_voice_recording_3,
            R.drawable.yjr_homework_ic_voice_recording_4);
    /**
     * Null until the first startRecording; after that the same handler is reused by later
     * recordings.
     */
    private RecordingHandler recordingHandler;

    public SubjectControlLayout(Context context) {
        super(context);
        initView(null);
    }

    public SubjectControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SubjectControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Views must be bound before click actions are attached, because the onClick calls below
        // pass the bound fields.
        applyAttributes(attrs);
        bindViews();
        // In the layout editor preview the children are still inflated, but no click actions are
        // attached.
        if (isInEditMode()) {
            return;
        }
        ViewExtKt.onClick$default(this.vRecordVoiceBg, 0L, new RecordVoiceClickAction(), 2, (Object) null);
        ViewExtKt.onClick$default(this.vOriginVoiceBg, 0L, new OriginVoiceClickAction(), 2, (Object) null);
        ViewExtKt.onClick$default(this.vOwnerBg, 0L, new OwnerVoiceClickAction(), 2, (Object) null);
    }

    public final SubjectControlListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(SubjectControlListener clickListener) {
        this.clickListener = clickListener;
    }

    private final void applyAttributes(AttributeSet attributeSet) {
    }

    /**
     * Called by RecordingHandler on each tick. Example with five frames: index 4 becomes 5, which
     * equals the size, so it wraps to 0 and frame 0 is shown again.
     */
    private final void nextRecordingImage() {
        ++this.currentRecordingImageIndex;
        if (this.currentRecordingImageIndex == this.recordingPicList.size()) {
            this.currentRecordingImageIndex = 0;
        }

        ImageView recordingVoice = this.imavRecordingVoice;
        recordingVoice.setImageResource(((Number)this.recordingPicList.get(this.currentRecordingImageIndex)).intValue());
    }

    // Pops the view in with a short scale animation and makes it visible when the animation stops.
    private final void playShowAnimation(View view) {
        c_2.a(new View[]{view}).a(200L).b(0.5F, 1.0F).e(0.5F, 1.0F)
                .a(new MakeVisibleOnEndListener(view)).c();
    }

    /**
     * Lets RecordingHandler advance the frame on the layout it obtained from its weak reference.
     */
    public static final void advanceRecordingImage(SubjectControlLayout layout) {
        layout.nextRecordingImage();
    }

    /**
     * Used by ShowViewAnimationAction, a separate class in this package, which cannot reach the
     * private playShowAnimation directly.
     */
    public static final void animateView(SubjectControlLayout layout, View view) {
        layout.playShowAnimation(view);
    }

    private final void bindViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        this.inflater = layoutInflater;
        layoutInflater = this.inflater;
        // Inflating with this layout as root attaches the children to this FrameLayout and returns
        // this layout, so the lookups below search its own children.
        View rootView = layoutInflater.inflate(this.getLayoutResId(), (ViewGroup)this);

        View view = rootView.findViewById(R.id.vOriginVoiceBg);
        this.vOriginVoiceBg = view;
        view = rootView.findViewById(R.id.vRecordVoiceBg);
        this.vRecordVoiceBg = view;

        view = rootView.findViewById(R.id.imavRecordVoice);
        // Casts assume the XML declares these ids with matching widget types; a different type
        // throws ClassCastException during construction.
        this.imavRecordVoice = (ImageView)view;
        view = rootView.findViewById(R.id.imavRecordingVoice);
        this.imavRecordingVoice = (ImageView)view;

        view = rootView.findViewById(R.id.tvDoneRecordVoice);
        this.tvDoneRecordVoice = (TextView)view;

        view = rootView.findViewById(R.id.clRecordVoice);
        this.clRecordVoice = view;

        view = rootView.findViewById(R.id.clOriginVoice);
        this.clOriginVoice = view;

        view = rootView.findViewById(R.id.clOwnerVoice);
        this.clOwnerVoice = view;

        view = rootView.findViewById(R.id.imavStar1);
        this.imavStar1 = view;

        view = rootView.findViewById(R.id.imavStar2);
        this.imavStar2 = view;

        view = rootView.findViewById(R.id.imavStar3);
        this.imavStar3 = view;

        view = rootView.findViewById(R.id.tvMineScore);
        this.tvMineScore = (TextView)view;

        view = rootView.findViewById(R.id.vOwnerBg);
        this.vOwnerBg = view;

        view = rootView.findViewById(R.id.imavOriginMine);
        this.imavOriginMine = (ImageView)view;

    }

    private final int getLayoutResId() {
        return R.layout.yjr_homework_layout_subject_control;
    }

    public final void resetRecording() {
        // Restores the idle icon and hides the animated icon and the done label;
        // RecordVoiceClickAction reads the animated icon's visibility as the recording state.
        this.imavRecordVoice.setVisibility(View.VISIBLE);
        this.imavRecordingVoice.setVisibility(View.INVISIBLE);
        this.tvDoneRecordVoice.setVisibility(View.INVISIBLE);
        RecordingHandler handler = this.recordingHandler;
        // Removing message 1000 stops the frame loop, since the handler re-posts only when it
        // handles that message; before the first recording there is no handler and nothing to
        // cancel.
        if (handler != null) {
            handler.removeMessages(1000);
        }

    }

    public final void startRecording() {
        this.imavRecordVoice.setVisibility(View.INVISIBLE);
        this.imavRecordingVoice.setVisibility(View.VISIBLE);
        this.tvDoneRecordVoice.setVisibility(View.VISIBLE);
        // Each recording starts from the first frame, whichever frame the previous recording
        // stopped on.
        this.currentRecordingImageIndex = 0;
        ImageView recordingVoice = this.imavRecordingVoice;
        recordingVoice.setImageResource(((Number)this.recordingPicList.get(this.currentRecordingImageIndex)).intValue());
        // Create the handler only the first time recording starts
        AnyExtKt.ifNull(this.recordingHandler, new StartRecordingAction());
        RecordingHandler handler = this.recordingHandler;
        if (handler != null) {
            // Clearing pending ticks first keeps a single loop: each handled tick posts another,
            // so a second start without this would add a parallel loop and double the frame rate.
            // The first tick comes 200 ms later.
            handler.removeMessages(1000);
            handler.sendEmptyMessageDelayed(1000, 200L);
        }

    }

    public final void setStates(ViewState first, ViewState second, ViewState third) {
        View view;
        // A null argument makes this switch throw NullPointerException; UN_CHANGE matches no case
        // and leaves the part as it is.
        switch (first) {
            case ENABLE:
                // ENABLE attaches the click action again, since DISABLE and DISABLE_INVISIBLE
                // clear the listener; it also makes the container visible again after
                // DISABLE_INVISIBLE.
                this.clOriginVoice.setVisibility(View.VISIBLE);
                this.vOriginVoiceBg.setEnabled(true);
                this.vOriginVoiceBg.setClickable(true);
                view = this.vOriginVoiceBg;
                ViewExtKt.onClick$default(view, 0L, new EnableOriginVoiceAction(), 2, (Object) null);
                break;
            case DISABLE:
                // DISABLE keeps the container's current visibility and only stops clicks.
                this.vOriginVoiceBg.setEnabled(false);
                this.vOriginVoiceBg.setClickable(false);
                view = this.vOriginVoiceBg;
                view.setOnClickListener((OnClickListener)null);
                break;
            case DISABLE_INVISIBLE:
                this.clOriginVoice.setVisibility(View.INVISIBLE);

                this.vOriginVoiceBg.setEnabled(false);
                this.vOriginVoiceBg.setClickable(false);
                view = this.vOriginVoiceBg;
                view.setOnClickListener((OnClickListener)null);
        }

        switch (second) {
            // The record part only toggles enabled state and container visibility; its click
            // action from initView stays attached in every state, and clickable is not changed
            // here.
            case ENABLE:
                this.clRecordVoice.setVisibility(View.VISIBLE);
                this.vRecordVoiceBg.setEnabled(true);
                break;
            case DISABLE:
                this.vRecordVoiceBg.setEnabled(false);
                break;
            case DISABLE_INVISIBLE:
                this.clRecordVoice.setVisibility(View.INVISIBLE);
                this.vRecordVoiceBg.setEnabled(false);
        }

        switch (third) {
            case ENABLE:
                this.clOwnerVoice.setVisibility(View.VISIBLE);
                this.vOwnerBg.setEnabled(true);
                this.vOwnerBg.setClickable(true);
                // Full opacity undoes the 0.2 fade applied by DISABLE.
                this.tvMineScore.setAlpha((float)1);
                this.imavOriginMine.setAlpha((float)1);
                this.imavStar1.setAlpha((float)1);
                this.imavStar2.setAlpha((float)1);
                this.imavStar3.setAlpha((float)1);
                view = this.vOwnerBg;
                ViewExtKt.onClick$default(view, 0L, new EnableOwnerVoiceAction(), 2, (Object) null);
                break;
            case DISABLE:
                this.vOwnerBg.setEnabled(false);
                this.vOwnerBg.setClickable(false);
                // DISABLE leaves the owner part visible but dims the score text, icon and stars to
                // 20 % opacity.
                this.tvMineScore.setAlpha(0.2f);
                this.imavOriginMine.setAlpha(0.2f);
                this.imavStar1.setAlpha(0.2f);
                this.imavStar2.setAlpha(0.2f);
                this.imavStar3.setAlpha(0.2f);
                view = this.vOwnerBg;
                view.setOnClickListener((OnClickListener)null);
                break;
            case DISABLE_INVISIBLE:
                // DISABLE_INVISIBLE hides the container but leaves the alpha values as they were,
                // so a later ENABLE is what restores both.
                this.clOwnerVoice.setVisibility(View.INVISIBLE);
                this.vOwnerBg.setEnabled(false);
                this.vOwnerBg.setClickable(false);
                view = this.vOwnerBg;
                view.setOnClickListener((OnClickListener)null);
        }

    }

    // Bits 1, 2 and 4 of the mask leave the first, second and third state unchanged.
    public static void setStates$default(SubjectControlLayout layout, ViewState first, ViewState second, ViewState third, int mask, Object marker) {
        // Example: mask 3 sets bits 1 and 2, so first and second become UN_CHANGE and only third
        // is applied; the passed first and second values are then ignored, even when null.
        layout.setStates((mask & 1) != 0 ? ViewState.UN_CHANGE : first,
                (mask & 2) != 0 ? ViewState.UN_CHANGE : second,
                (mask & 4) != 0 ? ViewState.UN_CHANGE : third);
    }

    @SuppressLint({"SetTextI18n"})
    public final void setScore(int score, boolean isAnim) {
        // -1 marks no score yet: the owner part is enabled, a fixed label replaces the score text
        // and all stars are hidden.
        if (-1 == score) {
            // Mask 3 turns the null first and second arguments into UN_CHANGE, so only the owner
            // part changes and no null reaches the switch.
            setStates$default(this, (ViewState)null, (ViewState)null, ViewState.ENABLE, 3, (Object)null);
            this.tvMineScore.setText((CharSequence)"录音");
            this.imavStar1.setVisibility(View.INVISIBLE);
            this.imavStar2.setVisibility(View.INVISIBLE);
            this.imavStar3.setVisibility(View.INVISIBLE);
        } else {
            // Hiding every star first keeps the stars of an earlier, higher score from staying on
            // screen next to the new ones.
            this.imavStar1.setVisibility(View.INVISIBLE);
            this.imavStar2.setVisibility(View.INVISIBLE);
            this.imavStar3.setVisibility(View.INVISIBLE);
            setStates$default(this, (ViewState)null, (ViewState)null, ViewState.ENABLE, 3, (Object)null);
            this.tvMineScore.setText((CharSequence)(score + "分"));
            List stars;
            View[] starViews;
            // Ranges are inclusive: 60–69 shows one star, 70–79 two, 80–100 three. Any other
            // value, such as 45 or 120, shows only the score text. Example: 75 sets the text to 75
            // followed by a fixed suffix and shows stars 1 and 2.
            if (60 <= score && 69 >= score) {
                stars = CollectionsKt.listOf(this.imavStar1);
                this.showStars(isAnim, stars);
            } else {
                if (70 <= score && 79 >= score) {
                    starViews = new View[]{this.imavStar1, this.imavStar2};
                    stars = CollectionsKt.listOf(starViews);
                    this.showStars(isAnim, stars);
                } else {
                    if (80 <= score && 100 >= score) {
                        starViews = new View[]{this.imavStar1, this.imavStar2, this.imavStar3};
                        stars = CollectionsKt.listOf(starViews);
                        this.showStars(isAnim, stars);
                    }
                }
            }
        }

    }

    // Shows the stars one after another, 500 ms apart, or all at once without animation.
    private final void showStars(boolean isAnim, List<? extends View> views) {
        // index counts the stars already scheduled, so for three stars the delays are 0, 500 and
        // 1000.
        int index = 0;
        Iterator<? extends View> iterator;
        if (isAnim) {
            iterator = views.iterator();

            while(iterator.hasNext()) {
                View element = (View)iterator.next();
                int delayIndex = index++;
                // Each star waits its turn and then plays the show animation, which makes it
                // visible when it ends; until then it stays hidden from setScore.
                DelayExtKt.runDelayed$default(delayIndex * 500, new ShowViewAnimationAction(element, this), null, 2, null);
            }
        } else {
            iterator = views.iterator();

            while(iterator.hasNext()) {
                View element = (View)iterator.next();
                // Without animation the stars become visible together, with no delay.
                element.setVisibility(View.VISIBLE);
            }
        }

    }

    @SuppressLint("SetTextI18n")
    public static void setScore$default(SubjectControlLayout layout, int score, boolean isAnim, int mask, Object marker) {
        // Bit 2 defaults isAnim to false; score has no default and is passed through as given.
        if ((mask & 2) != 0) {
            isAnim = false;
        }

        layout.setScore(score, isAnim);
    }

    private final class RecordVoiceClickAction extends Lambda implements Function0 {
        RecordVoiceClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The animated icon's visibility is the only recording state: INVISIBLE means idle, so
            // the tap starts recording; any other value stops it. The view is updated before the
            // listener is told.
            if (imavRecordingVoice.getVisibility() == View.INVISIBLE) {
                startRecording();
                SubjectControlListener listener = getClickListener();
                if (listener != null) {
                    listener.onStartRecord();
                }
            } else {
                resetRecording();
                SubjectControlListener listener = getClickListener();
                if (listener != null) {
                    listener.onStopRecord();
                }
            }
            return Unit.INSTANCE;
        }
    }

    private final class OriginVoiceClickAction extends Lambda implements Function0 {
        OriginVoiceClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Each of these actions forwards the tap only when a listener is set; otherwise it is
            // dropped.
            SubjectControlListener listener = getClickListener();
            if (listener != null) {
                listener.onOriginVoiceClick();
            }
            return Unit.INSTANCE;
        }
    }

    private final class OwnerVoiceClickAction extends Lambda implements Function0 {
        OwnerVoiceClickAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            SubjectControlListener listener = getClickListener();
            if (listener != null) {
                listener.onOwnerVoiceClick();
            }
            return Unit.INSTANCE;
        }
    }

    private final class EnableOriginVoiceAction extends Lambda implements Function0 {
        EnableOriginVoiceAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Same behaviour as OriginVoiceClickAction; setStates attaches this one when the
            // origin part is enabled.
            SubjectControlListener listener = getClickListener();
            if (listener != null) {
                listener.onOriginVoiceClick();
            }
            return Unit.INSTANCE;
        }
    }

    private final class EnableOwnerVoiceAction extends Lambda implements Function0 {
        EnableOwnerVoiceAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Same behaviour as OwnerVoiceClickAction; setStates attaches this one when the owner
            // part is enabled.
            SubjectControlListener listener = getClickListener();
            if (listener != null) {
                listener.onOwnerVoiceClick();
            }
            return Unit.INSTANCE;
        }
    }

    private final class StartRecordingAction extends Lambda implements Function0 {
        StartRecordingAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The layout passes itself in, and the handler reaches it only through a weak
            // reference.
            SubjectControlLayout.this.recordingHandler = new RecordingHandler(SubjectControlLayout.this);
            return Unit.INSTANCE;
        }
    }

    // Cycles the recording image every 200 ms while message 1000 keeps being posted.
    private static final class RecordingHandler extends Handler {
        /**
         * Weak, so a pending tick does not keep the layout alive; once the reference is cleared,
         * the next tick posts nothing more and the loop ends.
         */
        private final WeakReference<SubjectControlLayout> layoutRef;
        public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

        public RecordingHandler(SubjectControlLayout _t) {
            // The no-argument Handler constructor binds to the calling thread's Looper, here the
            // thread that first calls startRecording, so ticks are handled on that thread.
            super();
            this.layoutRef = new WeakReference(_t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.layoutRef == null) {
                return;
            }
            SubjectControlLayout layout = this.layoutRef.get();
            if (layout != null && msg != null && msg.what == 1000) {
                // Posting the next tick before advancing keeps the loop going; a message other
                // than 1000 is ignored and does not continue it.
                this.sendEmptyMessageDelayed(1000, 200L);
                SubjectControlLayout.advanceRecordingImage(layout);
            }

        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }
}
