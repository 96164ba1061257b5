// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// gets the events that receivers (covers) send.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
