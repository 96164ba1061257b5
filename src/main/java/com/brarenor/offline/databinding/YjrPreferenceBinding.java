/*
 * Wraps the preference layout, whose one bound child is the video check box, and looks that box up
 * once when inflate builds the view.
 */
package com.brarenor.offline.databinding;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout yjr_preference (the app preferences), in the form the view-binding generator gives.
 */
public final class YjrPreferenceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBox showVideoCheckBox;

    private YjrPreferenceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.showVideoCheckBox = rootView.findViewById(R.id.showVideoCheckBox);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static YjrPreferenceBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout parameters are left to whoever adds it
        // to a container; the root must be a LinearLayout.
        return new YjrPreferenceBinding((LinearLayout) inflater.inflate(R.layout.yjr_preference, null, false));
    }
}
