/*
 * Shows one category of the user's favorites by placing the matching fragment in the container,
 * with the category chosen from a FavType name in the launch intent. On create it observes the
 * user view model's index data and asks it to load, and each result feeds per-category counts back
 * into the activity's setters. initViewModel and parseIntent must run before onCreate's body and
 * setupFragment use their fields.
 */
package com.brarenor.mine.ui.fav

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.FavType
import com.brarenor.user.bean.ApiChildrenIndex

import eg.R

import gg.AnimationFragment
import gg.DubbingFragment
import gg.PictureBookFragment
import gg.ShowFavoriteFragment
import gg.SongFragment

import ii.UserViewModel

import jd.BaseActivity

import uc.Resource

import yc.MineRouter

@Route(path = "/mine/myFav", extras = 1)
class MyFavoriteActivity : BaseActivity() {
    private lateinit var mUserViewModel: UserViewModel
    private lateinit var type: FavType

    companion object {
        fun start(context: Context, type: FavType) {
            MineRouter.openFavorite(type)
        }

        /**
         * Hands each index resource to the activity's handleResource, with UpdateCountsCallback as
         * the data callback.
         */
        private fun observeIndex(activity: MyFavoriteActivity, it: Resource<ApiChildrenIndex>) {
            activity.handleResource(resource = it, callback = UpdateCountsCallback(activity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: MyFavoriteActivity = this
        // The activity is the lifecycle owner, so updates stop once it is destroyed;
        // mUserViewModel must already be set by initViewModel or this throws.
        mUserViewModel.indexData.observe(activity, Observer {
            observeIndex(activity, it)
        })
        mUserViewModel.loadIndex()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_favorite
    }

    override fun parseIntent(savedInstanceState: Bundle?) {
        // The enum name is stored under the route path key; a missing extra throws from !! and an
        // unknown name throws from valueOf.
        type = FavType.valueOf(intent.getStringExtra("/mine/myFav")!!)
    }

    override fun setupFragment() {
        // As an expression without else, this when covers every FavType constant, so adding a
        // constant requires a new fragment branch here.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container, when (type) {
                    FavType.PICTURE_BOOK -> PictureBookFragment.newInstance()
                    FavType.SONG -> SongFragment.newInstance()
                    FavType.ANIMATION -> AnimationFragment.newInstance()
                    FavType.DUBBING -> DubbingFragment.newInstance()
                    FavType.SHOW -> ShowFavoriteFragment.newInstance()
                }
            )
            .commit()
    }

    override fun initViewModel() {
        mUserViewModel = UserViewModel.of(this)
    }

    fun setPictureBookCount(countPictureBookFavorite: Int) {

    }

    fun setSongCount(countSongFavorite: Int) {

    }

    fun setAnimationCount(countAnimationFavorite: Int) {

    }

    fun setDubbingCount(countDubbingFavorite: Int) {
    }

    fun setShowFavoriteCount(countShowFavorite: Int) {
    }

    /**
     * Receives the index data and forwards the picture book, song, animation and dubbing counts to
     * the activity.
     */
    private class UpdateCountsCallback(private val activity: MyFavoriteActivity) : (ApiChildrenIndex) -> Unit {
        override fun invoke(data: ApiChildrenIndex) {
            activity.setPictureBookCount(data.countPictureBookFavorite)
            activity.setSongCount(data.countSongFavorite)
            activity.setAnimationCount(data.countAnimationFavorite)
            activity.setDubbingCount(data.countDubbingFavorite)
        }
    }
}
