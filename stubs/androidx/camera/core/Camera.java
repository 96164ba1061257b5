// Stand-in for CameraX (androidx.camera, not served by the registry):
// Camera, the handle bindToLifecycle returns.
package androidx.camera.core;

public interface Camera {
}
