/*
 * Edits either the parent's nickname or one child's nickname, chosen by the parentUser navigation
 * argument. parseArguments has to run before initViewModel, because isParent and childId decide
 * whether the field is filled from the shared user data or from getChild(childId). The save button
 * is enabled only while the field has text. Saving calls updateUser or updateChild, and a
 * successful result shows a toast and goes back.
 */
package com.brarenor.user.ui.fragment.userinfo

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.brarenor.user.bean.AppUserData
import com.brarenor.user.bean.Child
import ext.bindClick
import res.ColorRes
import res.LayoutRes
import res.ResId
import nav.UpdateChildNameFragmentArgs
import viewmodel.UserViewModel
import base.BaseFragment
import base.toastError
import base.toastSuccess
import ma.d_2
import data.Resource

class UpdateChildNameFragment: BaseFragment() {
    companion object {

    }
    /**
     * These views are found lazily on first access, so they must not be touched before the layout
     * exists.
     */
    private val ivClear by lazy { findView(ResId.ivClear) as ImageView }
    private val etChildName by lazy { findView(ResId.etChildName) as EditText }
    private val btnSave by lazy { findView(ResId.btnSave) as Button }
    private lateinit var userViewModel: UserViewModel
    /**
     * Stays in parent mode until parseArguments replaces it with the navigation argument.
     */
    private var isParent = true
    /**
     * Used only in child mode. It is passed as a Long to getChild but narrowed with toInt for
     * updateChild.
     */
    private var childId = 0L


    private fun onUserDataChanged(data: AppUserData?) {
        // A null emission leaves whatever is already typed in the field.
        data?.let { etChildName.setText(it.userNickname) }
    }

    private fun onChildChanged(child: Child?) {
        child?.let { etChildName.setText(it.nickname) }
    }

    private fun onClearClick(v: View) {
        etChildName.setText("")
    }

    /**
     * Null or empty text disables save and sets its color to textDisabled; for example, tapping
     * ivClear empties the field and so disables the button.
     */
    private fun onNameTextChanged(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            btnSave.isEnabled = false
            btnSave.setTextColor(ContextCompat.getColor(requireActivity(), ColorRes.textDisabled))
        } else {
            btnSave.isEnabled = true
            btnSave.setTextColor(ContextCompat.getColor(requireActivity(), ColorRes.textEnabled))
        }
    }

    /**
     * Only the success action is given here; every other outcome of the Resource is left to
     * handleResult.
     */
    private fun onUpdateResult(result: Resource<String>) {
        handleResult(result, onSuccess = {
            toastSuccess("修改成功")
            activity?.onBackPressed()
        })
    }

    override fun initViewModel() {
        userViewModel = UserViewModel.getInstance(requireActivity())
        // Picks the data source once, so a fragment opened for a child never shows updates to the
        // parent's data.
        if (isParent) {
            userViewModel.observeAppUserData().observe(this) {
                onUserDataChanged(it)
            }
        } else {
            userViewModel.getChild(childId).observe(this) {
                onChildChanged(it)
            }
        }
    }

    override fun parseArguments() {
        isParent = UpdateChildNameFragmentArgs.fromBundle(requireArguments()).parentUser
        childId = UpdateChildNameFragmentArgs.fromBundle(requireArguments()).childId
    }

    override fun initViews() {
        ivClear.setOnClickListener { onClearClick(it) }
        // Each value emitted by the stream built from etChildName goes to onNameTextChanged, which
        // keeps the button state in step with the field.
        addDisposable(d_2.b(etChildName).subscribe {
            onNameTextChanged(it)
        })
        addDisposable(btnSave.bindClick {
            val name = etChildName.text.toString()
            // Checked again on click, even though empty text already disables the button.
            if (TextUtils.isEmpty(name)) {
                toastError("修改的名字不可以为空")
            } else {
                if (isParent) {
                    userViewModel.updateUser(nickname = name)
                        .observe(this) {
                            onUpdateResult(it)
                        }
                } else {
                    userViewModel.updateChild(childId.toInt(), nickname = name)
                        .observe(this) {
                            onUpdateResult(it)
                        }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return LayoutRes.fragmentUpdateChildName
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the same isParent flag as initViewModel, so the hint always matches whose name was
        // loaded.
        if (isParent) {
            etChildName.hint = "请修改家长姓名"
        } else {
            etChildName.hint = "请修改小孩姓名"
        }
    }

}
