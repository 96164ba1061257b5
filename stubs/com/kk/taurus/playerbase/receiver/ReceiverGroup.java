// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// ReceiverGroup, the receivers (covers) of a video view, kept in the order they were added.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReceiverGroup implements IReceiverGroup {

    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private final ArrayList<OnReceiverGroupChangeListener> changeListeners = new ArrayList<>();

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    @Override
    public void setOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        changeListeners.clear();
        if (listener != null) changeListeners.add(listener);
    }

    @Override
    public void addReceiver(String key, IReceiver receiver) {
        if (receiver instanceof BaseReceiver) ((BaseReceiver) receiver).setKey(key);
        IReceiver old = receivers.put(key, receiver);
        if (old != null && old != receiver) {
            for (OnReceiverGroupChangeListener l : changeListeners) l.onReceiverRemove(key, old);
        }
        receiver.bindGroup(this);
        receiver.onReceiverBind();
        for (OnReceiverGroupChangeListener l : changeListeners) l.onReceiverAdd(key, receiver);
    }

    @Override
    public void removeReceiver(String key) {
        IReceiver receiver = receivers.remove(key);
        if (receiver == null) return;
        for (OnReceiverGroupChangeListener l : changeListeners) l.onReceiverRemove(key, receiver);
        receiver.onReceiverUnBind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IReceiver> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    @Override
    public void forEach(OnLoopListener onLoopListener) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) onLoopListener.onEach(receiver);
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }

    @Override
    public void clearReceivers() {
        for (String key : new ArrayList<>(receivers.keySet())) removeReceiver(key);
    }
}
