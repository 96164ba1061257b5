/*
 * Opens a single video full screen from a title and URL passed in the launch intent, and starts
 * playing it after a half-second delay. Companion.start writes both extras, and
 * onCreateLoadIntentData copies them into fields. onCreateBindView creates the video fragment and
 * places it in the root container. The delayed task in onCreate reads those fields and the
 * fragment, so both hooks must have run before the delay ends.
 */
package com.brarenor.learn.style.ui.animation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.YjrBaseActivity;
import com.brarenor.learn.model.SingleAnimation;
import com.brarenor.learn.style.ui.video.WatchVideoFragment;
import com.brarenor.offline.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 播放视频的容器
 */
public final class WatchMVActivity extends YjrBaseActivity {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The extra keys written here must match the keys read back in onCreateLoadIntentData, or
         * that method's null checks will throw.
         */
        public final void start(Context context, String videoTitle, String videoUrl) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(videoTitle, "videoTitle");
            Intrinsics.checkParameterIsNotNull(videoUrl, "videoUrl");

            Intent intent = new Intent(context, WatchMVActivity.class);
            intent.putExtra("videoTitle", videoTitle);
            intent.putExtra("videoUrl", videoUrl);
            context.startActivity(intent);
        }
    }

    /**
     * These stay empty until onCreateLoadIntentData overwrites them with the intent values.
     */
    private String mVideoTitle = "";
    private String mVideoUrl = "";

    private WatchVideoFragment watchVideoFragment;

    @Override
    public int onCreateLayoutId() {
        return R.layout.yjr_pub_act_full_fragment;
    }

    @Override
    public void onCreateLoadIntentData(Bundle bundle) {
        String videoTitle = getIntent().getStringExtra("videoTitle");
        // This throws if the extra is missing, so any intent that opens this screen must carry
        // both strings.
        Intrinsics.checkExpressionValueIsNotNull(videoTitle, "intent.getStringExtra(PARAM_VIDEO_TITLE)");
        mVideoTitle = videoTitle;
        String videoUrl = getIntent().getStringExtra("videoUrl");
        Intrinsics.checkExpressionValueIsNotNull(videoUrl, "intent.getStringExtra(PARAM_VIDEO_URL)");
        mVideoUrl = videoUrl;
    }

    @Override
    public void onCreateBindView() {
        // 第二个参数使用默认值
        watchVideoFragment = WatchVideoFragment.Companion.newInstance(true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add means only one video fragment stays in flRoot, even if
        // this runs again.
        fragmentTransaction.replace(R.id.flRoot, watchVideoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreateInitViewModel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 延迟 500 毫秒后开始播放
        ActivityExtKt.runDelayed$default(this, 500L, new Function0() {
            @Override
            public Object invoke() {
                startPlayback();
                return Unit.INSTANCE;
            }

            // Played here (not cast), so the last four arguments of play are the plain ones.
            private void startPlayback() {
                // The fragment is made playable before play is called, and the controls are hidden
                // only after playback has started.
                watchVideoFragment.setPlayable(true);
                //播放固定的视频
                watchVideoFragment.play(0L, new SingleAnimation(
                        0L,
                        "",
                        mVideoUrl,
                        mVideoTitle,
                        mVideoTitle,
                        false
                ), false, null, null, false);
                // After play, the controls are hidden and full-screen mode is switched off, so the
                // video shows without an overlay.
                watchVideoFragment.setControlsVisible(false);
                watchVideoFragment.setFullScreen(false);
            }
        }, null, 4, null);
    }

}
