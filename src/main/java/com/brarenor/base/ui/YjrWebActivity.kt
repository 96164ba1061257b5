package com.brarenor.base.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.brarenor.base.R
import com.brarenor.base.widget.ShareDialog

/**
 * In-app web page: shows [WebActivityParam.url] in a WebView under a title bar.
 * The title is the param's title, or the page's own title when the param has none.
 * A share action (WeChat, through [ShareDialog]) is offered only when [WebActivityParam.isUseUrlShare].
 */
class YjrWebActivity : BaseActivity() {

    private lateinit var param: WebActivityParam
    private lateinit var toolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    override fun initData(savedInstanceState: Bundle?) {
        param = WebActivityParam(
            intent.getStringExtra(EXTRA_URL) ?: "",
            intent.getBooleanExtra(EXTRA_USE_URL_SHARE, false),
            intent.getStringExtra(EXTRA_TITLE) ?: "",
            intent.getStringExtra(EXTRA_SHARE_TITLE) ?: "",
            intent.getStringExtra(EXTRA_SHARE_DES) ?: ""
        )
    }

    override fun layoutId(): Int = R.layout.yjr_pub_act_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.webProgress)
        webView = findViewById(R.id.webView)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = param.title

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
                // A page that sets no <title> still gets a title bar text once loaded
                if (param.title.isEmpty() && !view?.title.isNullOrEmpty()) title = view?.title
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // The param's title, when given, wins over the page's
                if (param.title.isEmpty() && !pageTitle.isNullOrEmpty()) title = pageTitle
            }
        }
        webView.loadUrl(param.url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (param.isUseUrlShare) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.yjr_pub_web_share)
                .setIcon(R.drawable.yjr_pub_ic_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            MENU_SHARE -> {
                share()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shares the page's url; the share title falls back to the shown title, the description to the url.
     */
    private fun share() {
        val shownTitle = title?.toString() ?: ""
        ShareDialog(
            this,
            param.url,
            param.shareTitle.ifEmpty { shownTitle },
            param.shareDes.ifEmpty { param.url }
        ).show()
    }

    override fun onBackPressed() {
        // Back walks the page history first, then leaves the screen
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            webView.stopLoading()
            webView.destroy()
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_USE_URL_SHARE = "useUrlShare"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SHARE_TITLE = "shareTitle"
        private const val EXTRA_SHARE_DES = "shareDes"
        private const val MENU_SHARE = 1

        /**
         * Opens [param] in a new web page. A context that is no activity starts it in a new task.
         */
        @JvmStatic
        fun start(context: Context, param: WebActivityParam) {
            val intent = Intent(context, YjrWebActivity::class.java)
                .putExtra(EXTRA_URL, param.url)
                .putExtra(EXTRA_USE_URL_SHARE, param.isUseUrlShare)
                .putExtra(EXTRA_TITLE, param.title)
                .putExtra(EXTRA_SHARE_TITLE, param.shareTitle)
                .putExtra(EXTRA_SHARE_DES, param.shareDes)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The same as [start].
         */
        @JvmStatic
        fun open(context: Context, param: WebActivityParam) = start(context, param)
    }
}
