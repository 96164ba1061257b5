package com.brarenor.base.audio;

/**
 * An AudioCallback that does nothing, for callers that override only the events they need. The end
 * of playback also reaches onComplete, the name some callers override.
 */
public class AudioCallbackAdapter implements AudioCallback {

    @Override
    public void onStop() {
    }

    @Override
    public void onCompletion() {
        onComplete();
    }

    public void onComplete() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(long duration, long cp) {
    }
}
