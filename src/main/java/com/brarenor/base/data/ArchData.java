/*
 * Immutable result wrapper that pairs a ResultType with a message, an error code and a payload.
 * The one-argument constructor builds a success value; Companion.error builds a failure with null
 * data. Equality, hashing and toString cover all four fields.
 */
package com.brarenor.base.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArchData<T> {
  public static final Companion Companion;
  private final ResultType type;
  private final String typeMsg;
  private final int errorCode;
  private final T data;

  /**
   * type and typeMsg must be non-null; data may be null.
   */
  public ArchData(ResultType type, String typeMsg, int errorCode, T data) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(typeMsg, "typeMsg");
    this.type = type;
    this.typeMsg = typeMsg;
    this.errorCode = errorCode;
    this.data = data;
  }

  public ArchData(T data) {
    // For example, new ArchData<>(x) gives type RIGHT, typeMsg "", errorCode -1 and data x.
    this(ResultType.RIGHT, "", -1, data);
  }

  public final ResultType getType() {
    return this.type;
  }

  public final String getTypeMsg() {
    return this.typeMsg;
  }

  public final int getErrorCode() {
    return this.errorCode;
  }

  public final T getData() {
    return this.data;
  }

  @Override public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ArchData) {
        ArchData that = (ArchData) other;
        if (Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.typeMsg, that.typeMsg)
            && this.errorCode == that.errorCode && Intrinsics.areEqual(this.data, that.data)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    ResultType type = this.type;
    // The hash folds the fields in order with multiplier 31: ((h(type) * 31 + h(typeMsg)) * 31 +
    // errorCode) * 31 + h(data), with null counting as 0.
    int result = (type != null ? type.hashCode() : 0) * 31;
    String typeMsg = this.typeMsg;
    result = (result + (typeMsg != null ? typeMsg.hashCode() : 0)) * 31 + this.errorCode;
    Object data = this.data;
    return result * 31 + (data != null ? data.hashCode() : 0);
  }

  @Override public String toString() {
    return "ArchData(type=" + this.type + ", typeMsg=" + this.typeMsg + ", errorCode=" + this.errorCode + ", data=" + this.data + ")";
  }

  static {
    Companion = new Companion(null);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    // 默认参数版本，mask第2位表示未传errorCode
    public static ArchData error(Companion companion, String errorMsg, int errorCode, int mask, Object marker) {
      // mask 2 means no error code was passed, so -1 is used; mask 0 keeps errorCode. marker is
      // ignored.
      return companion.error(errorMsg, (mask & 2) != 0 ? -1 : errorCode);
    }

    public final <T> ArchData<T> error(String errorMsg, int errorCode) {
      Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
      // Error results always carry null data.
      return new ArchData<>(ResultType.ERROR, errorMsg, errorCode, null);
    }
  }
}
