/*
 * Three constants for choosing an audio source; they carry no data or behavior.
 */
package com.brarenor.learn.style.viewmodel;

public enum AudioSource {
  ORIGIN,     // 原音
  RECORD,   // 录音
  OWNER
}
