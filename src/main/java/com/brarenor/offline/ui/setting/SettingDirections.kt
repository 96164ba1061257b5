package com.brarenor.offline.ui.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brarenor.offline.R

/**
 * The actions of the settings list in xml/setting_graph.xml, in the form Safe Args generates.
 */
class SettingDirections private constructor() {
    companion object {
        fun toAboutUs(): NavDirections = ActionOnlyNavDirections(R.id.toAboutUs)
    }
}
