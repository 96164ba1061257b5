/*
 * Groups IndexBanner and IndexItem lists by category, plus panel strings.
 */
package com.brarenor.offline.bean

import com.brarenor.learn.model.IndexItem
import com.brarenor.model.IndexBanner

/**
 * Every list except panels is nullable, so check each one before iterating.
 */
data class ApiIndexBean(
		val banners: ArrayList<IndexBanner>?,
        val recommendations: ArrayList<IndexItem>?,
        val pictureBooks: ArrayList<IndexItem>?,
        val songs: ArrayList<IndexItem>?,
        val animations: ArrayList<IndexItem>?,
        val dubbing: ArrayList<IndexItem>?,
		val panels: ArrayList<String>)
