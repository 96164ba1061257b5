/*
 * Dubbing variant of MyStudiedBaseActivity, returning DUBBING from disposeAll and keeping its own
 * view cache keyed by resource id.
 */
package com.brarenor.learn.free.ui.activity.mine;

import android.view.View;

import com.brarenor.learn.model.IndexItemTypeEnum;

import java.util.HashMap;

public final class MyDubbingActivity extends MyStudiedBaseActivity {
   @Override public IndexItemTypeEnum disposeAll() {
      return IndexItemTypeEnum.DUBBING;
   }

   private HashMap viewCache14;

   @Override
   public View getView(int resId) {
      // Lazily created on first use; ids that findViewById misses are retried each time.
      if(viewCache14 == null) { viewCache14 = new HashMap(); }
      View view = (View)viewCache14.get(resId);
      if(view == null) {
         view = findViewById(resId);
         viewCache14.put(resId, view);
      }
      return view;
   }
}
