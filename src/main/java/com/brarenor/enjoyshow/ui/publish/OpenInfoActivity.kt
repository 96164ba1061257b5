/*
 * Opens the info activity for the messageId read from the JSON as a long, tagged as coming from
 * publish, then finishes the activity that started it.
 */
package com.brarenor.enjoyshow.ui.publish

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.brarenor.enjoyshow.ui.singleEsInfo.EnjoyShowInfoActivity
import com.brarenor.model.EnjoyShowInfoFrom

internal class OpenInfoActivity(
    private val json: JsonObject
) :
    (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        EnjoyShowInfoActivity.start(
            activity,
            json.get("messageId").asLong,
            EnjoyShowInfoFrom.PUBLISH
        )
        activity.finish()
    }
}
