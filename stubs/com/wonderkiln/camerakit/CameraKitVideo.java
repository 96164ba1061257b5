// Stand-in for CameraKit (com.wonderkiln:camerakit, not served by the registry):
// CameraKitVideo, a recorded video file.
package com.wonderkiln.camerakit;

import java.io.File;

public class CameraKitVideo extends CameraKitEvent {

    private final File videoFile;

    public CameraKitVideo(File videoFile) {
        super(TYPE_VIDEO_CAPTURED);
        this.videoFile = videoFile;
    }

    public File getVideoFile() {
        return videoFile;
    }
}
