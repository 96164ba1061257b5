/*
 * Holds the list of banners that AdPagerAdapter shows, one page per entry.
 */
package com.brarenor.offline.bean

import com.brarenor.model.IndexBanner

data class Ad(val banners: ArrayList<IndexBanner>)
