/*
 * Shows a homework's play pages in a ViewPager2 and submits the homework after the last one. The
 * homework id comes from intent extras and is handed to the view model in initData, so initExtras
 * must run before initData or loading receives 0. onCreate subscribes to three view-model streams:
 * the page list builds the pager adapter, progress drives the counter and bar, and the submit
 * result opens the exit cover. Page selection pauses the neighbours, resumes the chosen page and
 * reports its position back to the view model.
 */
package com.brarenor.learn.ui.lovepass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.brarenor.learn.model.PlayGamePage
import com.brarenor.learn.model.ApiHomeworkEnd as ApiHomeworkSubmit
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.learn.ui.homework.TaskEvent as HomeworkEvent
import com.brarenor.base.bus.EventBus as RxBus
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.learn.style.ui.playgame.PlayGameHost
import com.brarenor.learn.style.viewmodel.PlayGameViewModel
import com.orhanobut.logger.Logger
import com.brarenor.analytics.ClickTracker
import com.brarenor.offline.R
import com.brarenor.learn.databinding.ActivityLovePassBinding
import com.brarenor.base.data.ArchData as Resource
import com.brarenor.base.data.ViewModelFactory
import java.lang.ref.WeakReference

class LovePassActivity : BaseActivity(), PlayGameHost {

    private lateinit var binding: ActivityLovePassBinding
    /**
     * The view model is built through ViewModelFactory around the factory that PlayGameViewModel
     * exposes for this activity.
     */
    private val viewModel by viewModels<LovePassViewModel> { ViewModelFactory(PlayGameViewModel.factory.create(this)) }

    /**
     * 0 is both the start value and the fallback when the extra is missing.
     */
    private var homeworkId: Long = 0L
    private var showCompleteAnimation = false

    companion object {
        /**
         * These extra keys must match those read in initExtras.
         */
        fun launch(context: Context, homeworkId: Long, showCompleteAnimation: Boolean) {
            val intent = Intent(context, LovePassActivity::class.java).apply {
                putExtra("homeworkId", homeworkId)
                putExtra("showHomeworkAllItemCompleteAnimation", showCompleteAnimation)
            }
            context.startActivity(intent)
        }
    }

    fun getStatusBarColor(): Int? {
        return ContextCompat.getColor(this,R.color.yjr_pub_main_color)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    fun getTitleBarRes() = -1

    override fun createContentView(): View {
        binding = ActivityLovePassBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        selectFragment = SelectPageFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.selectContainer, selectFragment)
            .commit()
    }

    override fun nextPage() = goToNextPage()

    fun goToNextPage() {
        val nextIndex = binding.viewPager.currentItem + 1
        // With pageCount 4 and currentItem 3, nextIndex is 4, so the homework is submitted instead
        // of moving the pager.
        if (nextIndex == viewModel.pageCount) {
            viewModel.submitHomework()
        } else {
            binding.viewPager.setCurrentItem(nextIndex,true)
        }
    }

    private var pagerAdapter: StudiedPagerAdapter? = null
    private lateinit var selectFragment: SelectPageFragment

    /**
     * Registered in initView and unregistered in onDestroy, so page events stop once the activity
     * is torn down.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Logger.log(6, "YJR", "onPageSelected() called with: position = $position", null)
            preloadAdjacentPages(position)
            viewModel.setCurrentPosition(position)
        }
    }

    override fun initData() {
        viewModel.loadPages(homeworkId)
    }

    override fun onBackPressed() {
        showExitConfirm()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps the callback from firing against a destroyed
        // activity.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }

    override fun initExtras(bundle: Bundle?) {
        homeworkId = intent.getLongExtra("homeworkId", 0L)
        showCompleteAnimation = intent.getBooleanExtra("showHomeworkAllItemCompleteAnimation", false)
    }

    /**
     * Each read of this extension property builds a new lambda; onCreate reads it once to get the
     * observer. On a handled resource, the lambda receives the page list.
     */
    private val LovePassViewModel.observePlayPages: (Resource<ArrayList<PlayGamePage>>) -> Unit
        get() = {
            handleResource(it) {
                // Uses the lateinit selectFragment assigned in initView, so initView must have run
                // before pages arrive.
                supportFragmentManager.beginTransaction().remove(selectFragment).commit()
                binding.loadingView.visibility = View.GONE
                // The view model is reset before the new adapter is attached.
                viewModel.reset()
                pagerAdapter = StudiedPagerAdapter(this@LovePassActivity).also { adapter ->
                    adapter.setData(it)
                    adapter.notifyDataSetChanged()
                }
                binding.viewPager.adapter = pagerAdapter
                // Keeping five pages on each side alive lets getPageRefs hold references to
                // neighbours that preloadAdjacentPages can pause.
                binding.viewPager.offscreenPageLimit = 5
            }
        }


