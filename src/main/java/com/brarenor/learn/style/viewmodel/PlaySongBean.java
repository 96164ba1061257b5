/*
 * Wraps one ApiSongDetail so it can be passed and compared as a value; equality and hash come from
 * the wrapped song alone.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.learn.model.ApiSongDetail;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class PlaySongBean {
  private final ApiSongDetail song;

  public PlaySongBean(@NotNull ApiSongDetail song) {
    this.song = song;
  }

  public final ApiSongDetail getSong() {
    return song;
  }


  /**
   * Two beans are equal when their songs are equal under Objects.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PlaySongBean) {
        PlaySongBean other12 = (PlaySongBean) other;
        if ((Objects.equals(this.song, other12.song))) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Consistent with equals: equal songs give equal hashes, and a null song hashes to 0.
   */
  @Override
  public int hashCode() {
    ApiSongDetail song = this.song;
    return song != null ? song.hashCode() : 0;
  }


  @Override
  public String toString() {
    return "PlayVoiceStaticBean(song=" + this.song + ")";
  }
}
