/*
 * Sends a tapped search result to its detail screen. open is the entry point: it picks by the
 * result's kind and calls one of the open functions, each of which only forwards to the target
 * screen's own start call with the id and a page-name value. Callers that already know the kind
 * can call those functions directly.
 */
package com.brarenor.search.router

import android.content.Context
import com.brarenor.analytics.BasicPageName
import com.brarenor.analytics.ContentPageName
import com.brarenor.analytics.HomePageName
import com.brarenor.analytics.HomeworkPageName
import com.brarenor.learn.free.ui.activity.AnimationActivity
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity
import com.brarenor.learn.model.LearnSongType
import com.brarenor.learn.style.ui.activity.LearnSongsActivity
import com.brarenor.learn.ui.homework.HomeworkInfoActivity
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultEnum

/**
 * Opens the screen of a search result: a picture book, song, cartoon or dubbing clip, a homework,
 * or a child's home page. Every opening is recorded with its source page.
 */
object ResultNavigator {

    enum class AnimationType { NORMAL_ANIMATION }

    /**
     * Bundles the cartoon id with its type and the page it was opened from.
     */
    class AnimationRequest(val type: AnimationType, val id: Long, val source: HomePageName)

    fun openPictureBook(context: Context, id: Long, source: ContentPageName) = PictureBookInfoActivity.start(context, id, source)

    fun openSong(context: Context, id: Long, type: LearnSongType, source: HomeworkPageName) = LearnSongsActivity.launch(context, id, type, source)

    fun openAnimation(context: Context, request: AnimationRequest) = AnimationActivity.start(context, request.id, request.source)

    fun openDubbing(context: Context, id: Long, source: BasicPageName) = DubbingInfoActivity.start(context, id, source)

    /**
     * Takes no Context, unlike the other open functions.
     */
    fun openHomework(id: Long) = HomeworkInfoActivity.start(id)

    fun openUser(context: Context, childId: Long) = ChildWorkActivity.companion.start(context, childId)

    /** Opens a result by its kind, recorded as opened from the search page. */
    fun open(context: Context, item: SearchResult) {
        /**
         * Each screen takes its own page-name enum, so the source is the SEARCH constant of that
         * screen's enum; songs also open with LearnSongType.LEVEL. For a USER result the id is
         * passed on as the child's id.
         */
        when (item.resultType) {
            SearchResultEnum.PICTURE_BOOK -> openPictureBook(context, item.id, ContentPageName.SEARCH)
            SearchResultEnum.SONG -> openSong(context, item.id, LearnSongType.LEVEL, HomeworkPageName.SEARCH)
            SearchResultEnum.ANIMATION -> openAnimation(context, AnimationRequest(AnimationType.NORMAL_ANIMATION, item.id, HomePageName.SEARCH))
            SearchResultEnum.DUBBING -> openDubbing(context, item.id, BasicPageName.SEARCH)
            SearchResultEnum.HOMEWORK -> openHomework(item.id)
            SearchResultEnum.USER -> openUser(context, item.id)
        }
    }
}
