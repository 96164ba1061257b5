package com.brarenor.learn.style.ui.classtime

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import com.brarenor.model.ExplainItem
import com.brarenor.offline.R
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.EventKey
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.player.IPlayer
import com.kk.taurus.playerbase.player.OnTimerUpdateListener
import com.kk.taurus.playerbase.receiver.BaseCover
import com.kk.taurus.playerbase.receiver.BaseReceiver
import com.kk.taurus.playerbase.receiver.IReceiverGroup
import com.kk.taurus.playerbase.touch.OnTouchGestureListener

/*
 * The covers of class time's video: each one lays a view over the lesson or listens to it, and
 * asks the screen for what it needs through the event codes ClassTimeActivity handles:
 * 1000 a follow-reading point is reached, 2000 end the task, 3000 the lesson has played to its
 * end, 4000 the child is done reading, 5000 leave, 6000 go on playing.
 */
object ClassTimeEvents {
    const val FOLLOW = 1000
    const val SUBMIT = 2000
    const val COMPLETE = 3000
    const val RECORD_DONE = 4000
    const val EXIT = 5000
    const val RESUME = 6000
}

/** Base of the class-time covers: a cover that hears the group's values under [keys]. */
abstract class ClassTimeCover(context: Context) : BaseCover(context), IReceiverGroup.OnGroupValueUpdateListener {
    abstract val keys: Array<String>

    override fun filterKeys(): Array<String> = keys

    override fun onValueUpdate(key: String, value: Any?) {}

    override fun onReceiverBind() {
        groupValue.registerOnGroupValueUpdateListener(this)
    }

    override fun onReceiverUnBind() {
        groupValue.unregisterOnGroupValueUpdateListener(this)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    protected fun inflate(context: Context, layout: Int): View = LayoutInflater.from(context).inflate(layout, null)
}

/**
 * The lesson's clock, and the follow-reading points: at each point's time (seconds into the video)
 * the lesson pauses and the point goes to the screen (1000 with "follow_data" and "study_pos").
 */
class TimerCover(context: Context, private val videoView: View) : ClassTimeCover(context), OnTimerUpdateListener {
    private var follows: List<ExplainItem> = emptyList()
    private var next = 0

    override val keys = arrayOf("recover_last_study_pos")

    override fun onCreateCoverView(context: Context): View = inflate(context, R.layout.cover_class_time_timer)

    fun setExplainFollows(list: List<ExplainItem>) {
        follows = list.sortedBy { it.timePoint }
    }

    /** A resumed lesson goes on after the last point read. */
    override fun onValueUpdate(key: String, value: Any?) {
        next = ((value as? Int) ?: 0) + 1
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        findViewById<TextView>(R.id.tvClassTimeTimer).text = "${clock(curr)} / ${clock(duration)}"
        if (next < follows.size && curr >= follows[next].timePoint * 1000) {
            val bundle = Bundle()
            bundle.putSerializable("follow_data", follows[next])
            bundle.putInt("study_pos", next)
            next++
            requestPause(null)
            notifyReceiverEvent(ClassTimeEvents.FOLLOW, bundle)
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            notifyReceiverEvent(ClassTimeEvents.COMPLETE, null)
        }
    }

    private fun clock(ms: Int): String = String.format("%02d:%02d", ms / 60000, ms / 1000 % 60)
}

/** The bar over the lesson: its title and the way out (5000). */
class ControllerReceiver(context: Context) : ClassTimeCover(context) {
    override val keys = arrayOf("data_source", "controller_show")

    override fun onCreateCoverView(context: Context): View {
        val bar = inflate(context, R.layout.cover_class_time_controller)
        bar.findViewById<View>(R.id.ivClassTimeBack).setOnClickListener { notifyReceiverEvent(ClassTimeEvents.EXIT, null) }
        val frame = FrameLayout(context)
        frame.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        return frame
    }

    override fun onValueUpdate(key: String, value: Any?) {
        when (key) {
            "data_source" -> findViewById<TextView>(R.id.tvClassTimeTitle).text = (value as? DataSource)?.title ?: ""
            "controller_show" -> setCoverVisibility(if (value == true) View.VISIBLE else View.GONE)
        }
    }

    override fun getCoverLevel(): Int = levelMedium(1)
}

/** A spinner while the lesson opens or buffers. */
class LoadingReceiver(context: Context) : ClassTimeCover(context) {
    override val keys = emptyArray<String>()

    override fun onCreateCoverView(context: Context): View {
        val frame = FrameLayout(context)
        frame.addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.visibility = View.GONE
        return frame
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET,
            OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START -> setCoverVisibility(View.VISIBLE)
            OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END,
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> setCoverVisibility(View.GONE)
            OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE ->
                if (bundle?.getInt(EventKey.INT_DATA) == IPlayer.STATE_STARTED) setCoverVisibility(View.GONE)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        setCoverVisibility(View.GONE)
    }
}

/**
 * A follow-reading point: its sentence while the child reads it; the reading ends with the button
 * or after the point's time (its duration in seconds, one more to start) and goes to the screen (4000).
 */
class RecordReceiver(context: Context, private val presenter: ClassTimePresenter) : ClassTimeCover(context) {
    override val keys = arrayOf("record_result")
    private val finishReading = Runnable { finish() }

