// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// a keyed set of receivers sharing one GroupValue.
package com.kk.taurus.playerbase.receiver;

public interface IReceiverGroup {

    void setOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);
    void addReceiver(String key, IReceiver receiver);
    void removeReceiver(String key);
    <T extends IReceiver> T getReceiver(String key);
    void forEach(OnLoopListener onLoopListener);
    GroupValue getGroupValue();
    void clearReceivers();

    interface OnLoopListener {
        void onEach(IReceiver receiver);
    }

    interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, IReceiver receiver);
        void onReceiverRemove(String key, IReceiver receiver);
    }

    interface OnGroupValueUpdateListener {
        /** The keys this listener wants to hear about. */
        String[] filterKeys();
        void onValueUpdate(String key, Object value);
    }
}
