/*
 * Draws the playback controls over a playerbase video view and keeps them in sync with the player
 * and with shared group values. Player events and timer ticks arrive through onPlayerEvent and
 * onTimerUpdate, which update the seek bar and the remaining-time text; group-key changes arrive
 * through eventListener. User input flows the other way: taps toggle the controller, buttons call
 * requestPause, requestResume or notifyReceiverEvent, and seek-bar releases are debounced into
 * requestSeek. One main-thread Handler carries both the delayed auto-hide and the pending seek,
 * and onReceiverUnBind clears both.
 */
package com.brarenor.learn.style.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.brarenor.offline.R;

public class PlayerControllerCover extends BaseCover implements OnTouchGestureListener, OnTimerUpdateListener {

    // constraint layout
    private ConstraintLayout rootLayout;
    /**
     * Created lazily and reused; it is cloned from rootLayout on each call to
     * animateControllerVisibility, so it always starts from the layout's current state.
     */
    private ConstraintSet constraintSet;
    // 顶部视图容器
    private View topContainer;
    // 底部控制器容器
    private View bottomContainer;
    // 顶部返回按钮
    private ImageView backIcon;
    // 顶部视频名称文本
    private TextView titleView;
    // 底部控制器：播放视频或暂停播放按钮
    private ImageView playStateIcon;
    // 底部控制器：切换全屏或关闭全屏
    private ImageView shrinkIcon;
    // 底部控制器：当前时间文本
    private TextView currentTimeView;
    // 底部：选集按钮
    private TextView chooseVideoView;
    // SeekBar
    private SeekBar seekBar;

    // 缓冲进度百分比
    private int bufferPercent;
    // 时间
    private String durationText;
    // 延时5秒后隐藏底部视图
    private final int hideMessageWhat = 101;

    /**
     * The progress value to seek to when seekRunnable fires. It starts at -1, and seekRunnable
     * skips the seek while the value is negative.
     */
    private int pendingSeekPosition = -1;
    // 是否更新 SeekBar 进度属性
    private boolean timerUpdateEnable = true;

    /**
     * Holds the controller_top_enable group value. When false, the controller is hidden on attach
     * and whenever that key updates to false.
     */
    private boolean controllerTopEnable;
    private boolean titleShowEnabled = false;
    private boolean chooseVideoEnabled = false;

