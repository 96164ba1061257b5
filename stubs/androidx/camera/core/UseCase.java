// Stand-in for CameraX (androidx.camera, not served by the registry):
// UseCase, what is bound to a camera (here only Preview).
package androidx.camera.core;

public abstract class UseCase {
    private final String name;

    protected UseCase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
