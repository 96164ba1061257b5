// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// the player error listener and its codes.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;
    int ERROR_EVENT_COMMON = -88011;
    int ERROR_EVENT_UNKNOWN = -88012;
    int ERROR_EVENT_IO = -88015;

    void onErrorEvent(int eventCode, Bundle bundle);
}
