/*
 * Hosts a ChooseAddressFragment in flRoot; Companion.start opens this activity from another
 * activity with an explicit intent carrying no extras, and getView caches views by id.
 */
package com.brarenor.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarenor.base.ui.BaseFragmentActivity;
import com.brarenor.user.ui.childinfo.ChooseAddressFragment;

import java.util.HashMap;

public final class ChooseAddressActivity extends BaseFragmentActivity  {
    public static final Companion Companion = new Companion();

    public final static class Companion  {
        private Companion() {}

        public final void start(Activity context) {
            Intent intent = new Intent(context, ChooseAddressActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initFragment() {
        Object findFragment = this.findFragment(ChooseAddressFragment.class);
        // The fragment is created with "" and 1 only when no ChooseAddressFragment is found, so a
        // repeated call adds no duplicate.
        if (findFragment == null){
            loadRootFragment(com.brarenor.offline.R.id.flRoot, ChooseAddressFragment.factory.newInstance("", 1));
        }
    }

    // views found by id, kept after the first lookup
    private HashMap viewCache;

    @Override
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // Ids are boxed to Integer keys; a view not found is cached as null and searched for again
        // on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
