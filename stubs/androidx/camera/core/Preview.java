// Stand-in for CameraX (androidx.camera, not served by the registry):
// Preview, the preview use case, drawing on the SurfaceProvider it is given (the stand-in camera
// sends no frames, so no surface is ever requested).
package androidx.camera.core;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider surfaceProvider;

    private Preview(String name) {
        super(name);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        private String targetName = "Preview";

        public Builder() {
        }

        public Builder setTargetName(String targetName) {
            this.targetName = targetName;
            return this;
        }

        public Preview build() {
            return new Preview(targetName);
        }
    }
}
