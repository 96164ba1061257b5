/*
 * Shows one child's profile and lets the user edit its avatar, gender, birthday and address, open
 * a nickname editor, or delete the child. readArguments takes the child id from the navigation
 * arguments, initViews wires the fixed click handlers, and onActivityCreated observes the loaded
 * child and the view model's finish event. bindChild fills the rows and attaches the gender and
 * birthday pickers, which need the loaded child. A picked avatar comes back through
 * onActivityResult, is saved to a local file, and is uploaded while onUploadResult drives the
 * progress bar.
 */
package com.brarenor.user.ui.fragment.userinfo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import base.BaseFragment
import base.showError
import base.showSuccess
import base.withActivity
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.brarenor.base.widget.SettingItemLayout
import com.brarenor.user.bean.Child
import com.brarenor.user.ui.activity.ChooseAddressActivity
import common.Resource
import extensions.bindClick
import extensions.simpleDialog2
import navigation.ChildInfoFragmentArgs
import navigation.ChildInfoFragmentDirections
import org.joda.time.DateTime
import picture.GlideImageEngine
import picture.PictureFileHelper
import resources.PictureTheme
import resources.R
import viewmodel.UserViewModel

class ChildInfoFragment : BaseFragment() {
    private lateinit var userVM: UserViewModel
    /**
     * Stays 0 until readArguments copies the navigation argument into it.
     */
    private var childId: Long = 0L

    private lateinit var itemChangeAvatar: SettingItemLayout
    private lateinit var itemChildGender: SettingItemLayout
    private lateinit var itemChildNickname: SettingItemLayout
    private lateinit var itemChildBirthday: SettingItemLayout
    private lateinit var itemChildAddress: SettingItemLayout
    private lateinit var qmuiProgressBar: QMUIProgressBar
    private lateinit var btnDelete: MaterialButton

    private lateinit var tvInfoTip: TextView

    companion object {
        /**
         * Both codes are matched in onActivityResult, and REQUEST_CODE_SELECT is the one handed to
         * the gallery picker's forResult.
         */
        const val REQUEST_CODE_SELECT = 188
        const val REQUEST_CHOOSE_ADDRESS = 1
    }

    override fun initViewModel() {
        userVM = UserViewModel.obtain(this)
    }

    override fun readArguments() {
        childId = ChildInfoFragmentArgs.fromBundle(requireArguments()).childId
    }

