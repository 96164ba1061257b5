/*
 * Every load goes through show, which records the url as the view's latest request and decodes on
 * a new thread. It then posts back to the view, where the bitmap is set only if no later request
 * has replaced that url. The target size depends on the caller: 1080 for full previews, 180 for
 * folder covers and 270 for grid cells.
 */
package com.brarenor.base.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import java.io.File
import java.util.WeakHashMap
import kotlin.concurrent.thread

/**
 * The picture picker's image loader (PictureSelector's ImageEngine): decodes the file or content
 * uri off the main thread, scaled down to about the shown size. A view that was given another
 * url meanwhile (a recycled grid cell) keeps the newer one.
 */
object PictureImageEngine : ImageEngine {

    /**
     * Weak keys let a view that is gone drop out of the map without being removed here.
     */
    private val latest = WeakHashMap<ImageView, String>()

    override fun loadImage(context: Context, url: String, imageView: ImageView) = show(context, url, imageView, 1080) {}

    override fun loadImage(context: Context, url: String, imageView: ImageView,
                           longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
        callback?.onShowLoading()
        // done runs after the attempt whether or not the decode worked, so the loading indicator
        // is hidden on failure too.
        show(context, url, imageView, 1080) { callback?.onHideLoading() }
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = show(context, url, imageView, 180) {}

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = show(context, url, imageView, 270) {}

    private fun show(context: Context, url: String, imageView: ImageView, size: Int, done: () -> Unit) {
        latest[imageView] = url
        val appContext = context.applicationContext
        thread {
            val bitmap = try {
                decode(appContext, url, size)
            } catch (e: Exception) {
                null
            }
            imageView.post {
                if (bitmap != null && latest[imageView] == url) {
                    imageView.setImageBitmap(bitmap)
                }
                done()
            }
        }
    }

    private fun decode(context: Context, url: String, size: Int): Bitmap? {
        // A bare path becomes a file uri, so the content resolver opens both kinds the same way.
        val uri = if (url.startsWith("content://") || url.startsWith("file://")) Uri.parse(url) else Uri.fromFile(File(url))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // The sample halves while both sides stay at least size after halving. At size 1080, a
        // 4000x3000 picture gives 2 (decoded at 2000x1500), since 4000/4 is 1000, under 1080. An
        // unread size leaves the sample at 1.
        while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
