/*
 * Loads the questions of one month test and sends answers to them, publishing both through
 * LiveData as ArchData, with failures carried as ERROR results holding the message and code.
 * loadTask must come before refresh and submit, because both read the stored task id, which stays
 * 0 until then. refresh flattens the server's question containers into one list. getSubjectCount
 * and getSubject read the last published list, so they give 0 and null before the first success
 * and after an error.
 */
package com.brarenor.monthtest.ui.subject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.MonthTestListItem
import com.brarenor.model.MonthTestSubjectItem
import com.brarenor.monthtest.api.MonthTestRepository

/**
 * The questions of a month test, one page each (each question takes the type and the given answer
 * of its subject), and the answers given to them.
 */
class SubjectViewModel(private val repository: MonthTestRepository) : ViewModel() {
    private val subjectData = MutableLiveData<ArchData<ArrayList<MonthTestSubjectItem>>>()
    private val submitData = MutableLiveData<ArchData<MonthTestListItem>>()
    private var taskId = 0L

    val subjects: LiveData<ArchData<ArrayList<MonthTestSubjectItem>>> = subjectData

    val submitResult: LiveData<ArchData<MonthTestListItem>> = submitData

    fun loadTask(taskId: Long) {
        this.taskId = taskId
    }

    fun refresh() {
        ApiObserverKt.observe(repository.subjects(taskId), { subject ->
            val items = ArrayList<MonthTestSubjectItem>()
            // Containers failing isAvailableType are dropped whole. Each kept question always
            // takes its container's question type, but takes the container's url type, url list
            // and answer text only where its own value is null; for example, a question without a
            // urlList, in a container with two urls, ends up with those two urls.
            subject.testResponses?.filter { it.isAvailableType() }?.forEach { container ->
                container.containerQuestion.forEach { item ->
                    item.questionType = container.questionType
                    item.urlType = item.urlType ?: container.urlType
                    item.urlList = item.urlList ?: container.urlList
                    item.answerText = item.answerText ?: container.answerText
                    items.add(item)
                }
            }
            // The whole list is replaced on each refresh, never appended, so positions match the
            // latest answer.
            subjectData.value = ArchData(items)
        }) { message, code ->
            subjectData.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    fun getSubjectCount(): Int = subjectData.value?.data?.size ?: 0

    fun getSubject(position: Int): MonthTestSubjectItem? = subjectData.value?.data?.getOrNull(position)

    /**
     * Sends one question's answer; done is called once it is kept.
     */
    fun submit(item: MonthTestSubjectItem, answer: String?, answerText: String?,
               imageList: List<String> = emptyList(), videoList: List<String> = emptyList(), done: () -> Unit) {
        ApiObserverKt.observe(repository.submit(taskId, item.id, answer, answerText, imageList, videoList), {
            submitData.value = ArchData(it)
            done()
        }) { message, code ->
            submitData.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }
}
