// Stand-in for CameraKit (com.wonderkiln:camerakit, not served by the registry):
// CameraKitEventListener, the callbacks of a CameraView.
package com.wonderkiln.camerakit;

public interface CameraKitEventListener {
    void onEvent(CameraKitEvent event);
    void onError(CameraKitError error);
    void onImage(CameraKitImage image);
    void onVideo(CameraKitVideo video);
}
