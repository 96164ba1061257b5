/*
 * Groups a page position with its DubbingLayoutViewHolder and DubbingDetailAudioBean. Equality,
 * hash and text form use all three fields, while only holder and item have getters.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.learn.model.DubbingDetailAudioBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class SingleDubbingPage {
  private final int position;
  @NotNull
  private final DubbingLayoutViewHolder holder;
  @NotNull
  private final DubbingDetailAudioBean item;

  public SingleDubbingPage(int position, @NotNull DubbingLayoutViewHolder holder, @NotNull DubbingDetailAudioBean item) {
    this.position = position;
    this.holder = holder;
    this.item = item;
  }

  @NotNull
  public final DubbingLayoutViewHolder getHolder() {
    return this.holder;
  }

  @NotNull
  public final DubbingDetailAudioBean getItem() {
    return this.item;
  }


  /**
   * Equal when the positions match and holder and item are equal by their own equals methods.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof SingleDubbingPage) {
        SingleDubbingPage page = (SingleDubbingPage)other;
        if (this.position == page.position && Objects.equals(this.holder, page.holder) && Objects.equals(this.item, page.item)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }


  /**
   * Folds as ((position * 31) + holderHash) * 31 + itemHash; for example, position 2 with hashes 4
   * and 5 gives (62 + 4) * 31 + 5 = 2051.
   */
  @Override
  public int hashCode() {
    int result = this.position;
    int hash = result * 31;
    DubbingLayoutViewHolder holder = this.holder;
    result = (hash + (holder != null ? holder.hashCode() : 0)) * 31;
    DubbingDetailAudioBean item = this.item;
    return result + (item != null ? item.hashCode() : 0);
  }


  @NotNull
  @Override
  public String toString() {
    return "SingleDubbingPage(pos=" + this.position + ", holder=" + this.holder + ", item=" + this.item + ")";
  }
}
