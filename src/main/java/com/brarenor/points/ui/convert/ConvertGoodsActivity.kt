/*
 * Shows the result of exchanging one goods item and the QR code that goes with it. initExtras
 * reads goodsId from the intent, and initViewModel passes whatever goodsId holds at that moment,
 * so it relies on initExtras having run first. onCreate observes the view model's exchange result
 * and then asks for the exchange. On success it posts the goods id to fetch a QR code image and
 * decodes it on an IO coroutine. Back on the main thread it shows the bitmap or an error toast. On
 * failure it shows a toast and closes the screen after a delay.
 */
package com.brarenor.points.ui.convert

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.ui.toast
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.points.databinding.ActivityConvertGoodsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class ConvertGoodsActivity : BaseActivity() {

    private lateinit var binding: ActivityConvertGoodsBinding
    private lateinit var viewModel: ConvertGoodsViewModel
    private var goodsId = 0L

    companion object {
        /**
         * The goods id travels in the "goodsId" extra, and initExtras reads it back under the same
         * key.
         */
        fun start(context: Context, goodsId: Long) {
            val intent = Intent(context, ConvertGoodsActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }
    }

    override fun isSwipeEnabled() = true

    override fun getLayoutId() = -1

    override fun createContentView(): View {
        // The view is inflated through view binding, and binding must be set here before initView
        // touches imavBack.
        binding = ActivityConvertGoodsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.imavBack.click {
            finish()
        }
    }

    override fun initViewModel() {
        viewModel = ConvertGoodsViewModel.get(this)
        viewModel.setGoodsId(goodsId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so super.onCreate must already have called initViewModel;
        // otherwise this access throws UninitializedPropertyAccessException.
        viewModel.getConvertResult().observe(this) {
            handleResource(it, onSuccess = {
                showLoading("二维码加载中...", true)
                // Download the QR code image off the main thread, then show it while the page is resumed
                GlobalScope.launch(Dispatchers.IO) {
                    val JSON = MediaType.parse("application/json; charset=utf-8")
                    val body =
                        RequestBody.create(JSON, "{\"goodsId\":${goodsId}}")
                    val request = Request.Builder()
                        .url("https://app.example/api/credit/score/exchange/qrcode")
                        .post(body).build()

                    var bitmap: Bitmap? = null
                    var error: Exception? = null
                    try {
                        // use closes the response even when decoding throws. Bytes that are not an
                        // image leave bitmap null without setting error, so no toast is shown in
                        // that case.
                        bitmap = RetrofitManager.INSTANCE.okHttpClient2.newCall(request).execute().use { response ->
                            val input = response.body()?.byteStream()
                            BitmapFactory.decodeStream(input)
                        }
                    } catch (e: Exception) {
                        error = e
                        e.printStackTrace()
                    }

                    withContext(Dispatchers.Main) {
                        // bitmap and error are both assigned before this block runs. If the page
                        // is not resumed, the loading dialog stays and the result is dropped.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            dismissLoading()
                            if (bitmap != null && !bitmap.isRecycled) {
                                binding.imavQrCode.setImageBitmap(bitmap)
                            }
                            if (error != null) {
                                // An exception without a message falls back to the fixed failure
                                // text.
                                toast(error.message ?: "二维码加载失败")
                            }
                        }
                    }
                }
            }, onError = {
                toast(it)
                runDelayed(1000, {
                    // finish runs from the delayed block, not at once, so the toast appears before
                    // the page closes.
                    finish()
                }, {})
            })
        }
        // The observer is registered before the request, so this request's answer reaches it.
        viewModel.requestConvert()
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // If the extra is missing, goodsId is 0.
        goodsId = intent.getLongExtra("goodsId", 0L)
    }
}
