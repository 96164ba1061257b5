/*
 * Player overlay with top and bottom control groups that animate in and out through a
 * ConstraintSet transition and hide themselves 5 seconds after being shown. It reacts to player
 * events, timer updates, seek-bar drags, touch gestures and four group-value keys. A "seek" value
 * jumps to the start of a dubbing range. When the player then reports the -99014 event, the cover
 * resumes playback and starts a FinishTimer over the range length, whose onFinished pauses and
 * sends receiver event -88003. Seek-bar seeks are debounced by 300 ms, and timer-driven progress
 * is ignored from drag start until that same event.
 */
package com.brarenor.learn.style.ui.dubbing.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.learn.model.PlayDubbingRange;
import com.brarenor.offline.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;

public final class VideoControllerCover extends BaseCover implements SeekBar.OnSeekBarChangeListener, IReceiverGroup.OnGroupValueUpdateListener,
        OnTouchGestureListener, OnTimerUpdateListener, OnFinishListener {
    
    /**
     * A new one is created for each completed range seek after the previous one is cancelled, so
     * only one countdown runs; "videoNeedPause" cancels it too.
     */
    private FinishTimer countDownTimer;
    
    private ConstraintLayout clRootView;
    
    private Group groupTop;
    
    private Group groupBottom;
    
    private View vTopBg;
    
    private View vBottomBg;
    
    private ImageView imavBack;
    
    private ImageView imavPlayState;
    
    private ImageView imavShrink;
    
    private TextView tvVideoTitle;
    
    private TextView tvCurrentTime;
    
    private SeekBar seekBar;
    
    /**
     * Latest buffer percentage from onTimerUpdate, used to size the seek bar's secondary progress.
     */
    private int bufferPercent;
    
    /**
     * Cloned lazily on the first layout change and reused afterwards, so each later change edits
     * the same set.
     */
    private ConstraintSet constraintSet;
    
    private Transition transition;
    
    /**
     * Carries both the delayed hide message (what 1000) and the debounced seek runnable; removing
     * one does not cancel the other.
     */
    private final EventHandler handler = new EventHandler(this);
    
    private PlayDubbingRange dubbingRange;
    
    /**
     * Set together with dubbingRange when a "seek" value is handled, so dubbingRange is non-null
     * whenever this is true.
     */
    private boolean pendingSeek;
    
    private static final class EventHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep the cover alive.
         */
        private WeakReference<VideoControllerCover> _this;
        
        EventHandler(VideoControllerCover _t) {
            _this = new WeakReference<>(_t);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(_this == null) return;
            VideoControllerCover _this = this._this.get();
            if(_this == null) return;
            //隐藏控制栏的消息
            if(msg.what == 1000) {
                // Hides both groups and drops any other pending hide message.
                _this.toggleControls(false,"");
            }
        }
    }
    
    /**
     * When true, applyControlsLayout keeps the top group visible and the bottom group invisible
     * whatever show is.
     */
    private boolean onlyEnableBack;
    private boolean controllerEnabled = true;
    /**
     * Cleared during a seek-bar drag and while a debounced seek is pending, so onTimerUpdate
     * cannot move the bar back; the -99014 player event sets it again.
     */
    private boolean progressUpdateEnabled = true;
    
    public VideoControllerCover(Context context) {
        super(context);
    }
    
    @SuppressLint("SetTextI18n")
    private void updateTimeText(final int leftTime,final int totalTime) {
        // At zero remaining time the label keeps its previous text, as after the reset to (0, 0)
        // in onPlayerEvent.
        if (leftTime == 0) {
            return;
        }
        // Shown as a countdown: duration 60000 and position 15000 give leftTime 45000, formatted
        // with a pattern chosen from the total and prefixed by a minus sign.
        tvCurrentTime.setText("-"+TimeUtil.getTime(TimeUtil.getFormat(totalTime),leftTime));
    }
    
    private void updateSeekBar(final int currentPosition, final int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(currentPosition);
        // The buffered part is scaled to the duration: bufferPercent 40 with duration 60000 gives
        // 0.4 * 60000 = 24000.
        seekBar.setSecondaryProgress((int) (1.0f * bufferPercent / 100 * duration));
    }
    
    /**
     * -1 means no seek has been requested, and seekRunnable does nothing until scheduleSeek stores
     * a position.
     */
    private int seekPosition = -1;
    
    private final Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if(seekPosition < 0){
                return;
            }
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", seekPosition);
            requestSeek(bundle);
        }
    };
    
    /**
     * Each call replaces any pending runnable, so several releases within 300 ms send only the
     * last position; progress updates stay off until the seek completes.
     */
    private void scheduleSeek(int positionMillis){
        progressUpdateEnabled = false;
        seekPosition = positionMillis;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable,300);
    }
    
    private void updateProgress(final int currentPosition,final int duration) {
        updateSeekBar(currentPosition, duration);
        updateTimeText(duration - currentPosition, duration);
    }
    
    @Override
    protected View onCreateCoverView(Context context) {
        View rootView = View.inflate(context, R.layout.yjr_learn_style_layout_dubbing_play_video_controller_cover, null);
        clRootView = rootView.findViewById(R.id.clRootView);
        groupTop = rootView.findViewById(R.id.groupTop);
        groupBottom = rootView.findViewById(R.id.groupBottom);
        vTopBg = rootView.findViewById(R.id.vTopBg);
        vBottomBg = rootView.findViewById(R.id.vBottomBg);
        imavBack = rootView.findViewById(R.id.imavBack);
        imavPlayState = rootView.findViewById(R.id.imavPlayState);
        imavShrink = rootView.findViewById(R.id.imavShrink);
        tvVideoTitle = rootView.findViewById(R.id.tvVideoTitle);
        tvCurrentTime = rootView.findViewById(R.id.tvCurrentTime);
        seekBar = rootView.findViewById(R.id.seekBar);
        bindClickListeners();
        // Both groups start INVISIBLE, and the first toggleControls call switches them through the
        // ConstraintSet.
        groupTop.setVisibility(View.INVISIBLE);
        groupBottom.setVisibility(View.INVISIBLE);
        return rootView;
    }
    
    private void bindClickListeners() {
        DebouncedClickKt.debounceClicks(imavBack, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackClick();
                return Unit.INSTANCE;
            }
            
            private void onBackClick() {
                notifyReceiverEvent(-88000,null);
            }
        });
        DebouncedClickKt.debounceClicks(imavPlayState, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onPlayStateClick();
                return Unit.INSTANCE;
            }
            
            private void onPlayStateClick(){
                // A selected button means paused, so a tap resumes and clears it; otherwise it
                // pauses and selects it.
                final boolean isPlay = imavPlayState.isSelected();
                if(isPlay){
                    requestResume((Bundle) null);
                }else{
                    requestPause((Bundle) null);
                }
                imavPlayState.setSelected(!isPlay);
            }
        });
        DebouncedClickKt.debounceClicks(imavShrink, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onShrinkClick();
                return Unit.INSTANCE;
            }
            
            private void onShrinkClick(){
                // The selected state mirrors full screen; the flipped state is sent as receiver
                // event -88001 and written to the "is_full_screen" group value.
                final boolean isFullScreen = imavShrink.isSelected();
                Bundle bundle = BundlePool.obtain();
                bundle.putBoolean("is_full_screen",!isFullScreen);
                notifyReceiverEvent(-88001,bundle);
                // Writing with notify true brings the value back through onValueUpdate, which sets
                // the button's selected state.
                getGroupValue().putBoolean("is_full_screen", !isFullScreen, true);
            }
        });
    }
    
    private void setShrinkSelected(final boolean selected){
        imavShrink.setSelected(selected);
    }
    
    /**
     * Bottom-group visibility decides the current state, so in onlyEnableBack mode, where that
     * group stays invisible, a tap asks to show.
     */
    private void toggleControlsVisibility(){
        toggleControls(!isBottomVisible(),"");
    }
    
    private boolean isBottomVisible(){
        return groupBottom.getVisibility() == View.VISIBLE;
    }
    
    /**
     * Showing restarts the 5-second hide timer and hiding cancels it, so the controls stay up only
     * while interaction continues.
     */
    private void toggleControls(boolean show,final String tag) {
        //重新设置约束
        applyControlsLayout(show, tag);
        //取消已发送消息;
        if (show) {
            scheduleHideControls();
        } else {
            cancelHideControls();
        }
    }
    
    private void scheduleHideControls(){
        //取消已发送消息;
        cancelHideControls();
        //在5秒后隐藏layout;
        handler.sendEmptyMessageDelayed(1000,5000);
    }
    
    private void cancelHideControls(){
        //取消已发送消息;
        handler.removeMessages(1000);
    }
    
    private void applyControlsLayout(boolean show,final String tag){
        // Lazy setup means the clone captures clRootView as it is at the first call.
        if(constraintSet == null){
            constraintSet = new ConstraintSet();
            constraintSet.clone(clRootView);
        }
        if(transition == null){
            transition = new AutoTransition();
            transition.setDuration(200L);
            transition.setInterpolator(new DecelerateInterpolator());
        }
        // Starting the delayed transition before applyTo animates the visibility changes over 200
        // ms.
        TransitionManager.beginDelayedTransition(clRootView,transition);
        // Values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; back-only mode makes the bottom
        // group invisible, so its space is kept, instead of GONE.
        if(onlyEnableBack){
            constraintSet.setVisibility(R.id.groupTop, 0);
            constraintSet.setVisibility(R.id.groupBottom, 4);
        }else if(!show){
            constraintSet.setVisibility(R.id.groupTop, 8);
            constraintSet.setVisibility(R.id.groupBottom, 8);
        }else{
            constraintSet.setVisibility(R.id.groupTop, 0);
            constraintSet.setVisibility(R.id.groupBottom, 0);
        }
        constraintSet.applyTo(clRootView);
    }
    
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        seekBar.setOnSeekBarChangeListener(this);
        getGroupValue().registerOnGroupValueUpdateListener((IReceiverGroup.OnGroupValueUpdateListener) this);
    }
    
    @Override
    public String[] filterKeys() {
        return new String[]{
                "is_full_screen",
                "onlyEnableBack",
                "seek",
                "videoNeedPause"
        };
    }
    
    @Override
    public void onValueUpdate(String key, Object value) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        switch (key){
            case "is_full_screen":
                // Null is skipped here and for "onlyEnableBack", because casting null to boolean
                // would throw on unboxing.
                if(value != null){
                    setShrinkSelected((boolean)value);
                }
                break;
            case "onlyEnableBack":
                if(value != null){
                    onlyEnableBack = (boolean)value;
                    // Reapplied at once so a mode change shows without waiting for a tap.
                    applyControlsLayout(true,"");
                }
                break;
            case "videoNeedPause":
                // The range countdown is also cancelled, so its onFinished cannot fire after this
                // pause.
                requestPause((Bundle) null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            case "seek":
                if (value != null && value instanceof PlayDubbingRange) {
                    final Bundle bundle = BundlePool.obtain();
                    PlayDubbingRange range = (PlayDubbingRange) value;
                    // Seeks to the range start, with a start of 0 replaced by 10: range 0..5000
                    // seeks to 10, range 2000..5000 seeks to 2000.
                    bundle.putInt("int_data", range.getRange().getFirst() == 0 ? 10 : range.getRange().getFirst());
                    requestSeek(bundle);
                    // Resuming and starting the countdown wait for the -99014 player event.
                    pendingSeek = true;
                    dubbingRange = range;
                }
                break;
        }
    }
    
    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
        switch (code) {
            case -99001:
                toggleControls(true,"");
                // Resets buffer and progress; updateProgress(0, 0) leaves the time label
                // unchanged.
                bufferPercent = 0;
                updateProgress(0, 0);
                break;
            case -99016:
                toggleControls(true,"");
                // Marks the button as paused, rewinds to 0 and pauses.
                imavPlayState.setSelected(true);
                Bundle bundle1 = BundlePool.obtain();
                bundle1.putInt("int_data", 0);
                requestSeek(bundle1);
                requestPause((Bundle) null);
                break;
            case -99005:
                imavPlayState.setSelected(true);
                break;
            case -99014:
                // Re-enables timer-driven progress after any seek, including a debounced seek-bar
                // seek.
                progressUpdateEnabled = true;
                // Only a seek started by a "seek" value resumes playback and starts the countdown
                // here.
                if(pendingSeek){
                    pendingSeek = false;
                    requestResume((Bundle) null);
                    // The countdown length is last minus first of the range: 2000..5000 gives
                    // 3000, passed to FinishTimer unchanged.
                    long second = dubbingRange.getRange().getLast() - dubbingRange.getRange().getFirst();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new FinishTimer(this, second);
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
                break;
        }
    }
    
    @Override
    public void onErrorEvent(int code, Bundle bundle) {
    
    }
    
    @Override
    public void onReceiverEvent(int code, Bundle bundle) {
    
    }
    
    @Override
    public void onTimerUpdate(int current, int total, int percent) {
        // Skipped while dragging or waiting for a seek, so the bar does not jump back to the
        // playing position.
        if(!progressUpdateEnabled){
            return;
        }
        this.bufferPercent = percent;
        updateProgress(current,total);
    }
    
    /**
     * Called by FinishTimer when the range countdown ends.
     */
    @Override
    public void onFinished() {
        requestPause((Bundle) null);
        notifyReceiverEvent(-88003,null);
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //快进
        if (fromUser) {
            // Only user drags refresh the label live, and showing the controls also pushes back
            // the hide timer.
            toggleControls(true,"");
            updateProgress(progress,seekBar.getMax());
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressUpdateEnabled = false;
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The position is sent 300 ms after release unless another release replaces it.
        scheduleSeek(seekBar.getProgress());
    }
    
    @Override
    public void onEndGesture() {
    
    }
    
    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (!controllerEnabled) return;
        toggleControlsVisibility();
    }
    
    @Override
    public void onDoubleTap(MotionEvent e) {
        // Uses the same pause/resume toggle as the play-state button.
        final boolean isPlay = imavPlayState.isSelected();
        if(isPlay){
            requestResume((Bundle) null);
        }else{
            requestPause((Bundle) null);
        }
        imavPlayState.setSelected(!isPlay);
    }
    
    @Override
    public void onScroll(MotionEvent downEvent, MotionEvent lastEvent, float percentX, float percentY) {
    
    }
    
    @Override
    public void onDown(MotionEvent event) {
    
    }
}
