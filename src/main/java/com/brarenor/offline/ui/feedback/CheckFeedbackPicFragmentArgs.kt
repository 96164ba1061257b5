/*
 * Rebuilds the picture-preview argument from the Bundle that the navigation action filled. A
 * missing or null picUrl is rejected with IllegalArgumentException.
 */
package com.brarenor.offline.ui.feedback

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the picture preview in xml/feedback_graph.xml, in the form Safe Args generates.
 */
data class CheckFeedbackPicFragmentArgs(val picUrl: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckFeedbackPicFragmentArgs {
            // The class loader is set before anything is read so that the Bundle can unparcel
            // values whose classes come from the app.
            bundle.setClassLoader(CheckFeedbackPicFragmentArgs::class.java.classLoader)
            val picUrl: String?
            if (bundle.containsKey("picUrl")) {
                // getString returns null both for a stored null and for a non-String value under
                // the key, and both are rejected below.
                picUrl = bundle.getString("picUrl")
                if (picUrl == null) {
                    throw IllegalArgumentException("Argument \"picUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"picUrl\" is missing and does not have an android:defaultValue")
            }
            return CheckFeedbackPicFragmentArgs(picUrl)
        }
    }
}
