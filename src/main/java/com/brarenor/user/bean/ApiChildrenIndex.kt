/*
 * Carries integer counts for each content category, for works and mixing, and for favorites both
 * overall and per category.
 */
package com.brarenor.user.bean

/**
 * All twelve fields are non-nullable Int, and data class equality compares every count.
 */
data class ApiChildrenIndex(val countPictureBook: Int,
                            val countSong: Int,
                            val countAnimation: Int,
                            val countDubbing: Int,
                            val countFavorite: Int,
                            val countPictureBookFavorite: Int,
                            val countSongFavorite: Int,
                            val countAnimationFavorite: Int,
                            val countDubbingFavorite: Int,
                            val countAllWorks: Int,
                            val countWorks: Int,
                            val countMixing: Int
)
