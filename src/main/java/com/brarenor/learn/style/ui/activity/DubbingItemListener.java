package com.brarenor.learn.style.ui.activity;

/**
 * Clicks of one sentence row of the dubbing page, by the row's position: play the original line,
 * record (or stop recording), play the own recording.
 */
public interface DubbingItemListener {
    void onItemClick(int position);

    void onItemPlay(int position);

    void onItemRemove(int position);
}