    private val LovePassViewModel.observeProgress: (Resource<Pair<Int, Int>>) -> Unit
        get() = {
            handleResource(it) {
                // A count of 0 hides the progress views; INVISIBLE keeps their layout space.
                if (it.first != 0) {
                    binding.progressText.visibility = View.VISIBLE
                    binding.progressText.text = "${it.first}/${it.second}"
                    binding.progressBar.visibility = View.VISIBLE
                    // Progress is scaled to thousandths: 3 of 10 gives 0.3 × 1000 = 300.
                    binding.progressBar.setProgress(((it.first.toFloat() / it.second.toFloat()) * 1000).toInt(), true)
                    binding.progressGroup.visibility = View.VISIBLE
                } else {
                    binding.progressText.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.progressGroup.visibility = View.INVISIBLE
                }
            }
        }

    private val LovePassViewModel.observeSubmit: (Resource<ApiHomeworkSubmit>) -> Unit
        get() = {
            handleResource(it) {
                showExitCover(it)
            }
        }

    private fun showExitCover(submit: ApiHomeworkSubmit) {
        binding.exitCover.visibility = View.VISIBLE
        // The cover is always shown as passed; next posts an event built from the submit result's
        // nextCategory on the event bus before finishing.
        binding.exitCover.configure(
            passed = true,
            exitClick = { finish() },
            nextClick = {
                val event = HomeworkEvent.create(submit.nextCategory)
                RxBus.instance.post(event)
                finish()
            })
    }

    /**
     * Back presses never close the screen directly; only the positive button finishes, after
     * logging a click.
     */
    private fun showExitConfirm() {
        simpleDialog2(this) {
            title("退出提示")
            message("你正在学习，确定离开吗？")
            this.positive {
                text("确定")
                onClick {
                    it.dismiss()
                    ClickTracker.trackClick(this@LovePassActivity, "新爱闯关 退出学习")
                    finish()
                }
            }
            this.negative {
                text("继续")
                onClick {
                    it.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are tied to this activity's lifecycle and registered after super.onCreate.
        viewModel.playPages().observe(this, viewModel.observePlayPages)
        viewModel.progress().observe(this, viewModel.observeProgress)
        viewModel.submitResult().observe(this, viewModel.observeSubmit)
    }

    /**
     * A null reference, or one whose page has already been collected, is skipped without effect.
     */
    private fun setPageVisible(weakRef: WeakReference<PlayablePage?>?, visible: Boolean = true) {
        weakRef?.get()?.let {
            if (visible) {
                it.resume()
            } else {
                it.pause()
            }
        }
    }

    // Pauses the neighbouring pages and resumes the selected one.
    private fun preloadAdjacentPages(position: Int) {
        // Page callbacks that arrive before the page list has loaded are ignored, since no adapter
        // exists yet.
        if (pagerAdapter == null) {
            return
        }
        val refs = pagerAdapter!!.getPageRefs()
        if (refs.containsKey(position - 1)) {
            setPageVisible(refs[position - 1], false)
        }
        if (refs.containsKey(position + 1)) {
            setPageVisible(refs[position + 1], false)
        }
        // refs[position] may be absent and yield null, which setPageVisible tolerates.
        setPageVisible(refs[position])
    }
}
