/*
 * Hosts a SettingFragment in the flRoot container and looks up views by id through a per-activity
 * cache.
 */
package com.brarenor.offline.ui.activity;

import android.view.View;

import com.brarenor.base.ui.BaseFragmentActivity;
import com.brarenor.offline.ui.feedback.SettingFragment;

public final class SettingActivity extends BaseFragmentActivity  {
    public static final Companion Companion = new Companion();

    public final static class Companion  {
        private Companion() {}
    }

    @Override
    public void disposeAll() {
        Object findFragment = this.findFragment(SettingFragment.class);
        // Adds the fragment only when none of that class is found, so a repeated call doesn't
        // stack a second copy.
        if (findFragment == null){
            loadRootFragment(com.brarenor.offline.R.id.flRoot, SettingFragment.Companion.newInstance());
        }
    }

    // views found by id, kept after the first lookup
    private java.util.HashMap viewCache;

    @Override
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new java.util.HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null result is stored too, and since get returns null for it as for a missing key, it
        // is looked up again next time.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
