// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DefaultDataSourceFactory (local files, assets and http through one factory).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context) {
        this(context, (String) null);
    }

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        throw new UnsupportedOperationException("stand-in: media is read by MediaPlayer");
    }
}