    // handler
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the auto-hide message is handled here. The seek is posted as a Runnable on the
            // same Handler, so removeCallbacksAndMessages(null) on unbind clears both.
            if (msg.what == hideMessageWhat) {
                setControllerState(false, "MSG_CODE_DELAY_HIDDEN_CONTROLLER");
            }
        }
    };

    /**
     * shrinkIcon is assigned in onCreateCoverView, so this relies on that method having run during
     * super(context). The icon's selected state is the full-screen flag: fullScreenOnly starts it
     * selected and makes the icon INVISIBLE, so the icon cannot be clicked to leave full screen.
     */
    public PlayerControllerCover(Context context, boolean fullScreenOnly) {
        super(context);
        shrinkIcon.setSelected(fullScreenOnly);
        if (fullScreenOnly) {
            shrinkIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCoverLevel() {
        return 0;
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Sets the title from data_source and reads controller_top_enable, which defaults to
        // false, so by default the controller is hidden on attach.
        setTitleFromDataSource((DataSource) getGroupValue().get("data_source"));
        this.controllerTopEnable = getGroupValue().getBoolean("controller_top_enable", false);
        if (!controllerTopEnable) {
            animateControllerVisibility(false,"onCoverAttachedToWindow");
        }
        onControllerSwitch(getGroupValue().getBoolean("screen_switch_enable", true));

    }

    @Override
    public View onCreateCoverView(Context context) {
        View rootView = View.inflate(context, R.layout.yjr_learn_style_layout_player_controller, null);

        rootLayout = rootView.findViewById(R.id.clRootView);
        topContainer = rootView.findViewById(R.id.cover_player_controller_top_container);
        bottomContainer = rootView.findViewById(R.id.cover_player_controller_bottom_container);

        backIcon = rootView.findViewById(R.id.cover_player_controller_image_view_back_icon);
        titleView = rootView.findViewById(R.id.cover_player_controller_text_view_video_title);

        playStateIcon = rootView.findViewById(R.id.cover_player_controller_image_view_play_state);
        currentTimeView = rootView.findViewById(R.id.cover_player_controller_text_view_curr_time);

        chooseVideoView = rootView.findViewById(R.id.tvChooseVideo);
        seekBar = rootView.findViewById(R.id.cover_player_controller_seek_bar);

        shrinkIcon = rootView.findViewById(R.id.cover_player_controller_image_view_shrink);

        //-- bind click listener
        bindClickListeners(backIcon);
        bindClickListeners(playStateIcon);
        bindClickListeners(shrinkIcon);
        bindClickListeners(chooseVideoView);

        return rootView;
    }

    private void bindClickListeners(View view) {
        view.setOnClickListener(v -> onViewClick(v));
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The seek and group listeners are attached here and the group listener is removed on
        // unbind; unbind also drops any pending hide message and pending seek.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        getGroupValue().registerOnGroupValueUpdateListener(eventListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(eventListener);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Once complete_show has disabled the controller, taps no longer toggle it.
        if (!controllerEnabled) return;
        toggleController();
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        // The play icon's selected state serves as the playing flag and is flipped at once,
        // without waiting for the player; the -99031 case later sets it again for states 3 and 4.
        boolean isPlaying = playStateIcon.isSelected();
        if (isPlaying) {
            requestPause((Bundle) null);
        } else {
            requestResume((Bundle) null);
        }
        playStateIcon.setSelected(!isPlaying);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // 准备完成
            case -99018:
                setControllerState(false, "PLAYER_EVENT_ON_PREPARED");
                break;
            // 恢复进度更新
            case -99015:
            // Apart from the timer_update_enable group key, these are the only events that set
            // timerUpdateEnable back to true after scheduleSeek or onStartTrackingTouch cleared
            // it.
            case -99014:
                timerUpdateEnable = true;
                break;
            // 缓冲进度
            case -99012:
                if (bundle != null) {
                    // Stored as a percentage and converted into seek-bar units on the next
                    // updateSeekBar call.
                    bufferPercent = bundle.getInt("int_data");
                }
                break;
            // 数据源变化
            case -99001:
                // Resets per-source state. Clearing durationText makes the next timer tick format
                // the new duration. updateProgressTime(0, 0) empties the seek bar but leaves the
                // time text as it was, because updateRemainingTime skips a zero remainder.
                bufferPercent = 0;
                durationText = null;
                updateProgressTime(0, 0);
                DataSource newDataSource = (DataSource) bundle.getSerializable("serializable_data");
                // Publishes the new source to the group. data_source is also one of
                // eventListener's keys, and that branch sets the title from the same source.
                getGroupValue().putObject("data_source", newDataSource);
                setTitleFromDataSource(newDataSource);
                break;
            // 播放状态变化：更新播放按钮
            case -99031:
                int state = bundle.getInt("int_data");
                // Only states 4 and 3 change the icon; any other state leaves it as it is.
                if (state == 4) {
                    playStateIcon.setSelected(false);
                } else if (state == 3) {
                    playStateIcon.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
        if (!controllerEnabled) return;
    }

    @Override
    public void onTimerUpdate(int position, int duration, int gear) {
        // While disabled, ticks are dropped so they do not overwrite the progress the user is
        // dragging or has just released.
        if (!timerUpdateEnable) return;
        if (durationText == null) {
            // Formatted once per source, then passed to TimeUtil.getTime with each remaining-time
            // value.
            durationText = TimeUtil.getFormat(duration);
        }
        updateProgressTime(position, duration);
    }

    /**
     * Debounces seeks: each call replaces the pending target and restarts a 300 ms delay. For
     * example, two releases 100 ms apart send one requestSeek with the second position. Timer
     * updates stay off until an event re-enables them.
     */
    private void scheduleSeek(int progress) {
        timerUpdateEnable = false;
        pendingSeekPosition = progress;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 300L);
    }

    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingSeekPosition < 0) return;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", pendingSeekPosition);
            requestSeek(bundle);
        }
    };

    private void setControllerEnabled(boolean enabled) {
        controllerEnabled = enabled;
    }

    private boolean controllerEnabled = true;

    /**
     * Example: curr 30000 and total 90000 put the thumb at 30000 of 90000, and the text shows "-"
     * followed by TimeUtil.getTime's rendering of the remaining 60000.
     */
    private void updateProgressTime(int curr, int total) {
        updateSeekBar(curr, total);
        updateRemainingTime(total - curr);
    }

    private void onControllerSwitch(boolean screenSwitchEnable) {

    }

    private void setSwitchScreenIcon2(boolean landscape) {
        Log.d("ControllerCover", "setSwitchScreenIcon() called with: isFullScreen = [" + landscape + "]");
    }

    /**
     * Prefers the source title and falls back to its data string when the title is empty. If both
     * are empty, or the source is null, the previous title stays.
     */
    private void setTitleFromDataSource(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                title = dataSource.getData();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        }
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Clones rootLayout, starts a 300 ms AutoTransition, then applies the new visibilities;
     * beginDelayedTransition must run before applyTo for the change to animate. Hiding uses GONE,
     * and isControllerShown then reports false because it checks for VISIBLE.
     */
    private void animateControllerVisibility(boolean isShow, String from) {
        if (constraintSet == null) {
            constraintSet = new ConstraintSet();
        }
        constraintSet.clone(rootLayout);
        // 统一动画
        Transition transition = new AutoTransition();
        transition.setDuration(300L);
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        if (isShow) {
            constraintSet.setVisibility(R.id.cover_player_controller_top_container, View.VISIBLE);
            constraintSet.setVisibility(R.id.cover_player_controller_bottom_container, View.VISIBLE);
        } else {
            constraintSet.setVisibility(R.id.cover_player_controller_top_container, View.GONE);
            constraintSet.setVisibility(R.id.cover_player_controller_bottom_container, View.GONE);
        }
        // The title and the choose-video button are shown only when shrinkIcon is selected (full
        // screen) and the controller is showing, and the button also needs chooseVideoEnabled.
        // Otherwise both are set GONE, so title visibility set directly by the show_title keys is
        // replaced here.
        if (shrinkIcon.isSelected() && isShow) {
            constraintSet.setVisibility(R.id.cover_player_controller_text_view_video_title, View.VISIBLE);
            if (chooseVideoEnabled)
                constraintSet.setVisibility(R.id.tvChooseVideo, View.VISIBLE);
        } else {
            constraintSet.setVisibility(R.id.cover_player_controller_text_view_video_title, View.GONE);
            constraintSet.setVisibility(R.id.tvChooseVideo, View.GONE);
        }
        (constraintSet).applyTo(rootLayout);
    }

    private void setBufferProgress(int percent) {
        seekBar.setSecondaryProgress(percent);
    }

    /*======================= listener ================================*/
    private IReceiverGroup.OnGroupValueUpdateListener eventListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // onValueUpdate has a branch for each of these eight keys.
            return new String[]{
                    "complete_show",
                    "timer_update_enable",
                    "data_source",
                    "isLandscape",
                    "controller_top_enable",
                    "show_title_and_anim_list",
                    "show_title",
                    "changePortrait"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            boolean isComplete;
            if (key.equals("complete_show")) {
                // A true value hides the controller and disables tap toggling; false only
                // re-enables toggling and does not show the controller.
                isComplete = (boolean) value;
                if (isComplete) {
                    setControllerState(false, "KEY_COMPLETE_SHOW");
                }
                setControllerEnabled(!isComplete);
            } else if (key.equals("controller_top_enable")) {
                controllerTopEnable = (boolean) value;
                if (!controllerTopEnable) {
                    animateControllerVisibility(false,"onValueUpdate KEY_CONTROLLER_TOP_ENABLE");
                }
            } else if (key.equals("isLandscape")) {
                // The landscape flag is only passed on for logging; it does not change shrinkIcon.
                setSwitchScreenIcon2((boolean) value);
            } else if (key.equals("timer_update_enable")) {
                timerUpdateEnable = (boolean) value;
            } else if (key.equals("data_source")) {
                DataSource data = (DataSource) value;
                setTitleFromDataSource(data);
            } else if (key.equals("show_title_and_anim_list")) {
                Boolean show = (Boolean) value;
                chooseVideoEnabled = show;
                // Both title keys set titleShowEnabled. show_title also clears chooseVideoEnabled,
                // so later shows no longer set the button VISIBLE.
                titleShowEnabled = true;
                if (show) {
                    chooseVideoView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    chooseVideoView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.INVISIBLE);
                }
            } else if (key.equals("show_title")) {
                Boolean show = (Boolean) value;
                chooseVideoEnabled = false;
                titleShowEnabled = true;
                if (show) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
            } else if (key.equals("changePortrait")) {
                // Same effect as clicking the shrink icon while in full screen: event -104 asks
                // for isLandscape false, and the icon's full-screen selection is cleared.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLandscape", false);
                PlayerControllerCover.this.notifyReceiverEvent(-104, bundle);
                shrinkIcon.setSelected(false);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags show the controller (restarting the 5 s hide) and preview the time;
            // the setProgress calls in updateSeekBar arrive with fromUser false.
            if (fromUser) {
                setControllerState(true, "onProgressChanged fromUser true");
                updateProgressTime(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Timer ticks stop when the touch starts and stay off through scheduleSeek until a
            // resume event or timer_update_enable turns them back on.
            timerUpdateEnable = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scheduleSeek(seekBar.getProgress());
        }
    };

    @SuppressLint("SetTextI18n")
    private void updateRemainingTime(int remainingTime) {
        // A zero remainder leaves the text unchanged, e.g. after updateProgressTime(0, 0) on a
        // source change or when the position equals the duration.
        if (remainingTime == 0) return;
        currentTimeView.setText("-" + TimeUtil.getTime(durationText, remainingTime));
    }

    private void updateSeekBar(int curr, int total) {
        // setMax is called before setProgress so the new progress is not clamped to the old
        // maximum.
        seekBar.setMax(total);
        seekBar.setProgress(curr);
        // Converts the buffer percentage into bar units: 40 percent of a total of 90000 gives
        // secondary progress 36000.
        setBufferProgress((int) (bufferPercent * 1.0f / 100 * total));
    }

    private void onViewClick(View view) {
        if (view.getId() == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(-100, null);
        }
        if (view.getId() == R.id.cover_player_controller_image_view_play_state) {
            boolean isPlaying = playStateIcon.isSelected();
            if (isPlaying) {
                requestPause((Bundle) null);
            } else {
                requestResume((Bundle) null);
            }
            playStateIcon.setSelected(!isPlaying);
        }
        if (view.getId() == R.id.cover_player_controller_image_view_shrink) {
            Bundle bundle;
            // shrinkIcon's selected state is the full-screen flag: if selected, the event sends
            // isLandscape false, otherwise true, and then the flag flips.
            boolean isFullscreen = shrinkIcon.isSelected();
            if (isFullscreen) {
                bundle = new Bundle();
                bundle.putBoolean("isLandscape", false);
            } else {
                bundle = new Bundle();
                bundle.putBoolean("isLandscape", true);
            }
            notifyReceiverEvent(-104, bundle);
            shrinkIcon.setSelected(!isFullscreen);
        }
        if (view.getId() == R.id.tvChooseVideo) {
            // Sends hide_list true with event -111 and hides the controller; toggleController
            // sends the same event with false.
            Bundle bundle = new Bundle();
            bundle.putBoolean("hide_list", true);
            notifyReceiverEvent(-111, bundle);
            setControllerState(false, "tvChooseVideo click");
        }
    }

    private void toggleController() {
        // Sends hide_list false before toggling. isControllerShown is read twice, but both reads
        // come before the change, so they see the same value.
        showChooseVideoList();
        setControllerState(!isControllerShown(), "toggleController " + !isControllerShown());
    }

    private boolean isControllerShown() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

    private void showChooseVideoList() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide_list", false);
        notifyReceiverEvent(-111, bundle);
    }

    private void setControllerState(boolean isShow, String from) {
        animateControllerVisibility(isShow, "setControllerState");
        // Showing starts a 5-second auto-hide; hiding cancels any pending one so that a stale
        // message cannot fire later.
        if (isShow) {
            showControllerAndScheduleHide();
        } else {
            cancelHideController();
        }
    }

    private void showControllerAndScheduleHide() {
        // Cancelling first keeps at most one hide message queued, so each show restarts the 5000
        // ms countdown.
        cancelHideController();
        long hideDelay = 5000;
        handler.sendEmptyMessageDelayed(hideMessageWhat, hideDelay);
    }

    private void cancelHideController() {
        handler.removeMessages(hideMessageWhat);
    }
}
