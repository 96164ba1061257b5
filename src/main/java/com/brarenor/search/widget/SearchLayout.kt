/*
 * A search bar that inflates view_search and passes what the user does to an optional
 * OnSearchCallback. Pressing the keyboard's search action sends the typed text to onSearch, unless
 * the text is empty. The cancel view calls cancel, and the clear view empties the input. When
 * searchCallback is null, these events are dropped.
 */
package com.brarenor.search.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jakewharton.rxbinding2.widget.RxTextView
import com.brarenor.base.helper.click
import com.brarenor.base.ui.ToastUtil
import com.brarenor.offline.R

class SearchLayout : FrameLayout {

    var searchCallback: OnSearchCallback? = null

    private lateinit var inflater: LayoutInflater
    private lateinit var searchInput: EditText
    private lateinit var clearView: ImageView
    private lateinit var cancelView: TextView

    /* ------  initializer  ---------------------------- */

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    @SuppressLint("CheckResult")
    private fun init(attrs: AttributeSet) {
        parseAttributes(attrs)
        bindViews()
        // In the layout editor preview, the views are inflated but no listeners are attached.
        if (isInEditMode) {
            return
        }

        // search input
        RxTextView.editorActions(searchInput) { action -> isSearchAction(action) }
            .subscribe(this::performSearch)

        // cancel
        cancelView.click { searchCallback?.cancel() }
        // clear
        clearView.click { searchInput.setText("") }
    }


    /* ------  for ui  ---------------------------- */

    @LayoutRes
    private fun getLayoutResId(): Int {
        return R.layout.view_search
    }

    private fun parseAttributes(attrs: AttributeSet) {
    }

    private fun bindViews() {
        inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the layout directly into this FrameLayout, so the
        // returned view is this view itself.
        val rootView = inflater.inflate(getLayoutResId(), this)
        searchInput = rootView.findViewById(R.id.etSearch)
        clearView = rootView.findViewById(R.id.imavClear)
        cancelView = rootView.findViewById(R.id.tvCancel)
    }

    fun setSearchContent(searchContent: String) {
        searchInput.setText(searchContent)
    }

    /* ------  for logic  ---------------------------- */

    private fun isSearchAction(action: Int): Boolean {
        return action == EditorInfo.IME_ACTION_SEARCH
    }

    private fun performSearch(action: Int) {
        val search = searchInput.text.toString()
        // Text made only of spaces is not empty and is still sent. Empty text shows a toast and
        // skips the callback.
        if (TextUtils.isEmpty(search)) {
            ToastUtil.show(context, "请填写搜索内容")
            return
        }
        searchCallback?.onSearch(search)
    }

    /* ------  sub class / callbacks  ---------------------------- */

    interface OnSearchCallback {
        fun onSearch(keyword: String)
        fun cancel()
    }

}
