package com.brarenor.learn.style.widget;

/**
 * The actions of a record/playback control. Each defaults to nothing, so an implementer supplies
 * only those its control reports: show/hide/enable/disable, or the clicks of the original voice,
 * the recording and the own voice. None of them takes an argument.
 */
public interface ActionCallbacks {
    public default void disable() {
    }

    public default void hide() {
    }

    public default void enable() {
    }

    public default void show() {
    }

    public default void onOriginVoiceClick() {
    }

    public default void onStartRecord() {
    }

    public default void onStopRecord() {
    }

    public default void onOwnerVoiceClick() {
    }
}
