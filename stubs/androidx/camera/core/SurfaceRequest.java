// Stand-in for CameraX (androidx.camera, not served by the registry):
// SurfaceRequest, a camera's request for a surface to draw its preview on.
package androidx.camera.core;

import android.util.Size;

public final class SurfaceRequest {
    private final Size resolution;
    private boolean willNotProvideSurface;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public boolean willNotProvideSurface() {
        if (willNotProvideSurface) return false;
        willNotProvideSurface = true;
        return true;
    }
}
