/*
 * Kinds of report PlayAudioService sends. Each kind decides which PlayCallbackData fields hold
 * values.
 */
package com.brarenor.learn.style.service;

public enum PlayRefreshType {
    REFRESH_PROGRESS,
    REFRESH_AUDIO,
    REFRESH_PLAY_STATUS
}
