/*
 * Runs the settings screen: each row of the view binding opens a screen, a dialog, the store, an
 * update check or a web page. A CacheViewModel obtained for the host activity supplies the cache
 * size as LiveData; clearing the cache shows a loading indicator that the next emission dismisses.
 * Logout goes through UserViewModel and then clears local tracking, push and user state before
 * switching to the login button. onResume sets which of the logout and login buttons is visible
 * from the current login state.
 */
package com.brarenor.offline.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.Navigation
import androidx.transition.TransitionManager
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.analytics.ClickTracker
import com.brarenor.base.helper.click
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.base.ui.BaseFragment
import com.brarenor.base.ui.WebActivityParam
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.base.upgradeapp.UpgradeApp
import com.brarenor.base.ui.toast
import com.brarenor.base.ui.toastError
import com.brarenor.base.ui.withActivity
import com.brarenor.offline.R
import com.brarenor.offline.databinding.FragmentSettingBinding
import com.brarenor.offline.viewmodel.CacheViewModel
import com.brarenor.third.jpush.JPushHelper
import com.brarenor.user.LoginManager
import com.brarenor.user.UserCache
import com.brarenor.user.ui.activity.LoginActivity
import com.brarenor.user.viewmodel.UserViewModel

class SettingFragment : BaseFragment() {

    /**
     * Assigned in createView; because it is lateinit, any access before that throws.
     */
    private lateinit var vb: FragmentSettingBinding
    private lateinit var cacheVM: CacheViewModel

    override fun initViewModel() {
        // requireActivity throws if the fragment is not attached, so this must run after
        // attachment.
        cacheVM = CacheViewModel.factory.get(requireActivity())

    }

    override fun initEvents() {
        vb.itemAboutUs.click {
            // Looking up the controller from a view finds the NavController of the nav host that
            // contains this fragment.
            Navigation.findNavController(vb.itemAboutUs).navigate(
                SettingDirections.toAboutUs()
            )
        }

        vb.itemClearCache.click {
            simpleDialog2(requireActivity()) {
                title(getString(R.string.clear_cache_title))
                message(getString(R.string.clear_cache_content))
                positive {
                    text(getString(R.string.clear_cache_positive))
                    onClick {
                        // Nothing in this handler dismisses the indicator; onCacheChanged does
                        // that when the cache-size LiveData next emits.
                        showLoading("清理中")
                        cacheVM.clearCache()
                        it.dismiss()
                    }
                }
                negative {
                    text(getString(R.string.clear_cache_negative))
                    onClick {
                    }
                }
            }
        }

        vb.itemReviewToUs.click {
            try {
                // startActivity throws ActivityNotFoundException when no app handles the market
                // URI; the catch below turns that into an error toast.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("market://details?id=com.brarenor.offline")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                toastError("打开应用商店失败")
            }
        }

        vb.itemCheckUpdate.click {
            UpgradeApp.check(requireActivity()) {
                toast("没有发现更新")
            }
        }

        vb.itemPolicy.click {
            YjrWebActivity.start(
                requireActivity(),
                WebActivityParam("https://app.learning.example/h5/regulations/private.html")
            )
        }

        vb.itemCustomer.click {
            YjrWebActivity.start(
                requireActivity(),
                WebActivityParam("https://app.learning.example/h5/regulations/customer.html")
            )
        }

        vb.itemAccountLogout.click {
            // ARouter resolves the screen registered under this path at runtime and starts it from
            // the host activity.
            ARouter.getInstance().build("/account/logout").navigation(requireActivity())
        }


        vb.btnSubmit.click {
            simpleDialog2(requireActivity()) {
                title("退出账号")
                message("确定要退出账号吗？")
                positive {
                    text("确定")
                    onClick {
                        // The dialog is not dismissed here, unlike the clear-cache dialog.
                        logout()
                    }
                }
                negative {
                    text("取消")
                }
            }
        }

        vb.btnLogin.click {
            LoginActivity.start(
                requireActivity()
            )
        }

        vb.itemAppConfig.click {
            YjrPreferenceActivity.navigate(requireContext())
        }
    }

    /**
     * Shows a loading indicator, and only once UserViewModel reports logout done does it clear
     * local state and switch to the login layout.
     */
    private fun logout(){
        showLoading("退出中")
        UserViewModel.of(requireActivity())
            .logout {
                ClickTracker.clear()
                // Pushes to the logged-out user no longer reach this device.
                activity?.let { JPushHelper.instance.logoutPush(it) }
                // Also drops the stored user and child ids, which the logout keeps.
                UserCache.clear()
                // Runs after the local state is cleared, so the indicator stays up through all of
                // the cleanup steps.
                dismissLoading()
                applyLoginLayout()
            }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        vb = FragmentSettingBinding.inflate(inflater, container, false)
        return vb.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeCache()
    }

    private fun observeCache() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        cacheVM.loadCacheSize().observe(viewLifecycleOwner, ::onCacheChanged)
        // Resolves the host activity's cache directories
        withActivity {
            it.cacheDir
            it.externalCacheDir
        }
    }

    /**
     * Every emission hides the loading indicator, including the first load, when none was shown; a
     * null size leaves the row's earlier text unchanged.
     */
    private fun onCacheChanged(cacheSize: String?) {
        dismissLoading()
        if (cacheSize != null) {
            vb.itemClearCache.setContent(cacheSize)
        }
    }

    private fun applyLoginLayout() {
        // Cloning the current constraints means only the two visibilities below change; starting
        // the delayed transition before applyTo animates the swap.
        val constraintSet = ConstraintSet()
        constraintSet.clone(vb.layoutContent)
        TransitionManager.beginDelayedTransition(vb.layoutContent)
        // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does not
        // shift.
        constraintSet.setVisibility(
            R.id.btn_submit,
            ConstraintSet.INVISIBLE
        )
        constraintSet.setVisibility(
            R.id.btn_login,
            ConstraintSet.VISIBLE
        )
        constraintSet.applyTo(vb.layoutContent)
    }

    override fun initData() {

    }


    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from LoginActivity shows the right button
        // without the animated transition.
        if(LoginManager.isLoggedIn()){
            vb.btnSubmit.visibility = View.VISIBLE
            vb.btnLogin.visibility = View.INVISIBLE
        }else {
            vb.btnSubmit.visibility = View.INVISIBLE
            vb.btnLogin.visibility = View.VISIBLE
        }
    }

    /**
     * No layout resource is used here; the view comes from the binding inflated in createView.
     */
    override fun layoutId(): Int = -1
}
