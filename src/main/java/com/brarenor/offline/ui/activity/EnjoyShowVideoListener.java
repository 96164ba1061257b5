/*
 * Single shared listener that forwards each checkbox toggle to g_2.b as a boxed Boolean under a
 * fixed key.
 */
package com.brarenor.offline.ui.activity;

import android.widget.CompoundButton;

import c.i.b.g_2;

// Stores the checkbox state under the "enjoyShowVideo" preference.
final class EnjoyShowVideoListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * The class has no fields, so this one instance can be reused.
    */
   public static final EnjoyShowVideoListener instance = new EnjoyShowVideoListener();

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      g_2.b("enjoyShowVideo", Boolean.valueOf(isChecked));
   }
}
