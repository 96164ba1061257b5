package com.brarenor.base.widget

import com.brarenor.base.R

/**
 * The kinds of tip a [TipLayout] shows, each with its picture.
 */
enum class TipType(val imageRes: Int) {
    EMPTY(R.drawable.yjr_pub_pic_tip_no_data),
    RELOAD(R.drawable.yjr_pub_pic_tip_need_reload)
}

/** Shows the tip of [type] with its two lines of text and no button. */
fun TipLayout.showTipNoButton(type: TipType, text1: String, text2: String) =
    show(type.imageRes, text1, text2, "", null)
