/*
 * Hosts a UserInfoFragment in flRoot. Companion.start builds no intent itself but asks ARouter to
 * navigate to the /user/information route, and getView caches views by id.
 */
package com.brarenor.user.ui.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.base.ui.BaseFragmentActivity;
import com.brarenor.offline.R;
import com.brarenor.user.ui.childinfo.UserInfoFragment;

import java.util.HashMap;

public final class UserInfoActivity extends BaseFragmentActivity  {
    public static final Companion Companion = new Companion();

    public final static class Companion  {
        private Companion() {}

        public final void start(Context context){
            Postcard p = ARouter.getInstance().build("/user/information");
            p.navigation();
        }
    }

    @Override
    public void initFragment() {
        Object findFragment = this.findFragment(UserInfoFragment.class);
        // Only adds the fragment when findFragment finds none, so a repeated call leaves the
        // existing one in place.
        if (findFragment == null){
            loadRootFragment(R.id.flRoot, UserInfoFragment.factory.newInstance());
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
        // On a miss the id is looked up with findViewById and stored, null included, so a null
        // result is looked up again next time.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
