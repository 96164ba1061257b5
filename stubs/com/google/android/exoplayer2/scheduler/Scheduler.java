// Stand-in for ExoPlayer 2 (com.google.android.exoplayer, not served by the registry):
// Scheduler, which would restart downloads when the device's requirements are met.
package com.google.android.exoplayer2.scheduler;

public interface Scheduler {
    boolean cancel();
}
