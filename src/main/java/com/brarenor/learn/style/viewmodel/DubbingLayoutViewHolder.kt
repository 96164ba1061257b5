/*
 * Holds the views of one dubbing line so they can be filled from a DubbingDetailAudioBean, wired
 * to a DubbingItemListener and animated. bindData sets the text, progress bar, playback button and
 * stars from the bean's record state. setButtonsEnabled gates the three buttons. playAnimation and
 * stopAnimation drive the AnimationDrawable backgrounds of the three icons, each chosen by
 * AudioSource, so the icon for a sound can animate while it plays.
 */
package com.brarenor.learn.style.viewmodel

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.orhanobut.logger.Logger
import com.brarenor.base.helper.click
import com.brarenor.base.helper.runDelayed
import com.brarenor.learn.model.DubbingDetailAudioBean
import com.brarenor.offline.R
import com.brarenor.learn.style.ui.activity.DubbingItemListener
import com.brarenor.learn.style.widget.GoDubbingProgressBar

/**
 * pos is fixed when the holder is built and is the value every click callback reports, whatever
 * index bindData later receives.
 */
data class DubbingLayoutViewHolder(
    val pos: Int,
    private val textNum: TextView,
    private val vPlayOriginVoice: View,
    private val imavPlayOriginVoice: ImageView,
    private val tvText1: TextView,
    private val tvText2: TextView,
    private val vRecordVoiceBg: View,
    private val imavRecordVoice: ImageView,
    private val vPlayRecordVoiceBg: View,
    private val imavPlayRecordVoice: ImageView,
    private val tvCanUseTime: TextView,
    private val dubbingProgressBar: GoDubbingProgressBar,
    private val groupStar: Group,
    private val imavDubbingStar1: ImageView,
    private val imavDubbingStar2: ImageView,
    private val imavDubbingStar3: ImageView
) {
    @SuppressLint("SetTextI18n")
    fun bindData(audioBean: DubbingDetailAudioBean, index: Int, total: Int) {
        // The counter is one-based, so index 0 with total 5 shows "1/5".
        textNum.text = "${index + 1}/${total}"
        tvText1.text = audioBean.subtitleEn
        tvText2.text = audioBean.subtitle
        val duration = audioBean.audioDuration
        // Dividing by 1000.0 gives a decimal, so an audioDuration of 2500 shows "2.5s".
        tvCanUseTime.text = "${duration / 1000.0}s"

        // 根据录制情况初始化progressBar
        if (audioBean.isRecord) {
            // 录制完成，进度条就完成了
            dubbingProgressBar.complete()
            // The button for playing the recording is shown only once a recording exists;
            // INVISIBLE rather than GONE keeps its space in the layout.
            vPlayRecordVoiceBg.visibility = View.VISIBLE
            imavPlayRecordVoice.visibility = View.VISIBLE
        } else {
            // 没有录制
            dubbingProgressBar.reset()
            vPlayRecordVoiceBg.visibility = View.INVISIBLE
            imavPlayRecordVoice.visibility = View.INVISIBLE
        }

        // 录制后按星星数显示星星
        if (audioBean.isRecord) {
            groupStar.visibility = View.VISIBLE
            // A star value of n fills the first n icons with star_2 and leaves the rest as star_1,
            // so star 2 gives star_2, star_2, star_1. Any value outside 0..3 changes no icon, so
            // the images set by an earlier bind stay.
            when (audioBean.star) {
                0 -> {
                    imavDubbingStar1.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_1)
                    imavDubbingStar2.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_1)
                    imavDubbingStar3.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_1)
                }
                1 -> {
                    imavDubbingStar1.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_2)
                    imavDubbingStar2.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_1)
                    imavDubbingStar3.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_1)
                }
                2 -> {
                    imavDubbingStar1.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_2)
                    imavDubbingStar2.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_2)
                    imavDubbingStar3.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_1)
                }
                3 -> {
                    imavDubbingStar1.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_2)
                    imavDubbingStar2.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_2)
                    imavDubbingStar3.setImageResource(R.drawable.yjr_learn_style_ic_dubbing_star_2)
                }
                else -> {
                }
            }
        } else {
            groupStar.visibility = View.INVISIBLE
        }
    }

    /**
     * Each click logs pos and forwards only pos to the listener, with no bean data.
     */
    fun setClickListeners(dubbingItemClickListener: DubbingItemListener) {
        vPlayOriginVoice.click {
            Logger.d("点击播放原始音频 pos=${pos}")
            dubbingItemClickListener.onItemClick(pos)
        }
        vRecordVoiceBg.click {
            Logger.d("点击录制音频 pos=${pos}")
            // The record button calls onItemPlay.
            dubbingItemClickListener.onItemPlay(pos)
        }
        vPlayRecordVoiceBg.click {
            Logger.d("点击播放录制音频 pos=${pos}")
            // The button for playing the recording calls onItemRemove.
            dubbingItemClickListener.onItemRemove(pos)
        }
    }

    /**
     * Enabled state is set directly on the three tappable background views, not on the icon
     * images.
     */
    fun setButtonsEnabled(
        playOriginEnabled: Boolean,
        recordEnabled: Boolean,
        playRecordEnabled: Boolean
    ) {
        vPlayOriginVoice.isEnabled = playOriginEnabled
        vRecordVoiceBg.isEnabled = recordEnabled
        vPlayRecordVoiceBg.isEnabled = playRecordEnabled
    }

    /**
     * With a type, only that icon's background is stopped, and nothing happens if it is not an
     * AnimationDrawable. With null, all three are stopped: the first two by direct casts, the
     * third through the shared safe cast below.
     */
    fun stopAnimation(type: AudioSource? = null) {
        val drawable = when(type) {
            AudioSource.ORIGIN -> {
                imavPlayOriginVoice.background
            }
            AudioSource.RECORD -> {
                imavRecordVoice.background
            }
            AudioSource.OWNER -> {
                imavPlayRecordVoice.background
            }
            null -> {
                (imavPlayOriginVoice.background as AnimationDrawable).stop()
                (imavRecordVoice.background as AnimationDrawable).stop()
                imavPlayRecordVoice.background as AnimationDrawable
            }
        } as? AnimationDrawable
        drawable?.stop()
    }

    /**
     * AnimationDrawable.start has no effect while the animation is already running, so stopping
     * first lets a repeated call begin again from the first frame.
     */
    fun playAnimation(type: AudioSource, duration: Long) {
        // 先把该类型的动画停止
        stopAnimation(type)
        val drawable = when(type) {
            AudioSource.ORIGIN -> {
                imavPlayOriginVoice.background
            }
            AudioSource.RECORD -> {
                imavRecordVoice.background
            }
            AudioSource.OWNER -> {
                imavPlayRecordVoice.background
            }
        } as? AnimationDrawable
        drawable?.start()
        // The same drawable is stopped after duration through runDelayed, so the animation ends
        // without a separate stopAnimation call.
        runDelayed(duration, {
            drawable?.stop()
        })
    }

    /**
     * Exposes the progress bar to callers, which can then update it directly.
     */
    fun getProgressBar() = dubbingProgressBar
}
