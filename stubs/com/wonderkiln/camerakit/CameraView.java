// Stand-in for CameraKit (com.wonderkiln:camerakit, not served by the registry):
// CameraView. Plain stand-in: there is no camera here, so the view stays empty and every start or
// capture is answered with onError(CameraKitError) to the listeners; no video is ever recorded.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void start() {
        started = true;
        reportNoCamera("start");
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void captureImage() {
        reportNoCamera("captureImage");
    }

    public void captureVideo(File videoFile) {
        reportNoCamera("captureVideo");
    }

    public void stopVideo() {
    }

    private void reportNoCamera(String what) {
        CameraKitError error = new CameraKitError(new IllegalStateException(what + ": no camera on this device"));
        for (CameraKitEventListener l : new ArrayList<>(listeners)) {
            l.onEvent(error);
            l.onError(error);
        }
    }
}
