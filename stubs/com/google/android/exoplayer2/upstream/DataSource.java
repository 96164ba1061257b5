// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// DataSource and its Factory. The stand-in player reads media through MediaPlayer, so the
// factories only carry their settings and create no readers.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    Uri getUri();

    void close();
}
