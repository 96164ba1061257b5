package com.brarenor.mp3recorder;

import com.brarenor.base.comment.AudioRecorder;

import java.io.File;

/**
 * Records the child's spoken answer from the microphone into one file, between start2 and stop.
 * There is no MP3 encoder (LAME) here: the sound is kept as 16 kHz mono 16-bit PCM in a WAV
 * container, which the players and the upload take as they would the MP3.
 */
public final class MP3Recorder {
    private final File file;
    private AudioRecorder recorder;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /**
     * Starts a new recording; one already running is ended first.
     */
    public final void start2() {
        stop();
        recorder = new AudioRecorder(file);
        recorder.start();
    }

    /**
     * Ends the recording once the file is complete; without a recording it does nothing.
     */
    public final void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }
}
