/*
 * A value for one entry of an audio play list: its position, title and playing flag, held in final
 * fields and compared on all three.
 */
package com.brarenor.learn.style.viewmodel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音频播放列表数据
 */
public final class PlayListItem {
  private final int pos;
  private final String title;
  private final boolean isPlay;

  public PlayListItem(int pos, String title, boolean isPlay) {
    Intrinsics.checkParameterIsNotNull(title, "title");
    this.pos = pos;
    this.title = title;
    this.isPlay = isPlay;
  }

  public final int getPos() {
    return this.pos;
  }

  public final String getTitle() {
    return this.title;
  }

  public final boolean isPlay() {
    return this.isPlay;
  }

  /**
   * Identity gives true at once; otherwise the other object must be a PlayListItem with equal pos,
   * title and isPlay.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PlayListItem) {
        PlayListItem that = (PlayListItem) other;
        if (this.pos == that.pos
                && Intrinsics.areEqual((Object) this.title, (Object) that.title)
                && this.isPlay == that.isPlay) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * For example, pos 2, title "a" (hash 97) and playing give (62+97)*31+1 = 4930.
   */
  public int hashCode() {
    int result = this.pos * 31;
    result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
    return result + (this.isPlay ? 1 : 0);
  }

  public String toString() {
    return "PlayListBean(pos=" + this.pos + ", title=" + this.title + ", isPlay=" + this.isPlay + ")";
  }
}
