// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// PlayerView, a FrameLayout whose SurfaceView shows the video of a SimpleExoPlayer; the stand-in
// has no on-screen controller, so the controller settings are only kept.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private Player player;
    private boolean useController = true;
    private boolean controllerAutoShow = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) this.player).clearVideoSurfaceHolder(surfaceView.getHolder());
        }
        this.player = player;
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    /**
     * Does nothing here, unlike ExoPlayer's PlayerView, which shows its playback controls;
     * useController and controllerAutoShow are likewise only stored and change nothing on screen.
     */
    public void showController() {
    }

    public void hideController() {
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
