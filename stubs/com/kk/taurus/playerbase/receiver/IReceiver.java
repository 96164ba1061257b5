// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// a member of a receiver group: it gets the player, error and receiver events.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {
    void bindGroup(IReceiverGroup receiverGroup);
    void onReceiverBind();
    void onReceiverUnBind();
    void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener);
    void bindStateGetter(PlayerStateGetter stateGetter);
    void onPlayerEvent(int eventCode, Bundle bundle);
    void onErrorEvent(int eventCode, Bundle bundle);
    void onReceiverEvent(int eventCode, Bundle bundle);
    Bundle onPrivateEvent(int eventCode, Bundle bundle);
    String getKey();
}
