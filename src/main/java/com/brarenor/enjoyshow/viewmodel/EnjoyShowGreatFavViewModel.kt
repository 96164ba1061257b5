package com.brarenor.enjoyshow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.enjoyshow.api.EnjoyShowRepository
import com.brarenor.model.ApiEnjoyShowGreatBean
import com.google.gson.JsonObject

/**
 * Likes, favourites and deletion of posts. A favourite toggles: the answer says whether the post
 * is now a favourite.
 */
class EnjoyShowGreatFavViewModel : ViewModel() {
    data class ApiEnjoyShowFavorite(val messageId: Long, val favorite: Boolean)

    private val great = MutableLiveData<ArchData<ApiEnjoyShowGreatBean>>()
    private val favorite = MutableLiveData<ArchData<ApiEnjoyShowFavorite>>()
    private val delete = MutableLiveData<ArchData<JsonObject>>()

    fun greatLiveData(): LiveData<ArchData<ApiEnjoyShowGreatBean>> = great

    fun favoriteLiveData(): LiveData<ArchData<ApiEnjoyShowFavorite>> = favorite

    fun deleteLiveData(): LiveData<ArchData<JsonObject>> = delete

    fun great(messageId: Long) = EnjoyShowRepository.request(EnjoyShowRepository.great(messageId), ApiEnjoyShowGreatBean::class.java, great)

    fun favorite(messageId: Long) = EnjoyShowRepository.request(EnjoyShowRepository.favorite(messageId), ApiEnjoyShowFavorite::class.java, favorite)

    /** Takes a favourite back: the same toggle as [favorite], made on a post that is one. */
    fun cancelFavorite(messageId: Long) = favorite(messageId)

    fun deleteMessage(messageId: Long) = EnjoyShowRepository.request(EnjoyShowRepository.delete(messageId), JsonObject::class.java, delete)

    companion object {
        fun create(activity: FragmentActivity): EnjoyShowGreatFavViewModel =
            ViewModelProvider(activity).get(EnjoyShowGreatFavViewModel::class.java)
    }
}
