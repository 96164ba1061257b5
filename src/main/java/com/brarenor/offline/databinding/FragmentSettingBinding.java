/*
 * Holds references to the settings screen's content area, its eight SettingItemLayout rows and its
 * two buttons, each looked up once after inflation. inflate always inflates the view detached and
 * adds the root to the parent only when attachToParent is true.
 */
package com.brarenor.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brarenor.base.widget.SettingItemLayout;
import com.brarenor.offline.R;

/**
 * View binding of layout fragment_setting (the settings list), in the form the view-binding generator gives.
 */
public final class FragmentSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout layoutContent;
    public final SettingItemLayout itemAboutUs;
    public final SettingItemLayout itemClearCache;
    public final SettingItemLayout itemReviewToUs;
    public final SettingItemLayout itemCheckUpdate;
    public final SettingItemLayout itemAppConfig;
    public final SettingItemLayout itemPolicy;
    public final SettingItemLayout itemCustomer;
    public final SettingItemLayout itemAccountLogout;
    public final Button btnSubmit;
    public final Button btnLogin;

    private FragmentSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.layoutContent = rootView.findViewById(R.id.layoutContent);
        this.itemAboutUs = rootView.findViewById(R.id.itemAboutUs);
        this.itemClearCache = rootView.findViewById(R.id.itemClearCache);
        this.itemReviewToUs = rootView.findViewById(R.id.itemReviewToUs);
        this.itemCheckUpdate = rootView.findViewById(R.id.itemCheckUpdate);
        this.itemAppConfig = rootView.findViewById(R.id.itemAppConfig);
        this.itemPolicy = rootView.findViewById(R.id.itemPolicy);
        this.itemCustomer = rootView.findViewById(R.id.itemCustomer);
        this.itemAccountLogout = rootView.findViewById(R.id.itemAccountLogout);
        // These two ids are written in snake case in the layout, unlike the others, so renaming
        // them there means changing these lookups too.
        this.btnSubmit = rootView.findViewById(R.id.btn_submit);
        this.btnLogin = rootView.findViewById(R.id.btn_login);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false still applies the parent's LayoutParams to the
        // root, which inflating with a null parent would not.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        // When true, the root is added as the parent's last child; a null parent then throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the root of fragment_setting to be a LinearLayout.
        return new FragmentSettingBinding((LinearLayout) root);
    }
}
