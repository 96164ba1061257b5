/*
 * Shared click listener for the check-update settings item; every click asks the UpdateChecker
 * singleton to run an update check.
 */
package com.brarenor.offline.ui.fragment;

import android.view.View;

import com.app.upgrade.check.UpdateChecker;

final class CheckUpdateClickListener implements View.OnClickListener {
    public static final CheckUpdateClickListener INSTANCE = new CheckUpdateClickListener();

    @Override
    public final void onClick(View view) {
        UpdateChecker.instance.checkUpdate();
    }

    CheckUpdateClickListener() {
    }
}
