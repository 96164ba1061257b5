/*
 * Callbacks a player fires as audio stops, completes, fails or becomes prepared, plus progress
 * reports carrying duration and cp.
 */
package com.brarenor.base.audio;

public interface AudioCallback {

    /**
     * stop play
     */
    void onStop();

    /**
     * complete
     */
    void onCompletion();

    /**
     * error
     */
    void onError();

    /**
     * prepared
     */
    void onPrepared();

    /**
     * playing
     */
    void onProgress(long duration,long cp);
}
