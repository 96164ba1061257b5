package com.brarenor.offline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;

import c.i.b.g_2;

import com.brarenor.base.ui.YjrBaseActivity;
import com.brarenor.offline.R;
import com.brarenor.offline.ViewIds;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0004\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014J\b\u0010\u0007\u001a\u00020\u0004H\u0016J\b\u0010\b\u001a\u00020\u0004H\u0016J\b\u0010\t\u001a\u00020\nH\u0016J\u0012\u0010\u000b\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\b\u0010\f\u001a\u00020\u0004H\u0014\u00a8\u0006\u000e"},
   d2 = {"Lcom/brarenor/offline/ui/activity/YjrPreferenceActivity;", "Lcom/brarenor/base/ui/YjrBaseActivity;", "()V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onCreateBindView", "onCreateInitViewModel", "onCreateLayoutId", "", "onCreateLoadIntentData", "onDestroy", "Companion", "app_yjr_offline_release"},
   k = 1,
   mv = {1, 1, 15}
)
public final class YjrPreferenceActivity extends YjrBaseActivity {
   private HashMap _$_findViewCache;
   public static final YjrPreferenceActivity.Companion Companion = new YjrPreferenceActivity.Companion((DefaultConstructorMarker)null);

public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View v = (View)this._$_findViewCache.get(Integer.valueOf(id));
      if(v == null) {
         v = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), v);
      }

      return v;
   }

   @Override
public void onCreateLoadIntentData(Bundle savedInstanceState) {
   }

   @Override
public void onCreateBindView() {
      ((AppCompatCheckBox)this._$_findCachedViewById(ViewIds.chBEnjoyShowVideo)).setOnCheckedChangeListener(EnjoyShowVideoListener.instance);
   }

   @Override
public void onCreateInitViewModel() {
   }

   @Override
public int onCreateLayoutId() {
      return R.layout.act_yjr_preference;
   }

   @Override
protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Boolean enjoyShowVideo = g_2.a("enjoyShowVideo", Boolean.valueOf(false));
      CheckBox checkBox = (AppCompatCheckBox)this._$_findCachedViewById(ViewIds.chBEnjoyShowVideo);
      Intrinsics.checkExpressionValueIsNotNull(checkBox, "chBEnjoyShowVideo");
      Intrinsics.checkExpressionValueIsNotNull(enjoyShowVideo, "enjoyShowVideo");
      checkBox.setChecked(enjoyShowVideo.booleanValue());
   }

   @Override
protected void onDestroy() {
      super.onDestroy();
      ((AppCompatCheckBox)this._$_findCachedViewById(ViewIds.chBEnjoyShowVideo)).setOnCheckedChangeListener(null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final void start(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intent intent = new Intent(context, YjrPreferenceActivity.class);
         context.startActivity(intent);
      }
   }
}
