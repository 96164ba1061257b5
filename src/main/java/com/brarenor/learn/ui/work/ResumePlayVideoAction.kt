/*
 * Each call resumes the dubbing screen's video fragment by calling its onResume directly, but only
 * when the screen is not recording.
 */
package com.brarenor.learn.ui.work

private class ResumePlayVideoAction(
    private val activity: DubbingWorkActivity
) : () -> Unit {
  override fun invoke() {
    resumePlayVideo()
  }

  private fun resumePlayVideo() {
    // 仅在未录音时恢复视频播放
    if (!activity.isRecording) {
      activity.dubbingPlayVideoFragment.onResume()
    }
  }
}
