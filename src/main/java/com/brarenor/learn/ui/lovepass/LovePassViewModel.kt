package com.brarenor.learn.ui.lovepass

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.brarenor.base.data.ArchData
import com.brarenor.learn.model.ApiHomeworkEnd
import com.brarenor.learn.model.HomeworkSubCategory
import com.brarenor.learn.model.PlayGamePage
import com.brarenor.learn.style.viewmodel.PlayGameViewModel

/**
 * The love pass over the game's view model of the same screen (its pages write their answers
 * there): the love-pass task's pages, the progress, and the end with the answers, which names the
 * task that comes next.
 */
class LovePassViewModel(private val game: PlayGameViewModel) : ViewModel() {
    init {
        game.setSubCategory(HomeworkSubCategory.FORMAL_NEW_PLAY_GAME)
    }

    val pageCount: Int
        get() = game.pages.value?.data?.size ?: 0

    fun loadPages(homeworkId: Long) = game.loadPages(homeworkId)

    fun setCurrentPosition(position: Int) = game.updatePageIndex(position)

    fun reset() = game.reset()

    fun submitHomework() = game.submitHomework()

    fun playPages(): LiveData<ArchData<ArrayList<PlayGamePage>>> = game.pages

    fun progress(): LiveData<ArchData<Pair<Int, Int>>> = game.pageIndexLiveData

    fun submitResult(): LiveData<ArchData<ApiHomeworkEnd>> = game.endLiveData
}
