/*
 * Exit-cover callback that posts the submission's next category as a bus event and then finishes
 * the activity, so the event is posted before finish is called.
 */
package com.brarenor.learn.style.ui.learnsong

import com.brarenor.learn.style.widget.StudyExitCoverLayout
import com.brarenor.model.ApiHomeworkSubmit
import eventbus.BusEvent
import eventbus.RxBus

internal class NextCategoryExitHandler(
    private val submit: ApiHomeworkSubmit,
    private val activity: LearnSongsActivity
) : (StudyExitCoverLayout) -> Unit {
    override fun invoke(exitCover: StudyExitCoverLayout) {
        RxBus.post(BusEvent.create(submit.nextCategory))
        activity.finish()
    }
}
