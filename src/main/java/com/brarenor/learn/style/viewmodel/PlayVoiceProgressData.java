/*
 * Pairs a current-time label with a seek bar position, as a value compared and hashed on both
 * fields.
 */
package com.brarenor.learn.style.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class PlayVoiceProgressData {
  private final String currentTime;
  private final int seekBarProgress;

  public PlayVoiceProgressData(String currentTime, int seekBarProgress) {
    Intrinsics.checkParameterIsNotNull(currentTime, "currentTime");
    this.currentTime = currentTime;
    this.seekBarProgress = seekBarProgress;
  }

  public final String getCurrentTime() {
    return this.currentTime;
  }

  public final int getSeekBarProgress() {
    return this.seekBarProgress;
  }

  /**
   * Identity gives true at once; otherwise both the time text and the progress must match.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PlayVoiceProgressData) {
        PlayVoiceProgressData that = (PlayVoiceProgressData) other;
        if (Intrinsics.areEqual((Object) this.currentTime, (Object) that.currentTime) && this.seekBarProgress == that.seekBarProgress) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * For example, "b" (hash 98) with progress 40 gives 98*31+40 = 3078.
   */
  public int hashCode() {
    String time = this.currentTime;
    int timeHash = time != null ? time.hashCode() : 0;
    return timeHash * 31 + this.seekBarProgress;
  }

  /**
   * The text form is labelled PlayVoiceDynamicData2, not with the class name.
   */
  public String toString() {
    return "PlayVoiceDynamicData2(currentTime=" + this.currentTime + ", seekBarProgress=" + this.seekBarProgress + ")";
  }
}
