/*
 * Plays a series of animations in a WatchVideoFragment above a RecyclerView of info rows, and lets
 * the user favorite, share, pick episodes and step through them. initWithBundle reads animId,
 * initData creates three view models, and initView attaches the player, wires the adapter and
 * requests the detail. None of the view model reads is null-checked, so initData must run first.
 * The detail observer fills items and animations, selectAnimation asks the view model for one
 * entry, and the single-animation observer plays and marks it. AnimationPlayPos bus events advance
 * currentIndex, and rotation swaps lazily built constraint sets.
 */
package com.brarenor.learn.free.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarenor.analytics.HomePageName;
import com.brarenor.analytics.StatHelper;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.ShareDialog;
import com.brarenor.offline.R;
import com.brarenor.learn.free.bean.AnimationInfoMoreAnimBean;
import com.brarenor.learn.free.bean.AnimationInfoRecommendTitleBean;
import com.brarenor.learn.free.bean.AnimationInfoTitleBean;
import com.brarenor.learn.free.ui.adapter.AnimationTitleAdapter;
import com.brarenor.learn.free.ui.adapter.MoreAnimationAdapter;
import com.brarenor.learn.free.ui.adapter.RecommendAdapter;
import com.brarenor.learn.free.ui.adapter.RecommendTitleAdapter;
import com.brarenor.learn.free.viewmodel.AnimationViewModel;
import com.brarenor.learn.model.AnimationPlayPos;
import com.brarenor.learn.model.ApiAnimationDetail;
import com.brarenor.learn.model.ApiFavorite;
import com.brarenor.learn.model.ApiShare;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.SingleAnimation;
import com.brarenor.learn.style.ui.video.WatchVideoFragment;
import com.brarenor.learn.style.viewmodel.FavoriteViewModel;
import com.brarenor.learn.style.viewmodel.ShareViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class AnimationActivity extends BaseActivity {
   /**
    * Built on the first switch to portrait by cloning clRootView as it stands then, and reused on
    * every later switch.
    */
   private ConstraintSet portraitConstraints;
   /**
    * Same lazy build as the portrait set, but with a ratio taken from the screen size at the first
    * landscape switch.
    */
   private ConstraintSet landscapeConstraints;
   /**
    * Holds the detail's episode list, cleared and refilled on each detail result; currentIndex
    * indexes into it.
    */
   private final ArrayList<SingleAnimation> animations = new ArrayList<>();
   /**
    * Position in animations of the entry last selected; starts at 0 and is moved by picks,
    * activity results and bus events.
    */
   private int currentIndex;
   private AnimationViewModel mAnimationViewModel;
   private FavoriteViewModel mFavoriteViewModel;
   private ShareViewModel mShareViewModel;
   public static final Companion Companion = new Companion();
   /**
    * Written only in onConfigurationChanged; decides what back does and whether reaching the last
    * episode leaves full screen.
    */
   private boolean isLandscape;
   private WatchVideoFragment watchVideoFragment;
   private final MultiTypeAdapter adapter = new MultiTypeAdapter();
   /**
    * Row order matters: the observers assume the title row is at index 0 and the more-animations
    * row at index 1.
    */
   private final Items items = new Items();
   /**
    * Filled from the "animId" intent extra, 0 when absent, and sent with every load, favorite and
    * share request.
    */
   private long animId;
   private HashMap viewCache;

   /**
    * Static accessors like this one let the inner listener classes reach private members of the
    * activity.
    */
   public static final int getCurrentIndex(AnimationActivity activity) {
      return activity.currentIndex;
   }

   public static final void setCurrentIndex(AnimationActivity activity, int index) {
      activity.currentIndex = index;
   }

   /**
    * Passes the result and the success action on to the inherited handleResult, which every
    * LiveData observer here goes through.
    */
   public static final void handleResult(AnimationActivity activity, ArchData result, Function1 onSuccess) {
      activity.handleResult(result, onSuccess);
   }

   public static final ArrayList<SingleAnimation> getAnimations(AnimationActivity activity) {
      return activity.animations;
   }

   private final void selectAnimation(int index) {
      // A pick from the strip or the episode list moves currentIndex too, so auto-next goes on from it.
      this.currentIndex = index;
      // Playback does not happen here; the single-animation observer registered in onCreate plays
      // what the view model publishes.
      AnimationViewModel viewModel = this.mAnimationViewModel;
      viewModel.selectAnimation(index);
   }

   public static final void selectAnimation(AnimationActivity activity, int index) {
      activity.selectAnimation(index);
   }

   public static final boolean isLandscape(AnimationActivity activity) {
      return activity.isLandscape;
   }

   public static final Items getItems(AnimationActivity activity) {
      return activity.items;
   }

   public static final MultiTypeAdapter getAdapter(AnimationActivity activity) {
      return activity.adapter;
   }

   /**
    * Shown on back in portrait: confirming dismisses and finishes the activity, continuing only
    * dismisses via the shared ContinueClickListener.
    */
   private final void showExitDialog() {
      (new AlertDialog.Builder(this)).setTitle("退出提示").setMessage("你正在学习，确定离开吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialogInterface, int which) {
            if(dialogInterface != null) {
               dialogInterface.dismiss();
            }

            AnimationActivity.this.finish();
         }
      }).setNegativeButton("继续", ContinueClickListener.INSTANCE).show();
   }

   public static final WatchVideoFragment getWatchVideoFragment(AnimationActivity activity) {
      return activity.watchVideoFragment;
   }

   /**
    * Binds each row bean class to its view binder. It runs in initView while items is still empty,
    * so every type is known before the detail rows arrive.
    */
   private final void registerViewTypes() {
      final class FavClick extends Lambda implements Function0 {
         FavClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.onClick();
            return Unit.INSTANCE;
         }

         public final void onClick() {
            // Sends a favorite request for this animId; the outcome comes back through the
            // favorite observer, which shows a toast and updates the title row.
            AnimationActivity.getFavoriteViewModel(AnimationActivity.this).loadFavorite(AnimationActivity.getAnimId(AnimationActivity.this), IndexItemTypeEnum.ANIMATION);
         }
      }
      final class ShareClick extends Lambda implements Function0 {
         ShareClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.onClick();
            return Unit.INSTANCE;
         }

         public final void onClick() {
            // The share result arrives in the share observer, which opens a ShareDialog.
            AnimationActivity.getShareViewModel(AnimationActivity.this).requestShare(AnimationActivity.getAnimId(AnimationActivity.this), IndexItemTypeEnum.ANIMATION);
         }
      }
      this.adapter.register(AnimationInfoTitleBean.class, new AnimationTitleAdapter(new FavClick(), new ShareClick()));
      final class AllAnimListClick extends Lambda implements Function0 {
         AllAnimListClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.onClick();
            return Unit.INSTANCE;
         }

         public final void onClick() {
            AlbumListActivity.Companion.launch(AnimationActivity.this, AnimationActivity.getAnimId(AnimationActivity.this));
         }
      }
      final class ItemClick extends Lambda implements Function1 {
         @Override
         public Object invoke(Object position) {
            // Kotlin hands the Int position over boxed as Object, so it is unboxed through Number.
            this.select(((Number)position).intValue());
            return Unit.INSTANCE;
         }

         ItemClick() {
            super(1);
         }

         public final void select(int position) {
            AnimationActivity.selectAnimation(AnimationActivity.this, position);
         }
      }
      this.adapter.register(AnimationInfoMoreAnimBean.class, new MoreAnimationAdapter(new AllAnimListClick(), new ItemClick()));
      this.adapter.register(AnimationInfoRecommendTitleBean.class, new RecommendTitleAdapter());
      // IndexItem rows are the recommended entries appended after the recommend title.
      this.adapter.register(IndexItem.class, new RecommendAdapter());
   }

   public static final FavoriteViewModel getFavoriteViewModel(AnimationActivity activity) {
      return activity.mFavoriteViewModel;
   }

   private final void loadAnimation() {
      AnimationViewModel viewModel = this.mAnimationViewModel;
      viewModel.loadAnimation(this.animId);
   }

   public static final long getAnimId(AnimationActivity activity) {
      return activity.animId;
   }

   public static final ShareViewModel getShareViewModel(AnimationActivity activity) {
      return activity.mShareViewModel;
   }

   @Override
   public View getView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void initData() {
      AnimationViewModel.Factory factory = AnimationViewModel.Companion;
      FragmentActivity activity = this;
      // The animation view model comes from its factory, while favorite and share use their
      // companions' create.
      this.mAnimationViewModel = factory.get(activity);
      this.mFavoriteViewModel = FavoriteViewModel.Companion.create(activity);
      this.mShareViewModel = ShareViewModel.Companion.create(activity);
   }

   @Override
   public void initWithBundle(Bundle bundle) {
      this.animId = this.getIntent().getLongExtra("animId", 0L);
   }

   @Override
   public int getLayoutId() {
      return R.layout.yjr_learn_free_act_animation;
   }

   @Override
   public void initView() {
      this.watchVideoFragment = WatchVideoFragment.Companion.newInstance(false);
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      int containerId = R.id.flPlayVideo;
      WatchVideoFragment fragment = this.watchVideoFragment;
      // The fragment replaces whatever sits in flPlayVideo; commit is asynchronous, so the
      // fragment may not be attached yet when the calls below reach it.
      transaction.replace(containerId, fragment).commit();
      RecyclerView recyclerView = (RecyclerView)this.getView(R.id.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView = (RecyclerView)this.getView(R.id.recyclerView);
      recyclerView.setAdapter(this.adapter);
      // The adapter keeps this same Items object, so rows added later show after
      // notifyDataSetChanged.
      this.adapter.setItems(this.items);
      this.registerViewTypes();
      // Only sends the request; rows and the episode list appear when the detail observer fires.
      this.loadAnimation();
      fragment = this.watchVideoFragment;
      // Starts with title and list shown; onConfigurationChanged then passes true for landscape
      // and false for portrait.
      fragment.setShowTitleAndList(true);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Handled only for request code 1 and RESULT_OK. The chosen episode index comes from
      // the "pos" extra, which defaults to 0.
      if(resultCode == RESULT_OK && 1 == requestCode) {
         Integer position;
         if(data != null) {
            position = Integer.valueOf(data.getIntExtra("pos", 0));
         } else {
            position = null;
         }

         // position is null only when no result Intent came back.
         if(position != null) {
            this.selectAnimation(position.intValue());
         }
      }

   }

   @Override
   public void onBackPressed() {
      // In landscape, back hands the player back to portrait through the fragment instead of
      // leaving; in portrait it asks before exiting.
      if(this.isLandscape) {
         WatchVideoFragment fragment = this.watchVideoFragment;
         fragment.changeToPortrait();
      } else {
         this.showExitDialog();
      }

   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      boolean showTitleAndList;
      WatchVideoFragment fragment;
      if(configuration != null && configuration.orientation == 2) {
         this.isLandscape = true;
         if(this.landscapeConstraints == null) {
            this.landscapeConstraints = new ConstraintSet();
            ConstraintSet constraints = this.landscapeConstraints;
            if(constraints != null) {
               // Cloning copies the constraints clRootView has at this first landscape switch;
               // later layout edits are not picked up.
               constraints.clone((ConstraintLayout)this.getView(R.id.clRootView));
            }

            // Size is read once, when the set is built. Example: a 2340 by 1080 screen gives the
            // ratio string "1,2.1666667".
            int screenHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this);
            int screenWidth = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(this);
            constraints = this.landscapeConstraints;
            if(constraints != null) {
               // the player fills the screen in landscape
               constraints.setDimensionRatio(R.id.flPlayVideo, (new StringBuilder()).append("1,").append(((float)screenWidth) / ((float)screenHeight)).toString());
            }
         }

         ConstraintSet constraints = this.landscapeConstraints;
         if(constraints != null) {
            // Applying replaces the constraints of clRootView's children with those in the set.
            constraints.applyTo((ConstraintLayout)this.getView(R.id.clRootView));
         }

         showTitleAndList = true;
         fragment = this.watchVideoFragment;
         fragment.setShowTitleAndList(showTitleAndList);
      } else {
         // The same false value clears isLandscape and is passed to the fragment below.
         showTitleAndList = false;
         this.isLandscape = showTitleAndList;
         if(this.portraitConstraints == null) {
            this.portraitConstraints = new ConstraintSet();
            ConstraintSet constraints = this.portraitConstraints;
            if(constraints != null) {
               constraints.clone((ConstraintLayout)this.getView(R.id.clRootView));
            }

            constraints = this.portraitConstraints;
            if(constraints != null) {
               // 16:9 player in portrait
               constraints.setDimensionRatio(R.id.flPlayVideo, "1.777");
            }
         }

         ConstraintSet constraints = this.portraitConstraints;
         if(constraints != null) {
            constraints.applyTo((ConstraintLayout)this.getView(R.id.clRootView));
         }

         fragment = this.watchVideoFragment;
         fragment.setShowTitleAndList(showTitleAndList);
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Records the module type once per creation.
      StatHelper.INSTANCE.trackEvent(this, "moduleType", IndexItemTypeEnum.ANIMATION.name());
      // Listens for play-position events on the bus; the subscription is kept through
      // addDisposable.
      Disposable disposable = EventBus.instance.observeEvents(AnimationPlayPos.class).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.handlePlayPos((AnimationPlayPos)event);
         }

         // moves on to the next animation, or jumps to the requested one
         public final void handlePlayPos(AnimationPlayPos pos) {
            // Example of next: with 5 animations and currentIndex 4 it is the last entry, so
            // landscape returns to portrait through onBackPressed and nothing plays; with
            // currentIndex 2 it moves to 3.
            if(pos.isNext()) {
               if(AnimationActivity.getCurrentIndex(AnimationActivity.this) == AnimationActivity.getAnimations(AnimationActivity.this).size() - 1) {
                  if(AnimationActivity.isLandscape(AnimationActivity.this)) {
                     AnimationActivity.this.onBackPressed();
                  }

                  return;
               }

               AnimationActivity.setCurrentIndex(AnimationActivity.this, AnimationActivity.getCurrentIndex(AnimationActivity.this) + 1);
            } else {
               // An explicit position is taken as given and selected.
               AnimationActivity.setCurrentIndex(AnimationActivity.this, pos.getPos());
            }

            AnimationActivity.selectAnimation(AnimationActivity.this, AnimationActivity.getCurrentIndex(AnimationActivity.this));
         }
      });
      this.addDisposable(disposable);
      ShareViewModel shareViewModel = this.mShareViewModel;
      LiveData<ArchData<ApiShare>> shareData = shareViewModel.getShareLiveData();
      LifecycleOwner owner = this;
      shareData.observe(owner, new Observer<ArchData<ApiShare>>() {
         @Override
         public final void onChanged(ArchData<ApiShare> result) {
            final class ShareAction extends Lambda implements Function1 {
               @Override
               public Object invoke(Object share) {
                  this.handle((ApiShare)share);
                  return Unit.INSTANCE;
               }

               public final void handle(ApiShare share) {
                  (new ShareDialog(AnimationActivity.this, share.getUrl(), share.getTitle(), share.getSubtitle())).show();
               }

               ShareAction() {
                  super(1);
               }
            }
            AnimationActivity.handleResult(AnimationActivity.this, result, new ShareAction());
         }
      });
      AnimationViewModel animationViewModel = this.mAnimationViewModel;
      animationViewModel.getAnimationDetail().observe(owner, new Observer<ArchData<ApiAnimationDetail>>() {
         @Override
         public final void onChanged(ArchData<ApiAnimationDetail> result) {
            final class AnimationDetailAction extends Lambda implements Function1 {
               @Override
               public Object invoke(Object detail) {
                  this.handle((ApiAnimationDetail)detail);
                  return Unit.INSTANCE;
               }

               public final void handle(ApiAnimationDetail detail) {
                  // Rows are appended in order: title at 0, more-animations at 1, a recommend
                  // title only when suppose is non-empty, then each recommended item.
                  AnimationActivity.getItems(AnimationActivity.this).add(new AnimationInfoTitleBean(detail));
                  AnimationActivity.getItems(AnimationActivity.this).add(new AnimationInfoMoreAnimBean(detail));
                  if(detail.getSuppose().size() != 0) {
                     AnimationActivity.getItems(AnimationActivity.this).add(new AnimationInfoRecommendTitleBean(""));
                  }

                  Iterator iterator = detail.getSuppose().iterator();

                  while(iterator.hasNext()) {
                     IndexItem item = (IndexItem)iterator.next();
                     AnimationActivity.getItems(AnimationActivity.this).add(item);
                  }

                  AnimationActivity.getAdapter(AnimationActivity.this).notifyDataSetChanged();
                  // Cleared before refilling, so currentIndex always indexes the latest detail
                  // list.
                  AnimationActivity.getAnimations(AnimationActivity.this).clear();
                  AnimationActivity.getAnimations(AnimationActivity.this).addAll(detail.getList());
                  // The player receives the same list, keeping its entries in step with
                  // animations.
                  AnimationActivity.getWatchVideoFragment(AnimationActivity.this).setAnimations(detail.getList());
               }

               AnimationDetailAction() {
                  super(1);
               }
            }
            AnimationActivity.handleResult(AnimationActivity.this, result, new AnimationDetailAction());
         }
      });
      animationViewModel = this.mAnimationViewModel;
      animationViewModel.getSingleAnimation().observe(owner, new Observer<ArchData<SingleAnimation>>() {
         @Override
         public final void onChanged(ArchData<SingleAnimation> result) {
            final class PlayAnimAction extends Lambda implements Function1 {
               @Override
               public Object invoke(Object playAnim) {
                  this.handle((SingleAnimation)playAnim);
                  return Unit.INSTANCE;
               }

               public final void handle(SingleAnimation playAnim) {
                  AnimationActivity.getWatchVideoFragment(AnimationActivity.this).playAnimation(playAnim);
                  // Needs the detail rows already present, since get(1) requires at least two
                  // items.
                  Object item = AnimationActivity.getItems(AnimationActivity.this).get(1);
                  if(item instanceof AnimationInfoMoreAnimBean) {
                     Iterator iterator = ((AnimationInfoMoreAnimBean)item).getDetail().getList().iterator();

                     while(iterator.hasNext()) {
                        SingleAnimation animation = (SingleAnimation)iterator.next();
                        boolean playing;
                        // Every entry whose id equals the playing one is flagged, all others are
                        // cleared, so the list shows which one plays.
                        if(animation.getId() == playAnim.getId()) {
                           playing = true;
                        } else {
                           playing = false;
                        }

                        animation.setPlay(playing);
                     }
                  }

                  // Redraws all rows so the play markers update.
                  AnimationActivity.getAdapter(AnimationActivity.this).notifyDataSetChanged();
               }

               PlayAnimAction() {
                  super(1);
               }
            }
            AnimationActivity.handleResult(AnimationActivity.this, result, new PlayAnimAction());
         }
      });
      FavoriteViewModel favoriteViewModel = this.mFavoriteViewModel;
      favoriteViewModel.getFavoriteLiveData().observe(owner, new Observer<ArchData<ApiFavorite>>() {
         @Override
         public final void onChanged(ArchData<ApiFavorite> result) {
            final class FavoriteAction extends Lambda implements Function1 {
               @Override
               public Object invoke(Object favorite) {
                  this.handle((ApiFavorite)favorite);
                  return Unit.INSTANCE;
               }

               public final void handle(ApiFavorite favorite) {
                  // Row 0 is the title row; its detail's favorite flag is updated so the title
                  // redraws with the new state.
                  Object item = AnimationActivity.getItems(AnimationActivity.this).get(0);
                  if(item instanceof AnimationInfoTitleBean) {
                     AnimationActivity activity;
                     String message;
                     // The toast text follows the returned flag: one message for added, the other
                     // for removed.
                     if(favorite.getFavorite()) {
                        activity = AnimationActivity.this;
                        message = "收藏成功";
                     } else {
                        activity = AnimationActivity.this;
                        message = "取消收藏成功";
                     }

                     ActivityExtKt.showWarningToast(activity, message);
                     ((AnimationInfoTitleBean)item).getDetail().setFavorite(favorite.getFavorite());
                  }

                  AnimationActivity.getAdapter(AnimationActivity.this).notifyDataSetChanged();
               }

               FavoriteAction() {
                  super(1);
               }
            }
            AnimationActivity.handleResult(AnimationActivity.this, result, new FavoriteAction());
         }
      });
   }

   /** For Kotlin callers, which name the class: hands on to {@link Companion#start}. */
   public static final void start(Context context, long animId, HomePageName source) {
      Companion.start(context, animId, source);
   }

   public static final class Companion {
      public final void start(Context context, long animId, HomePageName source) {
         // The context is used only for tracking the source label; ARouter then opens the route
         // with the "animId" extra that initWithBundle reads back.
         StatHelper.INSTANCE.trackEvent(context, "ANIMATION_SOURCE", source.getLabel());
         ARouter.getInstance().build("/learnFree/animation").withLong("animId", animId).navigation();
      }

      /**
       * Private, so the static Companion field is the only instance.
       */
      private Companion() {
      }
   }
}
