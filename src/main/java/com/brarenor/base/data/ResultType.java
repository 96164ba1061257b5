/*
 * Outcome flag for ArchData: RIGHT marks success, ERROR marks failure.
 */
package com.brarenor.base.data;

public enum ResultType {
  RIGHT, ERROR;

}
