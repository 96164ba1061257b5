package com.brarenor.learn.style.ui.playgame;

/**
 * A screen that shows game pages (play game, love pass): a page that has been answered asks it
 * for the next one.
 */
public interface PlayGameHost {
    void nextPage();
}
