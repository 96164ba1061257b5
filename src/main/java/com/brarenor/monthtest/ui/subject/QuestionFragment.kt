/*
 * Base for the question pages: each reads its question by position from a SubjectViewModel shared
 * through the activity and fills in the text and picture. It plays the question's sound when play
 * is called, and releases the player on pause or when its view is destroyed. Subclasses call
 * answer, which submits through the view model and then asks SubjectActivity to go on.
 */
package com.brarenor.monthtest.ui.subject

import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ViewModelFactory
import com.brarenor.base.ui.BaseFragment
import com.brarenor.httpserver.HostSetting
import com.brarenor.model.MonthTestSubjectItem
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import com.orhanobut.logger.Logger

/**
 * What the question pages share: the question of their position (from the screen's view model),
 * its text, picture and sound, and sending the answer, after which the screen moves on.
 */
abstract class QuestionFragment : BaseFragment(), MonthTestPage {
    /**
     * Scoped to the activity, so every page and the activity see one SubjectViewModel.
     */
    protected val viewModel: SubjectViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(MonthTestRepository)).get(SubjectViewModel::class.java)
    }
    private var player: MediaPlayer? = null

    /**
     * Read anew on each access. The !! throws if the view model has no subject at this position,
     * and requireArguments throws if the fragment has no arguments.
     */
    protected val item: MonthTestSubjectItem
        get() = viewModel.getSubject(requireArguments().getInt("position"))!!

    override fun initViews() {
        findView<TextView>(R.id.tvText).text = item.text
        val image = findView<SimpleDraweeView>(R.id.sdvImage)
        image.visibility = if (TextUtils.isEmpty(item.image)) View.GONE else View.VISIBLE
        image.setImageURI(item.image)
    }

    /** Plays the question's sound, if it has one. */
    override fun play() {
        if (TextUtils.isEmpty(item.audio)) {
            return
        }
        // Releasing any previous player first means only one sound plays per page at a time.
        pause()
        try {
            player = MediaPlayer()
            player?.apply {
                setDataSource(HostSetting.rewrite(item.audio))
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            // On a failure the error is logged and the half-made player released, so the page
            // stays silent.
            Logger.log(Log.ERROR, "AppLog", "month test audio", e)
            pause()
        }
    }

    override fun pause() {
        player?.release()
        player = null
    }

    override fun onDestroyView() {
        pause()
        super.onDestroyView()
    }

    protected fun answer(answer: String?, answerText: String?, imageList: List<String> = emptyList(),
                         videoList: List<String> = emptyList()) {
        // The callback calls nextOrFinish only when the host activity is a SubjectActivity;
        // otherwise nothing follows the submit.
        viewModel.submit(item, answer, answerText, imageList, videoList) {
            (activity as? SubjectActivity)?.nextOrFinish()
        }
    }

    companion object {
        fun args(position: Int) = Bundle().apply { putInt("position", position) }
    }
}
