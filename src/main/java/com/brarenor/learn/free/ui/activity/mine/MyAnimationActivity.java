/*
 * Animation variant of MyStudiedBaseActivity: it returns ANIMATION from disposeAll and caches
 * findViewById results by resource id.
 */
package com.brarenor.learn.free.ui.activity.mine;

import android.view.View;

import com.brarenor.learn.model.IndexItemTypeEnum;

import java.util.HashMap;

public final class MyAnimationActivity extends MyStudiedBaseActivity {
   @Override public IndexItemTypeEnum disposeAll() {
      return IndexItemTypeEnum.ANIMATION;
   }

   private HashMap viewCache12;

   @Override
   public View getView(int resId) {
      // The map is created lazily; a null lookup is stored, so that id is searched again on the
      // next call.
      if(viewCache12 == null) { viewCache12 = new HashMap(); }
      View view = (View)viewCache12.get(resId);
      if(view == null) {
         view = findViewById(resId);
         viewCache12.put(resId, view);
      }
      return view;
   }
}
