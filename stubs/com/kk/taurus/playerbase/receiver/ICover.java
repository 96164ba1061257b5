// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// the cover levels (covers of a higher level lie above the lower ones).
package com.kk.taurus.playerbase.receiver;

import android.view.View;

public interface ICover {
    int COVER_LEVEL_LOW = 0;
    int COVER_LEVEL_MEDIUM = 1 << 5;
    int COVER_LEVEL_HIGH = 1 << 6;

    void setCoverVisibility(int visibility);
    View getView();
    int getCoverLevel();
}
