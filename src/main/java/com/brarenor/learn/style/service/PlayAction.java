/*
 * Commands that PlayAudioService.handleAction dispatches on to control playback.
 */
package com.brarenor.learn.style.service;

public enum PlayAction {
    PLAY,
    PAUSE,
    NEXT,
    PRE,
    CIRCULATION_STATE_ALL,
    CIRCULATION_STATE_SINGLE,
    SEEK,
    POS
}
