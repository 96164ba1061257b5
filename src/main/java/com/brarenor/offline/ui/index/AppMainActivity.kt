/*
 * Hosts a four-page ViewPager with a bottom tab row and runs startup work once the activity is
 * created. onCreate registers a logout handler on RxBus, runs StartupTask, observes and loads a
 * popup through MainViewModel, checks for an upgrade and starts a permission flow whose callback
 * uploads history. initView connects tab clicks to page changes, and page changes back to
 * updateTabState, which restyles the tabs. The permission subscription is kept in a field so
 * onDestroy can dispose it.
 */
package com.brarenor.offline.ui.index

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.brarenor.base.StartupTask
import com.brarenor.offline.databinding.ActivityMainBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.base.upgradeapp.UpgradeApp
import com.brarenor.base.widget.BorderSide
import com.brarenor.model.IndexBannerPopupType
import com.brarenor.base.helper.doAsync
import com.brarenor.offline.ui.activity.StudyPagerAdapter
import com.brarenor.base.bus.EventBusStub
import com.brarenor.base.bus.EventBus as RxBus
import com.brarenor.offline.viewmodel.MainRepository
import com.brarenor.offline.viewmodel.MainViewModel
import com.brarenor.user.viewmodel.UserViewModel
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.WebActivityParam
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.ui.toast
import com.brarenor.base.widget.PermissionDialog
import com.brarenor.base.upload.HistoryManager
import com.brarenor.base.storage.KeyUtil
import com.brarenor.user.UserCache
import com.brarenor.base.helper.AnimUtils
import com.brarenor.base.widget.ImageDialog
import com.brarenor.base.data.ViewModelFactory
import com.brarenor.user.arouter.LoginRouter
import com.brarenor.base.storage.EventMessage
import com.brarenor.analytics.ClickTracker
import com.brarenor.base.storage.EventBus

