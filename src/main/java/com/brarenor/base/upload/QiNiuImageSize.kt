/*
 * Maps each preset image size to a query-string suffix that starts with ?, so it can only be
 * appended to a URL with no query yet. Presets with both width and height use mode 1, and
 * width-only presets use mode 2.
 */
package com.brarenor.base.upload

enum class QiNiuImageSize {
    W80_H80 {
        override fun url() = "?imageView2/1/w/80/h/80"
    },
    W100 {
        override fun url() = "?imageView2/2/w/100"
    },

    W120 {
        override fun url() = "?imageView2/2/w/120"
    },

    W300 {
        override fun url() = "?imageView2/2/w/300"
    },

    W200 {
        override fun url() = "?imageView2/2/w/200"
    },

    W400 {
        override fun url() = "?imageView2/2/w/400"
    },

    W500 {
        override fun url() = "?imageView2/2/w/500"
    },

    W600 {
        override fun url() = "?imageView2/2/w/600"
    },

    W600_RP5 {
        // The | chains a roundPic step after the resize, within the same suffix.
        override fun url() = "?imageView2/2/w/600/|roundPic/radius/!5p"
    },

    W900 {
        override fun url() = "?imageView2/2/w/900"
    },

    W400_H400 {
        override fun url() = "?imageView2/1/w/400/h/400"
    },
    W180_H180 {
        override fun url() = "?imageView2/1/w/180/h/180"
    };


    abstract fun url(): String
}
