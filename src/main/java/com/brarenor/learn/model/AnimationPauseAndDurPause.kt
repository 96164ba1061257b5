package com.brarenor.learn.model

/**动画暂停与时长暂停*/
class AnimationPauseAndDurPause