@Route(path = "/app/main")
class AppMainActivity : BaseActivity() {
  /**
   * Static helpers let callers open this screen or clear the user cache without holding an
   * instance.
   */
  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, AppMainActivity::class.java))
    }

    fun clearCache(context: Context) {
      UserCache.clear()
    }
  }

  private lateinit var userVM: UserViewModel
  private lateinit var viewBinding: ActivityMainBinding
  /**
   * Created lazily by viewModels on first access, using ViewModelFactory with MainRepository.
   */
  private val viewModel by viewModels<MainViewModel> { ViewModelFactory(MainRepository) }
  /**
   * lateinit because it is assigned only inside ensurePermissions.
   */
  private lateinit var permissionRequest: io.reactivex.disposables.Disposable
  /**
   * True only during the two-second window after a first back press.
   */
  private var exitPending = false

  override fun createContentView(): View {
    viewBinding = ActivityMainBinding.inflate(layoutInflater)
    return viewBinding.root
  }


  /**
   * Two-step exit: a press at 0 s sets the flag and shows a toast, and a second press before 2 s
   * sends the task to the background. A second press at 2.5 s finds the flag already reset, so it
   * shows the toast again.
   */
  override fun onBackPressed() {
    if (!exitPending) {
      exitPending = true
      toast("再次点击退出")
      runDelayed(2000L, { exitPending = false })
      return
    }
    exitPending = false
    // moveTaskToBack(false) acts only when this activity is the root of its task, and it keeps the
    // activity alive instead of finishing it.
    moveTaskToBack(false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Every EventBusStub event clears the user cache, then logs out, and opens the login route
    // from the logout callback.
    addDisposable(
      RxBus.instance.observeEvents(EventBusStub::class.java)
        .subscribe {
          clearCache(this)
          userVM.logout {
            LoginRouter.open(this)
          }
        }
    )
    StartupTask.run()
    // onError is empty, so a failed popup load is silent. Only the DAYOPEN type does anything, and
    // every other type falls into the empty else branch.
    viewModel.popupLiveData().observe(this) {
      handleResource(it, onError = {}) { popup ->
        when (popup.type()) {
          IndexBannerPopupType.DAYOPEN -> {
            // Show the popup only if it has not been shown before
            doAsync({
              // The lookup runs through doAsync, and its boolean result arrives in the second
              // lambda.
              EventBus.exists(KeyUtil.popupKey(popup.id))
            }) { shown ->
              if (!shown) {
                trackBannerShown(popup.title)
                // Tapping the image records the click, opens popup.url in YjrWebActivity with the
                // flag true, and then dismisses the dialog.
                ImageDialog.Builder(this, popup.image) { dia ->
                  trackBannerClicked(popup.title)
                  YjrWebActivity.start(
                    this,
                    WebActivityParam(
                      popup.url,
                      true
                    )
                  )
                  dia.dismiss()
                }.show()
                // Posted right after show under the same popupKey that the exists check above
                // reads.
                EventBus.post(EventMessage(KeyUtil.popupKey(popup.id), "dialog"))
              }
            }
          }
          else -> {

          }
        }
      }
    }
    // The observer is registered above before loading is triggered.
    viewModel.loadPopup()
    checkUpgrade()
    // When find yields null, the explanation dialog comes first. Its confirm callback posts a
    // value under the same key and then requests permissions. When a value exists, the request
    // starts directly.
    EventBus.find("mainPageShowPermissions") {
      if (it == null) {
        PermissionDialog.Builder(this) {
          EventBus.post(EventMessage("mainPageShowPermissions", "1"))
          ensurePermissions()
        }.show()
      } else {
        ensurePermissions()
      }
    }
  }

  private fun ensurePermissions() {
    // The result is kept in permissionRequest so onDestroy can dispose it. History is uploaded only
    // from the subscribe callback.
    permissionRequest = com.tbruyelle.rxpermissions2.RxPermissions(this)
      .request(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
      )
      .subscribe {
        // The lambda ignores the granted boolean that RxPermissions emits, so the history upload
        // runs whether the permissions were granted or denied.
        HistoryManager.uploadHistory(this)
      }
  }

  private fun checkUpgrade() {
    UpgradeApp.check(this)
  }

  /**
   * Returns -1 because the content view comes from createContentView through view binding.
   */
  override fun layoutResId(): Int {
    return -1
  }

  override fun onDestroy() {
    super.onDestroy()
    // permissionRequest stays uninitialized when ensurePermissions never ran, for example if the
    // activity is destroyed before the permission dialog is confirmed.
    if (::permissionRequest.isInitialized) {
      permissionRequest.dispose()
    }
  }

  override fun initView() {
    viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      // Only page selection passes highlight = true, so the select animation plays whether the
      // page changed by swipe or by tab click.
      override fun onPageSelected(position: Int) {
        updateTabState(position, true)
      }
    })
    // Tab clicks map to pages 0 to 3 and switch without smooth scrolling. The resulting
    // onPageSelected call updates the tab styling.
    viewBinding.llIndexPage.setOnClickListener {
      viewBinding.viewPager.setCurrentItem(0, false)
    }
    viewBinding.llStudyPlan.setOnClickListener {
      viewBinding.viewPager.setCurrentItem(1, false)
    }
    viewBinding.llPoints.setOnClickListener {
      viewBinding.viewPager.setCurrentItem(2, false)
    }
    viewBinding.llMinePage.setOnClickListener {
      viewBinding.viewPager.setCurrentItem(3, false)
    }
    viewBinding.viewPager.adapter =
      StudyPagerAdapter(supportFragmentManager)
    viewBinding.viewPager.setDirection(BorderSide.NONE)
    // With the four tab positions used here, a limit of 3 keeps every non-current page retained.
    viewBinding.viewPager.setOffscreenPageLimit(3)
    // Initial styling for page 0. highlight defaults to false, so no animation plays on startup.
    updateTabState(0)
  }

  override fun initData(savedInstanceState: Bundle?) {
  }

  /**
   * Each branch restyles all four tabs. The selected tab's icon gets its own resource ID, for
   * example 2131230880 for the index tab at position 0 and 2131230879 otherwise. The selected
   * label gets color 2131100042 and the other three get 2131100113. A position outside 0 to 3
   * matches no branch and leaves the tabs unchanged.
   */
  private fun updateTabState(
    position: Int,
    highlight: Boolean = false
  ) {
    when (position) {
      0 -> {
        viewBinding.ivIndexPage.setImageResource(
          2131230880
        )
        viewBinding.ivStudyPlan.setImageResource(
          2131230885
        )
        viewBinding.ivPoints.setImageResource(
          2131230883
        )
        viewBinding.ivMinePage.setImageResource(
          2131230881
        )
        viewBinding.tvIndexPage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100042
          )
        )
        viewBinding.tvStudyPlan.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvPoints.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvMinePage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        // The animation targets the tab's whole container layout, not just its icon.
        if (highlight) {
          highlightTab(
            viewBinding.llIndexPage
          )
        }
      }

      1 -> {
        viewBinding.ivIndexPage.setImageResource(
          2131230879
        )
        viewBinding.ivStudyPlan.setImageResource(
          2131230886
        )
        viewBinding.ivPoints.setImageResource(
          2131230883
        )
        viewBinding.ivMinePage.setImageResource(
          2131230881
        )
        viewBinding.tvIndexPage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvStudyPlan.setTextColor(
          ContextCompat.getColor(
            this,
            2131100042
          )
        )
        viewBinding.tvPoints.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvMinePage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        if (highlight) {
          highlightTab(
            viewBinding.llStudyPlan
          )
        }
      }

      2 -> {
        viewBinding.ivIndexPage.setImageResource(
          2131230879
        )
        viewBinding.ivStudyPlan.setImageResource(
          2131230885
        )
        viewBinding.ivPoints.setImageResource(
          2131230884
        )
        viewBinding.ivMinePage.setImageResource(
          2131230881
        )
        viewBinding.tvIndexPage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvStudyPlan.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvPoints.setTextColor(
          ContextCompat.getColor(
            this,
            2131100042
          )
        )
        viewBinding.tvMinePage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        if (highlight) {
          highlightTab(
            viewBinding.llPoints
          )
        }
      }

      3 -> {
        viewBinding.ivIndexPage.setImageResource(
          2131230879
        )
        viewBinding.ivStudyPlan.setImageResource(
          2131230885
        )
        viewBinding.ivPoints.setImageResource(
          2131230883
        )
        viewBinding.ivMinePage.setImageResource(
          2131230882
        )
        viewBinding.tvIndexPage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvStudyPlan.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvPoints.setTextColor(
          ContextCompat.getColor(
            this,
            2131100113
          )
        )
        viewBinding.tvMinePage.setTextColor(
          ContextCompat.getColor(
            this,
            2131100042
          )
        )
        if (highlight) {
          highlightTab(
            viewBinding.llMinePage
          )
        }
      }
    }
  }

  /**
   * Delegates to AnimUtils.playSelectAnim on whichever view it receives.
   */
  private fun highlightTab(
    icon: View
  ) {
    AnimUtils.playSelectAnim(icon)
  }

  /**
   * Always reports full screen for this activity.
   */
  override fun isFullScreen(): Boolean {
    return true
  }

  /**
   * The popup title is the key for both click and show tracking.
   */
  private fun trackBannerClicked(title: String) {
    ClickTracker.trackClick(this, title)
  }

  private fun trackBannerShown(title: String) {
    ClickTracker.trackShow(this, title)
  }

  /**
   * Refreshes the user data every time the activity returns to the foreground, not only on first
   * creation.
   */
  override fun onResume() {
    super.onResume()
    userVM.refresh()
  }

  /**
   * userVM is assigned here, and both the logout subscription in onCreate and onResume read it.
   */
  override fun initViewModel() {
    userVM = UserViewModel.of(this)
  }

}
