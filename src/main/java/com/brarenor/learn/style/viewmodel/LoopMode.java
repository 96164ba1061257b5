package com.brarenor.learn.style.viewmodel;

/**
 * ALL repeats the whole list; SINGLE repeats the current song.
 */
public enum LoopMode {
  // 全部循环
  ALL,
  // 单曲循环
  SINGLE,
}
