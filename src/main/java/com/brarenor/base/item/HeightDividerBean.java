/*
 * Immutable value for a vertical gap: a whole-dp height, a background color resource id and a
 * fractional dp height. The adapter uses heightDpF instead of heightDp whenever it is not 0.
 */
package com.brarenor.base.item;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HeightDividerBean {
  private final int heightDp;

  private final int backgroundColor;

  private final float heightDpF;

  public HeightDividerBean(int heightDp, int backgroundColor, float heightDpF) {
    this.heightDp = heightDp;
    this.backgroundColor = backgroundColor;
    this.heightDpF = heightDpF;
  }

  // SpaceItem(dp): a transparent gap of heightDp.
  public HeightDividerBean(int heightDp) {
    // A transparent background and heightDpF 0, so the adapter uses the whole-dp height.
    this(heightDp, android.R.color.transparent, 0.0F);
  }

  // 按mask位使用默认值：第2位为透明背景，第3位为0高度比例
  public HeightDividerBean(int heightDp, int backgroundColor, float heightDpF, int mask, DefaultConstructorMarker marker) {
    // mask bit 2 gives a transparent background and bit 4 gives heightDpF 0; for example, mask 6
    // keeps only heightDp.
    this(heightDp, (mask & 2) != 0 ? android.R.color.transparent : backgroundColor,
        (mask & 4) != 0 ? 0.0F : heightDpF);
  }

  public final int getHeightDp() {
    return this.heightDp;
  }

  public final int getBackgroundColor() {
    return this.backgroundColor;
  }

  public final float getHeightDpF() {
    return this.heightDpF;
  }

  @Override public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof HeightDividerBean) {
        HeightDividerBean that = (HeightDividerBean) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as not equal to -0.0, which matches the
        // floatToIntBits used in hashCode.
        if (this.heightDp == that.heightDp && this.backgroundColor == that.backgroundColor && Float.compare(this.heightDpF, that.heightDpF) == 0) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    return (this.heightDp * 31 + this.backgroundColor) * 31 + Float.floatToIntBits(this.heightDpF);
  }

  @Override public String toString() {
    return "HeightDividerBean(heightDp=" + this.heightDp + ", backgroundColor=" + this.backgroundColor + ", heightDpF=" + this.heightDpF + ")";
  }

}
