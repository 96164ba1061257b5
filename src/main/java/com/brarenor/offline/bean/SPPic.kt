/*
 * Pairs a picture kind with an optional banner or an optional image string.
 */
package com.brarenor.offline.bean

import com.brarenor.model.IndexBanner

data class SPPic(val type: PicType,
                 val data: IndexBanner? = null,
                 val image: String? = null)