    override fun initViews() {
        itemChangeAvatar = findView(R.id.item_change_avatar) as SettingItemLayout
        itemChildGender = findView(R.id.item_child_gender) as SettingItemLayout
        itemChildNickname = findView(R.id.item_child_nickname) as SettingItemLayout
        itemChildBirthday = findView(R.id.item_child_birthday) as SettingItemLayout
        itemChildAddress = findView(R.id.item_child_address) as SettingItemLayout
        qmuiProgressBar = findView(R.id.progress_bar) as QMUIProgressBar
        tvInfoTip = findView(R.id.tv_info_tip) as TextView
        btnDelete = findView(R.id.btn_delete) as MaterialButton
        // The nickname handler captures this copy when the views are set up, while the avatar,
        // address and delete handlers read the childId field at click time.
        val currentChildId = childId
        addDisposable(
            itemChildNickname.bindClick {
                val navController = Navigation.findNavController(itemChildNickname)
                val action = ChildInfoFragmentDirections.actionChildInfoFragmentToEditChild()
                // Opens the edit-child screen with editable set to false for this child id.
                action.setEditable(false)
                action.setChildId(currentChildId)
                navController.navigate(action)
            }
        )
        addDisposable(
            itemChangeAvatar.bindClick {
                // The gallery allows one image, crops it to a 1:1 ratio and compresses it. The
                // result returns through onActivityResult under REQUEST_CODE_SELECT.
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideImageEngine)
                    .theme(PictureTheme.DEFAULT)
                    .maxSelectNum(1)
                    .enableCrop(true)
                    .compress(true)
                    .withAspectRatio(1, 1)
                    .forResult(REQUEST_CODE_SELECT)
            }
        )
        addDisposable(
            itemChildAddress.bindClick {
                withActivity {
                    ChooseAddressActivity.start(it, childId)
                }
            }
        )
        addDisposable(
            btnDelete.bindClick {
                withActivity {
                    // Only the positive button calls deleteChild; the negative button just closes
                    // the dialog.
                    simpleDialog2(requireContext()) {
                        title("操作提示")
                        message("要删除宝贝吗？")
                        positive {
                            text("删除")
                            onClick {
                                userVM.deleteChild(childId)
                            }
                        }
                        negative {
                            text("取消")
                        }
                    }
                }
            }
        )
    }

    private fun uploadAvatar(path: String) {
        // Resets the bar before each upload. This observer is tied to the fragment's own
        // lifecycle, not the view lifecycle.
        qmuiProgressBar.setProgress(0)
        userVM.uploadChildAvatar(childId, path, false).observe(this, this::onUploadResult)
    }

    // first: message, second: progress, or Int.MIN_VALUE on failure / Int.MAX_VALUE on success
    private fun onUploadResult(result: Pair<String, Int>?) {
        if (null == result) return
        // The second value acts as a sentinel or a progress value. For example, ("done",
        // Int.MAX_VALUE) shows a success toast and ("", 40) animates the bar to 40.
        if (Int.MIN_VALUE == result.second) {
            showError(result.first)
        } else if (Int.MAX_VALUE == result.second) {
            showSuccess(result.first)
        } else {
            qmuiProgressBar.setProgress(result.second, true)
        }
    }

    override fun getLayoutId() = R.layout.fragment_choose_identity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers use viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        userVM.loadChild(childId).observe(viewLifecycleOwner, this::onChildLoaded)
        userVM.finishEvent.observe(viewLifecycleOwner, this::onFinishEvent)
    }

    private fun onChildLoaded(child: Child?) {
        // An id of -1 counts as "no child", and the rows keep their layout defaults.
        if (null != child && -1L != child.id) {
            bindChild(child)
        }
    }

    /**
     * Any emission closes the screen through onBackPressed, whatever the resource holds.
     */
    private fun onFinishEvent(resource: Resource<Any?>) {
        withActivity {
            it.onBackPressed()
        }
    }

    private fun bindChild(child: Child) {
        // The complete flag chooses which hint text appears above the rows.
        if (child.complete) {
            tvInfoTip.setText("宝贝信息已完善，在“学习计划”页面领取体验课")
        } else {
            tvInfoTip.setText("完善宝贝信息，即可免费领取3天体验课")
        }
        itemChangeAvatar.setPicUrl(child.avatar)
        // Only 1 and 2 have labels, so 0 or any other value shows the placeholder hint instead.
        when (child.gender) {
            1 -> itemChildGender.setContent("男")
            2 -> itemChildGender.setContent("女")
            else -> itemChildGender.setTipContent("请选择")
        }
        if (!TextUtils.isEmpty(child.nickname)) {
            itemChildNickname.setContent(child.nickname!!)
        } else {
            itemChildNickname.setTipContent("请填写")
        }
        if (null != child.birthday) {
            // Reads birthday as a millisecond instant and formats it in local time, so a birthday
            // at local midnight on 5 March 2015 shows as 2015-03-05.
            val birthday = DateTime(child.birthday).toString("yyyy-MM-dd")
            itemChildBirthday.setContent(birthday)
        } else {
            itemChildBirthday.setTipContent("请选择")
        }
        if (null != child.address) {
            itemChildAddress.setContent(child.address)
        } else {
            itemChildAddress.setTipContent("请选择")
        }
        // The delete button is hidden for the current child or for a child whose type is STUDENT.
        if (child.current || "STUDENT" == child.type) {
            btnDelete.visibility = View.GONE
        } else {
            btnDelete.visibility = View.VISIBLE
        }
        // These pickers close over this child snapshot, and each bindChild call adds another click
        // binding through addDisposable.
        bindBirthdayClick(child)
        bindGenderClick(child)
    }

    private fun bindBirthdayClick(child: Child) {
        addDisposable(itemChildBirthday.bindClick {
            // Joda months run 1–12 but DatePickerDialog months run 0–11, hence the -1 here and the
            // +1 on the way back. A March birthday opens the picker at month 2, and picking month
            // 2 stores local midnight of March as millis.
            val dateTime = if (null != child.birthday) DateTime(child.birthday!!) else DateTime.now()
            val datePickerDialog =
                DatePickerDialog(
                    requireContext(), DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        userVM.updateChild(
                            child.id.toInt(),
                            birthday = DateTime(year, month + 1, dayOfMonth, 0, 0, 0).millis
                        ).observe(viewLifecycleOwner, Observer { resource ->
                            handleResource(resource) {
                                showSuccess("生日修改成功")
                            }
                        })
                    },
                    dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth
                )
            datePickerDialog.show()
        })
    }

    private fun bindGenderClick(child: Child) {
        addDisposable(itemChildGender.bindClick {
            val gender = arrayOf("男", "女")
            val builder = AlertDialog.Builder(requireActivity())
            // The preselected index is gender - 1, so 1 selects "男" and 2 selects "女". A gender of
            // 0 gives -1, which leaves no item checked. Only indexes 0 and 1 are sent, stored as
            // which + 1.
            val alertDialog = builder.setSingleChoiceItems(gender, child.gender - 1) { dialog, which: Int ->
                if (0 == which || 1 == which) {
                    userVM.updateChild(child.id.toInt(), gender = which + 1).observe(this, Observer { resource ->
                        handleResource(resource) {
                            showSuccess("性别修改成功")
                            // The dialog is dismissed only inside the success callback, so it
                            // stays open if the update does not succeed.
                            dialog.dismiss()
                        }
                    })
                }
            }.create()
            alertDialog.show()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CHOOSE_ADDRESS -> {
                    // The returned address is only logged here, and the address row is not updated
                    // from it.
                    val address = data?.getStringExtra("address")
                    Logger.log(Log.ERROR, "YJR", "onActivityResult = " + address, null)
                }
                REQUEST_CODE_SELECT -> {
                    val selectResult: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    Logger.d("data=" + Gson().toJson(selectResult))
                    if (1 == selectResult.size) {
                        val path = PictureFileHelper.saveFile(selectResult[0], "childInfo")
                        uploadAvatar(path)
                        itemChangeAvatar.setPicUrl("file://$path")
                    }
                }
            }
        }
    }

}
