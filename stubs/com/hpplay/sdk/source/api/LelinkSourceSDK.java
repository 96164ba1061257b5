// Stand-in for the Lelink casting SDK (com.hpplay.sdk.source, not served by the registry): no
// receiver (TV) can be reached here. A search finds only the receivers a host has made reachable
// with addReachableDevice (none unless it does); connecting to a found receiver succeeds, media
// pushed to it is reported as started at its start position, and nothing is shown anywhere.
// Listeners are called on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LelinkServiceInfo> reachable = new ArrayList<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkServiceInfo connected;
    private boolean playing;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK bindSdk(Context context, String appId, String appSecret) {
        return this;
    }

    /** Stand-in only: a receiver that searches will find from now on. */
    public synchronized void addReachableDevice(LelinkServiceInfo info) {
        reachable.add(info);
    }

    /** Stand-in only: no receiver is reachable any more. */
    public synchronized void clearReachableDevices() {
        reachable.clear();
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void startBrowse() {
        final List<LelinkServiceInfo> found;
        synchronized (this) {
            found = new ArrayList<>(reachable);
        }
        handler.post(() -> {
            if (browseListener != null) browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, found);
        });
    }

    public void stopBrowse() {
    }

    public void connect(LelinkServiceInfo info) {
        handler.post(() -> {
            boolean known;
            synchronized (this) {
                known = reachable.contains(info);
            }
            if (known) {
                connected = info;
                if (connectListener != null) connectListener.onConnect(info, 0);
            } else if (connectListener != null) {
                connectListener.onDisconnect(info, 212000, 0);
            }
        });
    }

    public void disConnect(LelinkServiceInfo info) {
        handler.post(() -> {
            if (info != null && info == connected) {
                connected = null;
                playing = false;
                if (connectListener != null) connectListener.onDisconnect(info, 212000, 0);
            }
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        handler.post(() -> {
            if (playerListener == null) return;
            if (connected == null) {
                playerListener.onError(210000, 0);
                return;
            }
            playing = true;
            playerListener.onLoading();
            playerListener.onStart();
            playerListener.onPositionUpdate(0, info.getStartPosition());
        });
    }

    public void seekTo(int position) {
        handler.post(() -> {
            if (playing && playerListener != null) playerListener.onPositionUpdate(0, position);
        });
    }

    public void stopPlay() {
        handler.post(() -> {
            if (playing && playerListener != null) {
                playing = false;
                playerListener.onStop();
            }
        });
    }
}
