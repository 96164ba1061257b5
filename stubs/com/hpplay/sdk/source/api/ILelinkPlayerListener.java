// Stand-in for the Lelink casting SDK (com.hpplay.sdk.source, not served by the registry):
// the listener of what the receiver plays (positions in seconds).
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onStop();

    void onError(int what, int extra);

    void onPositionUpdate(long duration, long position);
}
