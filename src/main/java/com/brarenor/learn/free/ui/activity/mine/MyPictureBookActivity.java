/*
 * Picture-book variant of MyStudiedBaseActivity; disposeAll returns PICTURE_BOOK and getView
 * memoises view lookups per resource id.
 */
package com.brarenor.learn.free.ui.activity.mine;

import android.view.View;

import com.brarenor.learn.model.IndexItemTypeEnum;

import java.util.HashMap;

public final class MyPictureBookActivity extends MyStudiedBaseActivity {
   @Override public IndexItemTypeEnum disposeAll() {
      return IndexItemTypeEnum.PICTURE_BOOK;
   }

   private HashMap viewCache15;

   @Override
   public View getView(int resId) {
      // The map starts null; a missing view is cached as null and therefore looked up again on the
      // next call.
      if(viewCache15 == null) { viewCache15 = new HashMap(); }
      View view = (View)viewCache15.get(resId);
      if(view == null) {
         view = findViewById(resId);
         viewCache15.put(resId, view);
      }
      return view;
   }
}
