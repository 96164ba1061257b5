/*
 * Fetches the class member list and publishes each answer, or an ERROR result with the message and
 * code, on studentsResult. Each fetchStudents call sends a new request and replaces the last
 * value, with nothing merged from earlier answers.
 */
package com.brarenor.myclass.ui.member

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiClassStudentBean
import com.brarenor.myclass.api.MyClassRepository

/**
 * The members of the child's class, all at once (the screen rebuilds its list from each answer).
 */
class ClassMembersViewModel : ViewModel() {
    private val result = MutableLiveData<ArchData<ApiClassStudentBean>>()

    val studentsResult: LiveData<ArchData<ApiClassStudentBean>> = result

    fun fetchStudents() {
        ApiObserverKt.observe(MyClassRepository.students(), { result.value = ArchData(it) }) { message, code ->
            result.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    companion object {
        /**
         * Scoped to the activity, so every part of the screen asking through the same activity
         * gets one shared instance and its last result.
         */
        fun create(activity: FragmentActivity): ClassMembersViewModel =
            ViewModelProvider(activity).get(ClassMembersViewModel::class.java)
    }
}
