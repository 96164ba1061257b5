package com.brarenor.learn.style.viewmodel;

/**
 * PLAY_END is one audio finishing; LISTEN_END ends the whole listening session.
 */
public enum PlayEvent {
  // 显示loadding
  SHOW_LOADING,
  // 隐藏loadding
  HIDE_LOADING,
  // 音频开始播放
  PLAY_START,
  // 音频暂停
  PLAY_PAUSE,
  // 播放结束
  PLAY_END,
  // 听歌结束
  LISTEN_END,
}
