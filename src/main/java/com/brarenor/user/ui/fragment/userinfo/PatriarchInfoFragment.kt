/*
 * Shows the parent's avatar, nickname and phone from the shared UserViewModel and lets the user
 * change the nickname and avatar. The observer set up in onActivityCreated sends each user-data
 * emission to updateUserInfo, which also caches it in userInfo. Tapping the nickname row opens the
 * name editor in parent mode. Tapping the avatar row opens a gallery picker whose result comes
 * back through onActivityResult under request code 188. The picked file is then copied, uploaded
 * through uploadAvatar, and upload progress or outcome reaches onUploadResult.
 */
package com.brarenor.user.ui.fragment.userinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.brarenor.base.widget.SettingItemLayout
import com.brarenor.user.bean.AppUserData
import ext.bindClick
import res.LayoutRes
import res.PictureTheme
import res.ResId
import nav.PatriarchInfoFragmentDirections
import viewmodel.UserViewModel
import base.BaseFragment
import base.toastError
import base.toastSuccess
import picture.GlideImageEngine
import picture.PictureFileHelper
import ob.i_2

/**
 *  家长信息界面
 */
class PatriarchInfoFragment: BaseFragment(){
    private lateinit var itemChangeAvatar: SettingItemLayout
    private lateinit var itemNickname: SettingItemLayout
    private lateinit var itemUserPhone: SettingItemLayout
    private lateinit var qmuiProgressBar: QMUIProgressBar
    private lateinit var userVM: UserViewModel
    /**
     * Holds the latest non-null user data. uploadAvatar needs it for the user id, so an avatar
     * picked before any data arrives is still shown locally but is not uploaded.
     */
    private var userInfo: AppUserData? = null

    override fun parseArguments() {

    }

    override fun getLayoutId(): Int {
        return LayoutRes.fragmentPatriarchInfo
    }

    /**
     * 初始化 viewModel
     */
    override fun initViewModel() {
        userVM = UserViewModel.getInstance(requireActivity())
    }

    /**
     * 初始化 itemChangeAvatar,itemNickname,itemUserPhone,qmuiProgressBar 并绑定点击事件
     */
    override fun initViews() {
        itemChangeAvatar = findView(ResId.itemChangeAvatar) as SettingItemLayout
        itemNickname = findView(ResId.itemNickname) as SettingItemLayout
        itemUserPhone = findView(ResId.itemUserPhone) as SettingItemLayout
        qmuiProgressBar = findView(ResId.qmuiProgressBar) as QMUIProgressBar
        addDisposable(itemNickname.bindClick {
            val direction = PatriarchInfoFragmentDirections.actionPatriarchInfoToUpdateChildName()
            // Puts the target screen into parent mode rather than child mode; that screen reads
            // this flag as parentUser in its parseArguments.
            direction.setParentUser(true)
            Navigation.findNavController(itemNickname).navigate(direction)
        })
        addDisposable(itemChangeAvatar.bindClick {
            // Allows one image at most, cropped to a 1:1 square and compressed. The request code
            // 188 must match the check in onActivityResult, or the result is ignored.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine)
                .theme(PictureTheme.pictureStyle)
                .maxSelectNum(1)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .forResult(188)
        })
    }

    /**
     * 用户信息发生改变，观察liveData->[updateUserInfo]
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userVM.observeAppUserData().observe(viewLifecycleOwner) {
            updateUserInfo(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            i_2.d("data=${Gson().toJson(selectList)}")
            // Goes on only when exactly one item came back, so a null or empty list leaves the
            // avatar unchanged.
            selectList?.takeIf { 1 == it.size }?.let {
                val localMedia = it[0]
                val path = PictureFileHelper.copy2CacheDir(localMedia, "patriarchInfo")
                uploadAvatar(path)
                itemChangeAvatar.setPicUrl("file://$path")
            }

        }
    }

    private fun updateUserInfo(appUserData: AppUserData?) {
        if (appUserData == null) {
            return
        }
        userInfo = appUserData
        // A null or empty avatar becomes an empty string, so setPicUrl is never given null. The
        // nickname below gets the same treatment with setContent.
        val url = if (TextUtils.isEmpty(appUserData.userAvatar)) "" else appUserData.userAvatar!!
        itemChangeAvatar.setPicUrl(url)
        if (TextUtils.isEmpty(appUserData.userNickname)) {
            itemNickname.setContent("")
        } else {
            itemNickname.setContent(appUserData.userNickname!!)
        }
        itemUserPhone.setContent(appUserData.userPhone)
    }

    /**
     * 上传图片
     */
    private fun uploadAvatar(path: String) {
        // Resets the progress bar before the upload starts, so progress from an earlier pick does
        // not linger.
        qmuiProgressBar.setProgress(0)
        userInfo?.let { user ->
            val userId = user.userId!!
            // Each pick starts a new observation with this fragment as owner. Every value that
            // upload emits goes to onUploadResult.
            userVM.uploadAvatar(userId, path, true).observe(this) {
                onUploadResult(it)
            }
        }
    }

    /**
     * 上传图片的结果回调
     */
    private fun onUploadResult(result: Pair<*, *>?) {
        if (result == null) {
            return
        }
        // The second element is a status code. Int.MIN_VALUE means failure and Int.MAX_VALUE means
        // success, each with a message in the first element. Any other value goes to the progress
        // bar; for example, ("", 40) passes 40 with true.
        if (Int.MIN_VALUE == result.second as Int) {
            toastError(result.first as String)
            return
        }
        if (Int.MAX_VALUE == result.second as Int) {
            toastSuccess(result.first as String)
            return
        }
        qmuiProgressBar.g(result.second as Int, true)
    }
}
