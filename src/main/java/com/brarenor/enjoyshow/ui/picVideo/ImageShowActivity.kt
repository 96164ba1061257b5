/*
 * Shows a list of image urls in a pager that can be swiped, opened at the image that was tapped,
 * with a companion launcher that builds the intent. start records a click, puts the list and the
 * start index into the intent, and opens the screen with a fade scene transition when called from
 * an Activity on API 21 and above. initExtras copies those extras into images and position.
 * initView then gives the list to ImagePagerAdapter and moves the pager to position, and tapping
 * an image leaves through onBackPressed.
 */
package com.brarenor.enjoyshow.ui.picVideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.Window
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.enjoyshow.binder.ImagePagerAdapter
import com.brarenor.base.ui.BaseActivity
import com.brarenor.analytics.ClickTracker
import com.brarenor.enjoyshow.databinding.ActivityImageShowBinding

class ImageShowActivity : BaseActivity() {
    /**
     * Filled once in initExtras and then handed to the adapter in initView.
     */
    private val images = ArrayList<String>()
    private var position = 0//点击了第几个

    private lateinit var binding: ActivityImageShowBinding

    override fun layoutResId() = -1
    override fun createContentView(): View {
        binding = ActivityImageShowBinding.inflate(layoutInflater)
        return binding.root
    }
    /**
     * requestFeature must run before the content view is set, so the base class is relied on to
     * call this first.
     */
    override fun initWindow() {
        //共享元素转场
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.run {
                requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
                exitTransition =
                    TransitionInflater.from(this@ImageShowActivity).inflateTransition(android.R.transition.fade)
                enterTransition =
                    TransitionInflater.from(this@ImageShowActivity).inflateTransition(android.R.transition.fade)
            }
        }
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // A missing images extra throws, while a missing position falls back to 0, the first
        // image.
        images.addAll(intent.getStringArrayListExtra("images")!!)
        position = intent.getIntExtra("position",0)
    }

    /**
     * The pager opens at the tapped image only if initExtras has already run, since both the list
     * and position come from it.
     */
    override fun initView() {
        binding.viewPager.adapter = ImagePagerAdapter(images) {
            onBackPressed()//点击图片退出
        }
        binding.viewPager.setCurrentItem(position)
    }

    companion object Launcher {
        /**
         * Unlike the video launcher there is no network check, so every call is tracked and
         * launches at once.
         */
        fun start(context: Context, images:ArrayList<String>, position: Int = 0, ) {
            ClickTracker.track(context, ClickParamKeyEnum.ENJOY_SHOW_CHECK_CONTENT, "图片")
            val intent = Intent(context, ImageShowActivity::class.java)
            intent.putStringArrayListExtra("images",images)
            intent.putExtra("position",position)
            if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ContextCompat.startActivity(
                    context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context).toBundle()
                )
            } else {
                // A call from an Application context, for instance, gets FLAG_ACTIVITY_NEW_TASK,
                // which Android requires outside an activity, and opens with basic options and no
                // scene transition.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(
                    context, intent, ActivityOptionsCompat.makeBasic().toBundle()
                )
            }
        }
    }
}
