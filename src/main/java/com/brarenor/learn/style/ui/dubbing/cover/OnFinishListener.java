/*
 * Callback that FinishTimer runs once its countdown finishes.
 */
package com.brarenor.learn.style.ui.dubbing.cover;

public interface OnFinishListener {

    void onFinished();
}
