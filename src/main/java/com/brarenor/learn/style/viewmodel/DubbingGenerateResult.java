/*
 * Holds an audio result string and a video result string, both set once by the constructor.
 * equals, hashCode and toString all work from both fields, and only the audio string is exposed by
 * a getter.
 */
package com.brarenor.learn.style.viewmodel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class DubbingGenerateResult {
  @NotNull
  private String audioResult;
  @NotNull
  private String videoResult;

  @NotNull
  public final String getAudioResult() {
    return this.audioResult;
  }

  public DubbingGenerateResult(@NotNull String audioResult, @NotNull String videoResult) {
    super();
    this.audioResult = audioResult;
    this.videoResult = videoResult;
  }


  /**
   * The same reference returns true at once; otherwise both fields must match under
   * Objects.equals, so two results built from equal strings are equal.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof DubbingGenerateResult) {
        DubbingGenerateResult result = (DubbingGenerateResult)other;
        if (Objects.equals(this.audioResult, result.audioResult) && Objects.equals(this.videoResult, result.videoResult)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }


  /**
   * Combines as 31 * hash(audio) + hash(video), with a null field counting as 0; for example,
   * hashes 5 and 7 give 162.
   */
  @Override
  public int hashCode() {
    String value = this.audioResult;
    int videoHash = 0;
    int result;
    if (value != null) {
      result = value.hashCode();
    } else {
      result = 0;
    }

    result *= 31;
    value = this.videoResult;
    if (value != null) {
      videoHash = value.hashCode();
    }

    return result + videoHash;
  }


  @NotNull
  @Override
  public String toString() {
    return "DubbingGenerateResult(audioResult=" + this.audioResult + ", videoResult=" + this.videoResult + ")";
  }
}
