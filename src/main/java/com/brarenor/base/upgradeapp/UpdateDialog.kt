/*
 * Shows an upgrade's version and log, and lets the user install a package that is already cached
 * or download it first. Builder creates the dialog, fills it through setData, then shows it;
 * setData needs the views that initView binds, so initView must have run before that call or the
 * lateinit access throws. Each click on the update button looks up the cached path through
 * doAsync. An empty path starts download, whose progress callback drives the button text and bar
 * and installs the package once progress reaches 100.
 */
package com.brarenor.base.upgradeapp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.brarenor.base.download.CacheCallback
import com.brarenor.base.download.CacheManager
import com.brarenor.base.download.CacheType
import com.brarenor.base.helper.click
import com.brarenor.base.helper.doAsync
import com.orhanobut.logger.Logger
import com.brarenor.base.R
import com.brarenor.base.widget.BaseDialog

class UpdateDialog @JvmOverloads constructor(context: Context) : BaseDialog(context, R.style.UpdateDialogTheme) {

    class Builder(private val context: Context, private val data: AppUpgrade) {

        fun show(): UpdateDialog {
            val dialog = UpdateDialog(context)
            dialog.setData(data)
            dialog.show()

            return dialog
        }
    }

    private lateinit var tvVersionName: TextView
    private lateinit var tvVersionLog: TextView
    private lateinit var btnCancel: Button
    lateinit var btnUpdateNow: Button
    lateinit var downloadProgressBar: QMUIProgressBar

    override fun layoutId(): Int = R.layout.yjr_pub_dig_update

    override fun initData() {
    }

    /**
     * The listener is registered before caching starts, so it is in place for the first progress
     * report.
     */
    fun download(upgrade: AppUpgrade) {
        //下载并安装
        CacheManager.load(upgrade.download, object : CacheCallback {
            @SuppressLint("SetTextI18n")
            override fun callback(url: String, progress: Int, path: String) {
                Logger.log(6, "YJR", "url=$url,progress=$progress,path=$path", null)
                (url == upgrade.download) checkIf {
                    (progress > 0) checkIf {
                        // E.g. progress 42 shows "42 %" and fills the bar to 42; progress of zero
                        // changes nothing here.
                        btnUpdateNow.text = "$progress %"
                        downloadProgressBar.visibility = View.VISIBLE
                        downloadProgressBar.progress = progress
                    }

                    (Int.MIN_VALUE == progress) checkIf {
                        // Int.MIN_VALUE is handled as a failed load: the button offers to download
                        // again, and the bar resets and hides.
                        btnUpdateNow.text = "重新下载"
                        downloadProgressBar.progress = 0
                        downloadProgressBar.visibility = View.INVISIBLE
                    }

                    (100 == progress) checkIf {
                        // At 100 the progress block above has already shown "100 %"; then the
                        // package at path is installed.
                        install(path)
                    }
                }
            }
        })
        CacheManager.cache(CacheType.APP, upgrade.download)
    }

    fun install(s: String) {
        AppUtils.installApp(s)

    }

    private fun setData(upgrade: AppUpgrade) {
        tvVersionName.text = upgrade.version
        tvVersionLog.text = upgrade.log

        btnCancel.click {
            dismiss()
        }

        // An already downloaded package can be installed right away
        doAsync({ CacheManager.localPath(upgrade.download) ?: "" }) { path ->
            TextUtils.isEmpty(path) ifNot {
                // A null from localPath was mapped to an empty string, so one emptiness check
                // covers both cases.
                btnUpdateNow.text = "安装"
            }
        }

        btnUpdateNow.click {
            // The path is queried again at click time, so a package cached after the dialog opened
            // is installed rather than fetched again.
            doAsync({ CacheManager.localPath(upgrade.download) ?: "" }) { s ->
                TextUtils.isEmpty(s) checkIf {
                    download(upgrade)
                } ifNot {
                    install(s!!)
                }
            }

        }
    }

    override fun initView() {
        tvVersionName = findViewById(R.id.tvVersionName)
        tvVersionLog = findViewById(R.id.tvVersionLog)
        btnCancel = findViewById(R.id.btnCancel)
        btnUpdateNow = findViewById(R.id.btnUpdateNow)
        downloadProgressBar = findViewById(R.id.downloadProgressBar)
    }
}
