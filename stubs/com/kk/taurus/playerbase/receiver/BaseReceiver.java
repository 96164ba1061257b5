// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// BaseReceiver, a member of a ReceiverGroup that reads the group's values and sends events.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseReceiver implements IReceiver {

    private final Context context;
    private IReceiverGroup hostGroup;
    private OnReceiverEventListener onReceiverEventListener;
    private PlayerStateGetter stateGetter;
    private String key;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void bindGroup(IReceiverGroup receiverGroup) {
        hostGroup = receiverGroup;
    }

    protected final GroupValue getGroupValue() {
        return hostGroup.getGroupValue();
    }

    @Override
    public final void bindStateGetter(PlayerStateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    protected final PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.onReceiverEventListener = onReceiverEventListener;
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (onReceiverEventListener != null) onReceiverEventListener.onReceiverEvent(eventCode, bundle);
    }

    /** Sends an event to the one receiver of the group with that key and returns its answer. */
    protected final Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        if (hostGroup == null || key == null) return null;
        IReceiver receiver = hostGroup.getReceiver(key);
        return receiver != null ? receiver.onPrivateEvent(eventCode, bundle) : null;
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    protected final Context getContext() {
        return context;
    }

    public Object getTag() {
        return getClass().getSimpleName();
    }

    final void setKey(String key) {
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }
}
