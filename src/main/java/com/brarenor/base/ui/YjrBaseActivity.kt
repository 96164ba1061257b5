package com.brarenor.base.ui

import android.os.Bundle
import android.os.SystemClock
import com.brarenor.analytics.StatHelper
import com.brarenor.base.data.ArchData
import com.brarenor.third.mta.PageTimeParamKeyEnum
import io.reactivex.disposables.Disposable

/**
 * The screens' template of the later versions, over [BaseActivity]: the intent is read in
 * [onCreateLoadIntentData], view models are made in [onCreateInitViewModel], the layout comes from
 * [onCreateLayoutId] and the views are bound in [onCreateBindView], in that order.
 */
abstract class YjrBaseActivity : BaseActivity() {
    private var resumedAt = 0L

    open fun onCreateLoadIntentData(bundle: Bundle?) {}

    open fun onCreateInitViewModel() {}

    open fun onCreateLayoutId(): Int = 0

    open fun onCreateBindView() {}

    /** The page whose time on screen is reported when it is left, with its label; none by default. */
    open fun pageTimeStatistics(): Pair<PageTimeParamKeyEnum, String>? = null

    override fun initWithBundle(bundle: Bundle?) = onCreateLoadIntentData(bundle)

    override fun initViewModel() = onCreateInitViewModel()

    override fun layoutId(): Int = onCreateLayoutId()

    override fun initView() = onCreateBindView()

    /** Success goes to [onSuccess]; an error is shown as [BaseActivity.handleResult] shows it. */
    fun <T> dataBindObserve(resource: ArchData<T>?, onSuccess: (T) -> Unit) = handleResource(resource, null, onSuccess)

    /** Ends the subscription with the screen. */
    fun Disposable.disposeOnDestroy() {
        addDisposable(this)
    }

    override fun onResume() {
        super.onResume()
        resumedAt = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        pageTimeStatistics()?.let { (page, label) ->
            val seconds = (SystemClock.elapsedRealtime() - resumedAt) / 1000
            StatHelper.INSTANCE.trackEvent(this, page.msg(), "$label ${seconds}s")
        }
    }
}
