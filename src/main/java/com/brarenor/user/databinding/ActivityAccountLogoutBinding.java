/*
 * Wraps the inflated account-cancellation layout, whose root is a LinearLayout, and looks up its
 * btnNext button once when built. Only the static inflate factory creates it, since the
 * constructor is private.
 */
package com.brarenor.user.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.brarenor.offline.R;

/**
 * View binding of layout activity_account_logout (account cancellation), in the form the view-binding generator gives.
 */
public final class ActivityAccountLogoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnNext;

    private ActivityAccountLogoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnNext = rootView.findViewById(R.id.btnNext);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAccountLogoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the returned root is detached and
        // the caller must place it, for example with setContentView(getRoot()).
        return new ActivityAccountLogoutBinding((LinearLayout) inflater.inflate(R.layout.activity_account_logout, null, false));
    }
}