    override fun onCreateCoverView(context: Context): View {
        val view = inflate(context, R.layout.cover_class_time_record)
        view.findViewById<View>(R.id.btnFollowDone).setOnClickListener { finish() }
        return view
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode != ClassTimeEvents.FOLLOW) return
        val item = bundle?.getSerializable("follow_data") as? ExplainItem ?: return
        findViewById<TextView>(R.id.tvFollowContent).text = item.content
        findViewById<TextView>(R.id.tvFollowTranslation).text = item.translation
        setCoverVisibility(View.VISIBLE)
        // The screen starts the recorder after the covers hear of the point.
        view.post {
            findViewById<View>(R.id.tvFollowRecording).visibility = if (presenter.isRecording()) View.VISIBLE else View.INVISIBLE
        }
        view.removeCallbacks(finishReading)
        view.postDelayed(finishReading, (maxOf(item.duration, 1) + 1) * 1000L)
    }

    override fun onValueUpdate(key: String, value: Any?) {
        setCoverVisibility(View.GONE)
    }

    private fun finish() {
        view.removeCallbacks(finishReading)
        if (view.visibility != View.VISIBLE) return
        findViewById<View>(R.id.tvFollowRecording).visibility = View.INVISIBLE
        notifyReceiverEvent(ClassTimeEvents.RECORD_DONE, null)
    }

    override fun getCoverLevel(): Int = levelHigh(1)
}

/** The child's reading of a point: how long it read; the lesson goes on (6000). */
class ResultReceiver(context: Context) : ClassTimeCover(context) {
    override val keys = arrayOf("record_result")

    override fun onCreateCoverView(context: Context): View {
        val view = inflate(context, R.layout.cover_class_time_result)
        view.findViewById<View>(R.id.btnFollowContinue).setOnClickListener {
            setCoverVisibility(View.GONE)
            notifyReceiverEvent(ClassTimeEvents.RESUME, null)
        }
        return view
    }

    override fun onValueUpdate(key: String, value: Any?) {
        val record = value as? FollowRecord ?: return
        findViewById<TextView>(R.id.tvFollowResult).text = "跟读完成：${record.item.content}（${record.durationMillis / 1000} 秒）"
        setCoverVisibility(View.VISIBLE)
    }

    override fun getCoverLevel(): Int = levelHigh(2)
}

/** The end of the lesson (or the way out): finish the task (2000) or go on learning (6000). */
class PlayCompleteReceiver(context: Context) : ClassTimeCover(context) {
    override val keys = arrayOf("show_play_complete", "showAllDoneAnimation")

    override fun onCreateCoverView(context: Context): View {
        val view = inflate(context, R.layout.cover_class_time_complete)
        view.findViewById<View>(R.id.btnClassTimeFinish).setOnClickListener { notifyReceiverEvent(ClassTimeEvents.SUBMIT, null) }
        view.findViewById<View>(R.id.btnClassTimeGoOn).setOnClickListener {
            setCoverVisibility(View.GONE)
            notifyReceiverEvent(ClassTimeEvents.RESUME, null)
        }
        return view
    }

    override fun onValueUpdate(key: String, value: Any?) {
        when (key) {
            "show_play_complete" -> setCoverVisibility(if (value == true) View.VISIBLE else View.GONE)
            "showAllDoneAnimation" -> findViewById<View>(R.id.tvClassTimeAllDone).visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }

    override fun getCoverLevel(): Int = levelHigh(3)
}

/** A tap on the lesson shows or hides its bar. */
class GestureReceiver(context: Context) : BaseReceiver(context), OnTouchGestureListener {
    private var barShown = true

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onSingleTapUp(event: MotionEvent?) {
        barShown = !barShown
        groupValue.putBoolean("controller_show", barShown)
    }

    override fun onDoubleTap(event: MotionEvent?) {}

    override fun onDown(event: MotionEvent?) {}

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {}

    override fun onEndGesture() {}
}

/** The front camera's picture in a corner of the lesson. */
class CameraReceiver(context: Context) : ClassTimeCover(context) {
    override val keys = emptyArray<String>()

    override fun onCreateCoverView(context: Context): View {
        val frame = FrameLayout(context)
        val density = context.resources.displayMetrics.density
        val preview = PreviewView(context)
        preview.id = R.id.classTimeCameraPreview
        frame.addView(preview, FrameLayout.LayoutParams((120 * density).toInt(), (160 * density).toInt(), Gravity.TOP or Gravity.END))
        return frame
    }

    fun previewView(): PreviewView = findViewById(R.id.classTimeCameraPreview)

    override fun getCoverLevel(): Int = levelMedium(2)
}
