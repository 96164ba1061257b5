package com.brarenor.offline.ui.setting

import account.UserViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.Navigation
import cache.CacheViewModel
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.base.upgradeapp.UpgradeApp
import com.brarenor.offline.R
import com.brarenor.user.ui.activity.LoginActivity
import common.BaseFragment
import common.ToastUtils
import common.WebPageParams
import databinding.FragmentSettingBinding
import login.LoginState
import logout.AccountLogout
import navgraph.SettingDirections
import session.SessionCleaner
import tracking.ClickTracker
import transition.TransitionHelper
import uikit.DialogUtils
import uikit.click

/**
 * The logout and login buttons are switched in two places: onResume and the logout callback.
 */
class SettingFragment : BaseFragment() {

    /**
     * Set in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var vb: FragmentSettingBinding
    private lateinit var cacheVM: CacheViewModel

    override fun initViewModel() {
        cacheVM = CacheViewModel.create(requireActivity())

    }

    override fun initListener() {
        vb.itemAboutUs.click {
            Navigation.findNavController(vb.itemAboutUs).r(
                SettingDirections.toAboutUs()
            )
        }

        vb.itemClearCache.click {
            DialogUtils.simpleDialog2(requireActivity()) {
                title(getString(R.string.clear_cache_title))
                message(getString(R.string.clear_cache_content))
                positive {
                    text(getString(R.string.clear_cache_positive))
                    onClick {
                        // This loading indicator is hidden in onCacheChanged once a new size is
                        // emitted.
                        showLoading("清理中")
                        cacheVM.clearCache()
                        // The dialog closes right away, without waiting for the clear to finish.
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
            // startActivity throws when no installed app handles market: links. That is caught
            // here so the user gets a toast and the app does not crash.
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("market://details?id=com.brarenor.offline")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.toastError(this, "打开应用商店失败")
            }
        }

        vb.itemCheckUpdate.click {
            UpgradeApp.check(requireActivity()) {
                ToastUtils.toast(this, "没有发现更新")
            }
        }

        vb.itemPolicy.click {
            YjrWebActivity.start(
                requireActivity(),
                WebPageParams("https://app.learning.example/h5/regulations/private.html")
            )
        }

        vb.itemCustomer.click {
            YjrWebActivity.start(
                requireActivity(),
                WebPageParams("https://app.learning.example/h5/regulations/customer.html")
            )
        }

        vb.itemAccountLogout.click {
            AccountLogout.start()
        }


        vb.btnSubmit.click {
            DialogUtils.simpleDialog2(requireActivity()) {
                title("退出账号")
                message("确定要退出账号吗？")
                positive {
                    text("确定")
                    onClick {
                        // The dialog has no explicit dismiss here, unlike the clear-cache one.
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
            YjrPreferenceActivity.launcher.navigate(requireContext())
        }
    }

    private fun logout(){
        showLoading("退出中")
        UserViewModel.of(requireActivity())
            .logout {
                ClickTracker.reset()
                // If the fragment is already detached, session clearing is skipped but the UI
                // steps still run.
                activity?.let {
                    SessionCleaner.clear(it)
                }
                hideLoading()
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
        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        cacheVM.cacheSize().i(viewLifecycleOwner, ::onCacheChanged)
        // Resolves the host activity's cache directories
        ToastUtils.withActivity(this) {
            it.cacheDir
            it.externalCacheDir
        }
    }

    private fun onCacheChanged(cacheSize: String?) {
        hideLoading()
        // A null size keeps the previous text, but loading is still hidden.
        if (cacheSize != null) {
            vb.itemClearCache.setContent(cacheSize)
        }
    }

    /**
     * Shows the same logged-out state that onResume sets, with a transition.
     */
    private fun applyLoginLayout() {
        val constraintSet = ConstraintSet()
        constraintSet.q(vb.layoutContent)
        TransitionHelper.animate(vb.layoutContent)
        constraintSet.d0(
            R.id.btn_submit,
            ConstraintSet.INVISIBLE
        )
        constraintSet.d0(
            R.id.btn_login,
            ConstraintSet.VISIBLE
        )
        constraintSet.i(vb.layoutContent)
    }

    override fun initData() {

    }


    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from LoginActivity shows the right button.
        // INVISIBLE keeps the button's space in the layout.
        if(LoginState.isLoggedIn()){
            vb.btnSubmit.visibility = View.VISIBLE
            vb.btnLogin.visibility = View.INVISIBLE
        }else {
            vb.btnSubmit.visibility = View.INVISIBLE
            vb.btnLogin.visibility = View.VISIBLE
        }
    }

    /**
     * There is no layout resource; the view comes from the binding in createView.
     */
    override fun layoutId(): Int = -1
}
