// Stand-in for CameraKit (com.wonderkiln:camerakit, not served by the registry):
// CameraKitError, an error event with its exception.
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {

    private final Exception exception;

    public CameraKitError() {
        this(null);
    }

    public CameraKitError(Exception exception) {
        super(TYPE_ERROR);
        this.exception = exception;
        if (exception != null) setMessage(exception.getMessage());
    }

    public Exception getException() {
        return exception;
    }
}
