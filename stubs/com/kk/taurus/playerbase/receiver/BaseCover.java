// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// BaseCover, a receiver with a view that the video view lays over the picture; its request*
// methods send the InterEvent codes that the video view's event handler carries out.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.InterEvent;

public abstract class BaseCover extends BaseReceiver implements ICover, View.OnAttachStateChangeListener {

    private final View coverView;

    public BaseCover(Context context) {
        super(context);
        coverView = onCreateCoverView(context);
        coverView.addOnAttachStateChangeListener(this);
    }

    protected abstract View onCreateCoverView(Context context);

    protected final void requestPause(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle); }
    protected final void requestResume(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle); }
    protected final void requestSeek(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle); }
    protected final void requestStop(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP, bundle); }
    protected final void requestReset(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_RESET, bundle); }
    protected final void requestRetry(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle); }
    protected final void requestReplay(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle); }
    protected final void requestPlayDataSource(Bundle bundle) { notifyReceiverEvent(InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE, bundle); }
    protected final void requestNotifyTimer() { notifyReceiverEvent(InterEvent.CODE_REQUEST_NOTIFY_TIMER, null); }
    protected final void requestStopTimer() { notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP_TIMER, null); }

    @Override
    public final void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    @Override
    public final View getView() {
        return coverView;
    }

    @Override
    public int getCoverLevel() {
        return COVER_LEVEL_LOW;
    }

    protected final int levelLow(int priority) { return COVER_LEVEL_LOW + Math.max(0, Math.min(priority, 31)); }
    protected final int levelMedium(int priority) { return COVER_LEVEL_MEDIUM + Math.max(0, Math.min(priority, 31)); }
    protected final int levelHigh(int priority) { return COVER_LEVEL_HIGH + Math.max(0, Math.min(priority, 31)); }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) coverView.findViewById(id);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }
}
