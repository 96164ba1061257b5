/*
 * Wraps a view that already exists, typically a list row, as one homework task showing a
 * background, an icon and a name. bind is the only entry point and performs no inflation.
 */
package com.brarenor.learn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout homework_study_module (one task of the homework detail), in the form the
 * view-binding generator gives.
 */
public final class HomeworkStudyModuleBinding implements ViewBinding {
    private final View rootView;
    public final View viewBg;
    public final ImageView imavStudyModuleIcon;
    public final TextView tvStudyModuleName;

    private HomeworkStudyModuleBinding(View rootView) {
        this.rootView = rootView;
        this.viewBg = rootView.findViewById(R.id.viewBg);
        this.imavStudyModuleIcon = rootView.findViewById(R.id.imavStudyModuleIcon);
        this.tvStudyModuleName = rootView.findViewById(R.id.tvStudyModuleName);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each call runs three findViewById searches, so a caller that keeps the returned binding with
     * its row avoids repeating them on every refresh.
     */
    public static HomeworkStudyModuleBinding bind(View rootView) {
        return new HomeworkStudyModuleBinding(rootView);
    }
}
