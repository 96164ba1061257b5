// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DefaultHttpDataSourceFactory (http with a user agent).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        throw new UnsupportedOperationException("stand-in: media is read by MediaPlayer");
    }
}
