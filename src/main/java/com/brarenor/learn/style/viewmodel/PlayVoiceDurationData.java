/*
 * Pairs a total-time label with a seek bar maximum, as a value compared and hashed on both fields.
 */
package com.brarenor.learn.style.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class PlayVoiceDurationData {
  private final String allTime;
  private final int seekBarMax;

  public PlayVoiceDurationData(String allTime, int seekBarMax) {
    Intrinsics.checkParameterIsNotNull(allTime, "allTime");
    this.allTime = allTime;
    this.seekBarMax = seekBarMax;
  }

  public final String getAllTime() {
    return this.allTime;
  }

  public final int getSeekBarMax() {
    return this.seekBarMax;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PlayVoiceDurationData) {
        PlayVoiceDurationData that = (PlayVoiceDurationData) other;
        if (Intrinsics.areEqual((Object) this.allTime, (Object) that.allTime) && this.seekBarMax == that.seekBarMax) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * For example, "a" (hash 97) with a maximum of 100 gives 97*31+100 = 3107.
   */
  public int hashCode() {
    String time = this.allTime;
    int timeHash = time != null ? time.hashCode() : 0;
    return timeHash * 31 + this.seekBarMax;
  }

  /**
   * The text form is labelled PlayVoiceDynamicData1, not with the class name.
   */
  public String toString() {
    return "PlayVoiceDynamicData1(allTime=" + this.allTime + ", seekBarMax=" + this.seekBarMax + ")";
  }
}
