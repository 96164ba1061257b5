// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// ExoPlayerFactory, creating a SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
