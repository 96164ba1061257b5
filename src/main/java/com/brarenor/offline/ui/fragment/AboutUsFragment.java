package com.brarenor.offline.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.brarenor.base.ui.YjrBaseFragment;
import com.brarenor.offline.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0002\u0018\0 \u00152\u00020\u0001:\u0001\u0015B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\f\u001a\u00020\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0016J\b\u0010\u0010\u001a\u00020\rH\u0016J\b\u0010\u0011\u001a\u00020\rH\u0016J\b\u0010\u0012\u001a\u00020\rH\u0016J\b\u0010\u0013\u001a\u00020\u0014H\u0016R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000b\u0010\b\u001a\u0004\b\n\u0010\u0006\u00a8\u0006\u0016"},
   d2 = {"Lcom/brarenor/offline/ui/fragment/AboutUsFragment;", "Lcom/brarenor/base/ui/YjrBaseFragment;", "()V", "tvAppVersion", "Landroid/widget/TextView;", "getTvAppVersion", "()Landroid/widget/TextView;", "tvAppVersion$delegate", "Lkotlin/Lazy;", "tvXXX", "getTvXXX", "tvXXX$delegate", "onActivityCreated", "", "savedInstanceState", "Landroid/os/Bundle;", "onCreateInitViewModel", "onCreateLoadArgumentsData", "onCreateViewBindView", "onCreateViewLayoutId", "", "Companion", "app_yjr_offline_release"},
   k = 1,
   mv = {1, 1, 15}
)
public final class AboutUsFragment extends YjrBaseFragment {
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AboutUsFragment.class), "tvAppVersion", "getTvAppVersion()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AboutUsFragment.class), "tvXXX", "getTvXXX()Landroid/widget/TextView;"))};
   private HashMap _$_findViewCache;
   private final Lazy tvAppVersion$delegate = LazyKt.lazy(new Function0<TextView>() {
      @Override
      public final TextView invoke() {
         return (TextView)AboutUsFragment.this._$_findCachedViewById(R.id.tvAppVersion);
      }
   });
   private final Lazy tvXXX$delegate = LazyKt.lazy(new Function0<TextView>() {
      @Override
      public final TextView invoke() {
         return (TextView)AboutUsFragment.this._$_findCachedViewById(R.id.tvXXX);
      }
   });

   static {
      new AboutUsFragment.Companion((DefaultConstructorMarker)null);
   }

   @Override
public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }
   }

   private final TextView getTvAppVersion() {
      Lazy lazy = this.tvAppVersion$delegate;
      KProperty property = $$delegatedProperties[0];
      return (TextView)this._$_findCachedViewById(R.id.tvAppVersion);
   }

   private final TextView getTvXXX() {
      Lazy lazy = this.tvXXX$delegate;
      KProperty property = $$delegatedProperties[1];
      return (TextView)this._$_findCachedViewById(R.id.tvXXX);
   }

   @Override
public void onCreateLoadArgumentsData() {
   }

   @Override
public void onCreateViewBindView() {
   }

   @Override
public void onCreateInitViewModel() {
   }

   @Override
public int onCreateViewLayoutId() {
      return R.layout.frg_about_us;
   }

   @Override
public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.getTvAppVersion().setText("2.0.2");
      this.getTvXXX().setVisibility(8);
   }

   @Override
public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
