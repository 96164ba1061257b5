/*
 * Plays a separate local audio track in step with player events, through a MediaPlayer this cover
 * owns. The path arrives as the group's "localAudio" value, and onValueUpdate loads it, prepares
 * it synchronously and sets hasAudio, which gates most event handling. onPlayerEvent maps event
 * codes onto start, pause, stop, release and seek, with the seek position recorded by one code and
 * applied by another. The player is created on bind, released and nulled on -99016 or -99009, and
 * rebuilt from audioPath on -99006.
 */
package com.brarenor.learn.style.ui.dubbing.cover;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

import com.brarenor.learn.style.StyleResources;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioCoverView extends BaseCover implements IReceiverGroup.OnGroupValueUpdateListener {
    public static final Companion companion = new Companion(null);
    /**
     * Set back to empty on a null or non-String value; -99006 reloads this path into a rebuilt
     * player.
     */
    private String audioPath = "";
    /**
     * Null after a release on -99016 or -99009 until -99006 or the next bind creates a new one,
     * which is why every use is null-checked.
     */
    private MediaPlayer player;
    /**
     * Written from the "int_data" entry of a -99013 bundle and applied on -99014; it stays 0 until
     * then.
     */
    private int seekPosition;
    /**
     * Start, pause, stop and rebuild all skip while this is false, but seeking does not check it.
     */
    private boolean hasAudio;

    public AudioCoverView(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, StyleResources.Layout.yjr_learn_style_layout_dubbing_play_play_audio_cover, null);

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "View.inflate(context, R.\u2026y_play_audio_cover, null)");

        return view;
    }

    @Override
    public String[] filterKeys() {
        return new String[]{"localAudio"};
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        try {
            // isEmpty also catches null, which the string switch would otherwise reject with a
            // NullPointerException.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            switch (key) {
                case "localAudio":
                    // Null fails instanceof too, so any non-String value clears the path and
                    // disables audio.
                    if (value != null && value instanceof String) {
                        this.audioPath = (String) value;
                        MediaPlayer mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            // reset brings a possibly prepared player back to idle, so
                            // setDataSource is legal again. With no player, only the path is
                            // stored, and -99006 loads it later.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(this.audioPath);
                        }

                        mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            // prepare blocks until the file is ready, so the player is startable
                            // once this returns.
                            mediaPlayer.prepare();
                        }

                        // Set even when there is no player, so that -99006 will build one.
                        this.hasAudio = true;
                    } else {
                        this.audioPath = "";
                        this.hasAudio = false;
                    }

                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        try {
            switch (eventCode) {
                // Starts the existing prepared player without reloading it; after a release the
                // player is null and this does nothing.
                case -99018: {
                    if (this.hasAudio) {
                        MediaPlayer mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                    return;
                }
                // Stops, resets and releases in that order, then drops the reference so -99006
                // rebuilds the player from audioPath.
                case -99016: {
                    if (this.hasAudio) {
                        MediaPlayer mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }

                        mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                        }

                        mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            this.player = (MediaPlayer) null;
                        } else {
                            this.player = (MediaPlayer) null;
                        }
                    }
                    return;
                }
                // Seeks any existing player to the stored position, even when hasAudio is false.
                case -99014: {
                    if (bundle != null) {
                        bundle.toString();
                    }

                    MediaPlayer mediaPlayer = this.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(this.seekPosition);
                    }
                    return;
                }
                case -99013: {
                    if (bundle != null) {
                        // getInt gives 0 for a missing key. For example, int_data 4200 makes the
                        // next -99014 call seekTo(4200).
                        int position = bundle.getInt("int_data");
                        this.seekPosition = position;
                        bundle.toString();
                    }
                    return;
                }
                // Releases whether or not audio is set; every path ends with player null.
                case -99009: {

                    MediaPlayer mediaPlayer;
                    if (this.hasAudio) {
                        mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            this.player = (MediaPlayer) null;
                            return;
                        }
                    }

                    if (this.player != null) {
                        this.player.release();
                    }
                    this.player = (MediaPlayer) null;
                    return;
                }
                // Builds, loads and prepares a player only when none exists; otherwise it just
                // starts the current one, so a paused track resumes.
                case -99006: {
                    if (this.hasAudio) {
                        if (this.player == null) {
                            this.player = new MediaPlayer();
                            MediaPlayer mediaPlayer = this.player;
                            if (mediaPlayer != null) {
                                mediaPlayer.setDataSource(this.audioPath);
                            }

                            mediaPlayer = this.player;
                            if (mediaPlayer != null) {
                                mediaPlayer.prepare();
                            }
                        }

                        MediaPlayer mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }

                    return;
                }
                case -99005: {
                    if (this.hasAudio) {
                        MediaPlayer mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    }

                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Every bind creates a new MediaPlayer before this object registers for the group values.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        this.player = new MediaPlayer();
        this.getGroupValue().registerOnGroupValueUpdateListener((IReceiverGroup.OnGroupValueUpdateListener) this);
    }

    // Rethrows checked exceptions from MediaPlayer unchanged, without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so no throws clause is needed, and
        // the return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
