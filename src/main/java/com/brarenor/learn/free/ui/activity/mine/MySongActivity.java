/*
 * Song variant of MyStudiedBaseActivity: disposeAll returns SONG, and getView caches found views
 * by resource id.
 */
package com.brarenor.learn.free.ui.activity.mine;

import android.view.View;

import com.brarenor.learn.model.IndexItemTypeEnum;

import java.util.HashMap;

public final class MySongActivity extends MyStudiedBaseActivity {
   @Override public IndexItemTypeEnum disposeAll() {
      return IndexItemTypeEnum.SONG;
   }

   private HashMap viewCache16;

   @Override
   public View getView(int resId) {
      // Created on the first lookup; a null result is not remembered as missing but searched
      // again.
      if(viewCache16 == null) { viewCache16 = new HashMap(); }
      View view = (View)viewCache16.get(resId);
      if(view == null) {
         view = findViewById(resId);
         viewCache16.put(resId, view);
      }
      return view;
   }
}
