package com.brarenor.offline.ui.fragment;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.base.ui.YjrBaseFragment;
import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.offline.R;
import com.brarenor.offline.viewmodel.FeedbackViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016J\b\u0010\u0016\u001a\u00020\u0013H\u0016J\b\u0010\u0017\u001a\u00020\u0013H\u0016J\b\u0010\u0018\u001a\u00020\u0013H\u0016J\b\u0010\u0019\u001a\u00020\u001aH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u001b\u0010\u0007\u001a\u00020\b8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\t\u0010\nR\u001b\u0010\r\u001a\u00020\u000e8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0011\u0010\f\u001a\u0004\b\u000f\u0010\u0010\u00a8\u0006\u001b"},
   d2 = {"Lcom/brarenor/offline/ui/fragment/CheckFeedbackPicFragment;", "Lcom/brarenor/base/ui/YjrBaseFragment;", "()V", "feedbackVM", "Lcom/brarenor/offline/viewmodel/FeedbackViewModel;", "picUrl", "", "sdvPic", "Lcom/facebook/drawee/view/SimpleDraweeView;", "getSdvPic", "()Lcom/facebook/drawee/view/SimpleDraweeView;", "sdvPic$delegate", "Lkotlin/Lazy;", "titleLayout", "Lcom/brarenor/base/widget/YjkTitleLayout;", "getTitleLayout", "()Lcom/brarenor/base/widget/YjkTitleLayout;", "titleLayout$delegate", "onActivityCreated", "", "savedInstanceState", "Landroid/os/Bundle;", "onCreateInitViewModel", "onCreateLoadArgumentsData", "onCreateViewBindView", "onCreateViewLayoutId", "", "app_yjr_offline_release"},
   k = 1,
   mv = {1, 1, 15}
)
public final class CheckFeedbackPicFragment extends YjrBaseFragment {
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckFeedbackPicFragment.class), "titleLayout", "getTitleLayout()Lcom/brarenor/base/widget/YjkTitleLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CheckFeedbackPicFragment.class), "sdvPic", "getSdvPic()Lcom/facebook/drawee/view/SimpleDraweeView;"))};
   private FeedbackViewModel feedbackVM;
   private String picUrl;
   private HashMap _$_findViewCache;
   private final Lazy titleLayout$delegate = LazyKt.lazy(new Function0<YjkTitleLayout>() {
      @Override
      public final YjkTitleLayout invoke() {
         return (YjkTitleLayout)CheckFeedbackPicFragment.this._$_findCachedViewById(R.id.titleLayout);
      }
   });
   private final Lazy sdvPic$delegate = LazyKt.lazy(new Function0<SimpleDraweeView>() {
      @Override
      public final SimpleDraweeView invoke() {
         return (SimpleDraweeView)CheckFeedbackPicFragment.this._$_findCachedViewById(R.id.sdvPic);
      }
   });

   @Override
public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }
   }

   private final YjkTitleLayout getTitleLayout() {
      Lazy lazy = this.titleLayout$delegate;
      KProperty property = $$delegatedProperties[0];
      return (YjkTitleLayout)lazy.getValue();
   }

   private final SimpleDraweeView getSdvPic() {
      Lazy lazy = this.sdvPic$delegate;
      KProperty property = $$delegatedProperties[1];
      return (SimpleDraweeView)lazy.getValue();
   }

   @Override
public void onCreateLoadArgumentsData() {
      Bundle arguments = this.getArguments();
      if(arguments == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         CheckFeedbackPicFragmentArgs args = CheckFeedbackPicFragmentArgs.fromBundle(arguments);
         Intrinsics.checkExpressionValueIsNotNull(args, "CheckFeedbackPicFragment…s.fromBundle(arguments!!)");
         String url = args.getPicUrl();
         Intrinsics.checkExpressionValueIsNotNull(url, "CheckFeedbackPicFragment…undle(arguments!!).picUrl");
         this.picUrl = url;
      }
   }

   @Override
public void onCreateViewBindView() {
      // The title's right action hands the picture to the view model and closes the screen.
      this.getTitleLayout().setRightActionClickListener(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            FeedbackViewModel viewModel = CheckFeedbackPicFragment.this.feedbackVM;
            if(viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("feedbackVM");
               throw null;
            } else {
               String url = CheckFeedbackPicFragment.this.picUrl;
               if(url == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("picUrl");
                  throw null;
               }

               viewModel.removePic(url);
               ComponentActivity activity = CheckFeedbackPicFragment.this.getActivity();
               if(activity != null) {
                  activity.onBackPressed();
               }

            }
            return Unit.INSTANCE;
         }
      });
   }

   @Override
public void onCreateInitViewModel() {
      FeedbackViewModel.FeedbackViewModelCompanion companion = FeedbackViewModel.Companion;
      FragmentActivity activity = this.getActivity();
      if(activity == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
         this.feedbackVM = companion.get(activity);
      }
   }

   @Override
public int onCreateViewLayoutId() {
      return R.layout.frg_check_feedback_pic;
   }

   @Override
public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      SimpleDraweeView sdvPic = this.getSdvPic();
      String url = this.picUrl;
      if(url == null) {
         Intrinsics.throwUninitializedPropertyAccessException("picUrl");
         throw null;
      }
      c.o.a.t.k_2.a(sdvPic, "file://" + url);
   }

   @Override
public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }
}
