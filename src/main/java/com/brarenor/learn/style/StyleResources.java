package com.brarenor.learn.style;

import com.brarenor.offline.R;

/**
 * The study screens' names for the app's resources: each constant is the app's R value of the same
 * name (only the ones the screens use).
 */
public final class StyleResources {

    private StyleResources() {
    }

    public static final class Layout {
        public static final int yjr_learn_style_layout_dubbing_play_play_audio_cover = R.layout.yjr_learn_style_layout_dubbing_play_play_audio_cover;
    }
}
