// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DefaultHttpDataSource, only its Factory.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSource {

    private DefaultHttpDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        private String userAgent;

        public Factory() {
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            // Always throws here, whereas ExoPlayer's factory returns a working HTTP data source.
            throw new UnsupportedOperationException("stand-in: media is read by MediaPlayer");
        }
    }
}
