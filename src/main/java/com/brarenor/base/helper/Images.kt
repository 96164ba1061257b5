package com.brarenor.base.helper

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Shows the image at [url] through Fresco; null or empty clears the view.
 */
fun SimpleDraweeView.load(url: String?) = setImageURI(url)
