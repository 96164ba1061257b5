// Stand-in for CameraX (androidx.camera, not served by the registry):
// ProcessCameraProvider. Plain stand-in: there is no camera here; getInstance completes at once,
// use cases are bound to the lifecycle (and unbound when it is destroyed) but get no frames.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * The context is unused, and get never blocks or throws; CameraX's future can fail with an
     * ExecutionException when initialisation fails.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override public void addListener(Runnable listener, Executor executor) {
                // The listener runs right away on the caller's executor, as it would for an
                // already completed future.
                executor.execute(listener);
            }
            @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
            @Override public boolean isCancelled() { return false; }
            @Override public boolean isDone() { return true; }
            @Override public ProcessCameraProvider get() { return INSTANCE; }
            @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }
        };
    }

    /**
     * The selector is ignored and a new, empty Camera comes back every time; CameraX's
     * bindToLifecycle throws IllegalArgumentException when no camera matches the selector. The
     * same use case can be added more than once, and the single removeAll on destroy takes out
     * every copy.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        final List<UseCase> cases = Arrays.asList(useCases);
        bound.addAll(cases);
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) bound.removeAll(cases);
        });
        return new Camera() {
        };
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        bound.removeAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        bound.clear();
    }

    /**
     * Always false, even though bindToLifecycle accepts any selector; CameraX answers whether a
     * camera matching the selector is available.
     */
    public boolean hasCamera(CameraSelector cameraSelector) {
        return false;
    }
}
