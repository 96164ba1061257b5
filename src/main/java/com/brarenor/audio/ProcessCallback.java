/*
 * Receives one FFmpeg run's result: the output file, or the failure's exception.
 */
package com.brarenor.audio;

import java.io.File;

public interface ProcessCallback {
    void onSuccess(File file);
    void onFailure(Exception e);
}
