/*
 * Immutable value for a horizontal gap in dp. Equality compares only widthDp, and the hash is
 * widthDp itself, so equal beans hash alike.
 */
package com.brarenor.base.item;

public final class WidthDividerBean {
  private final int widthDp;

  public WidthDividerBean(int widthDp) {
    this.widthDp = widthDp;
  }

  public final int getWidthDp() {
    return this.widthDp;
  }

  @Override public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof WidthDividerBean) {
        WidthDividerBean that = (WidthDividerBean) other;
        if (this.widthDp == that.widthDp) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    return this.widthDp;
  }

  @Override public String toString() {
    return "WidthDividerBean(widthDp=" + this.widthDp + ")";
  }

}
