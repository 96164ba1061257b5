/*
 * Receives the FFmpeg binary load result: success, or the failure's exception.
 */
package com.brarenor.audio;

public interface LoadCallback {
    void onLoaded();
    void onLoadFailed(Exception e);
}
