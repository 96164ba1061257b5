/*
 * Wraps a single non-null list of IndexItem entries named pic.
 */
package com.brarenor.offline.bean

import com.brarenor.learn.model.IndexItem

data class RecommendData(val pic: ArrayList<IndexItem>)
