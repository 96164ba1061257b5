/*
 * Wraps a list of DubbingIndexUserBean items as one read-only value.
 */
package com.brarenor.learn.model

data class DBIndexAdapterLatelyUserListBean(val list: List<DubbingIndexUserBean>)
