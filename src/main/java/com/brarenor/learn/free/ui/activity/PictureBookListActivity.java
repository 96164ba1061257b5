/*
 * Sets up a screen that lists one resource type, with one tab per level. The Companion builds the
 * launch intent, and initExtras reads the same two extras back. initViewModel and initView build
 * the view model, the title, the pager adapter and the tabs. onCreate then observes the level list
 * before asking for it. Each result that handleResult passes on replaces the shared levels list,
 * which is the only data the pager adapter reads. levelViewModel must exist before onCreate
 * observes it, and pagerAdapter must exist before the first result is shown.
 */
package com.brarenor.learn.free.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.base.widget.YjkTitleLayout;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.free.bean.Level;
import com.brarenor.learn.free.ui.picturebook.IndexItemListFragment;
import com.brarenor.learn.free.viewmodel.LevelViewModel;
import com.brarenor.learn.model.IndexItemTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * 自由学习资源列表（绘本、儿歌、动画、配音）：标题由调用方给出，每个级别一个页签，每页是该级别的分页网格。
 * Route /learnFree/pictureList; the extras are "title" and "pageType" (an IndexItemTypeEnum name).
 */
public final class PictureBookListActivity extends BaseActivity {
   /**
    * Single holder of the start helper, reached from Java as
    * PictureBookListActivity.Companion.start.
    */
   public static final Companion Companion = new Companion();

   /**
    * The same as Companion.start, for Kotlin callers (to Kotlin, PictureBookListActivity.Companion names the class).
    */
   public static void start(Context context, String title, IndexItemTypeEnum type) {
      Companion.start(context, title, type);
   }

   /**
    * Stays empty when the intent carries no "title" extra, so setTitle never gets null.
    */
   private String title = "";
   /**
    * Used when the intent carries no "pageType" extra; every page of the pager lists items of this
    * type.
    */
   private IndexItemTypeEnum pageType = IndexItemTypeEnum.DEFAULT;
   private LevelViewModel levelViewModel;
   /**
    * Read by LevelPagerAdapter for the page count, fragments and titles; only showLevels changes
    * it, so the tabs and this list stay in step.
    */
   private final ArrayList<Level> levels = new ArrayList<>();
   /**
    * Kept as a field so showLevels can tell the adapter that levels changed.
    */
   private LevelPagerAdapter pagerAdapter;

   @Override
   public int getLayoutId() {
      return AppRes.Layout.yjr_learn_free_act_picture_book_list;
   }

   @Override
   public void initExtras(Bundle savedInstanceState) {
      Intent intent = this.getIntent();
      String title = intent.getStringExtra("title");
      this.title = title == null ? "" : title;
      String pageType = intent.getStringExtra("pageType");
      // valueOf throws IllegalArgumentException for a name that is not an IndexItemTypeEnum
      // constant. Companion.start writes type.name(), so its own intents always round-trip.
      this.pageType = pageType == null ? IndexItemTypeEnum.DEFAULT : IndexItemTypeEnum.valueOf(pageType);
   }

   @Override
   public void initViewModel() {
      this.levelViewModel = LevelViewModel.Companion.of((FragmentActivity) this);
   }

   @Override
   public void initView() {
      ((YjkTitleLayout) this.getView(AppRes.Id.titleLayout)).setTitle(this.title);
      ViewPager viewPager = (ViewPager) this.getView(AppRes.Id.viewPager);
      // Created while levels is still empty, so the pager shows no pages until the first result
      // arrives.
      this.pagerAdapter = new LevelPagerAdapter(this.getSupportFragmentManager());
      viewPager.setAdapter((PagerAdapter) this.pagerAdapter);
      ((TabLayout) this.getView(AppRes.Id.tabLayout)).setupWithViewPager(viewPager);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered before loadLevels, so the levels it fetches reach the tabs.
      this.levelViewModel.getLevels().observe((LifecycleOwner) this, new Observer<ArchData<ArrayList<Level>>>() {
         @Override
         public final void onChanged(ArchData<ArrayList<Level>> archData) {
            class LevelsCallback extends Lambda implements Function1 {
               public LevelsCallback() {
                  super(1);
               }

               public final void showLevels(ArrayList<Level> it) {
                  // Clear then addAll replaces the list, so a repeated result cannot duplicate
                  // tabs. Example: 3 old levels and 4 new ones give 4 tabs, not 7.
                  PictureBookListActivity.this.levels.clear();
                  PictureBookListActivity.this.levels.addAll(it);
                  // Without this call ViewPager throws IllegalStateException once getCount changes
                  // under it; the call also rebuilds the TabLayout titles.
                  PictureBookListActivity.this.pagerAdapter.notifyDataSetChanged();
               }

               @Override
               public Object invoke(Object p1) {
                  this.showLevels((ArrayList<Level>) p1);
                  return Unit.INSTANCE;
               }
            }

            // showLevels runs only when handleResult invokes the callback with the list.
            PictureBookListActivity.this.handleResult(archData, (Function1) (new LevelsCallback()));
         }
      });
      // Called after observe, so a result that arrives at once is not missed.
      this.levelViewModel.loadLevels();
   }

   /**
    * One page per level, titled with the level's title; each page lists the level's items of the
    * activity's type.
    */
   private final class LevelPagerAdapter extends FragmentStatePagerAdapter {

      LevelPagerAdapter(FragmentManager fm) {
         // Only the visible level's fragment reaches RESUMED; neighbouring pages that are kept
         // alive stop at STARTED.
         super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      }

      @Override
      public Fragment getItem(int position) {
         // position is always below getCount, so it indexes levels directly; the fragment is built
         // from the level id and the activity's pageType.
         Level level = PictureBookListActivity.this.levels.get(position);
         return IndexItemListFragment.factory.create(level.getId(), PictureBookListActivity.this.pageType);
      }

      @Override
      public int getCount() {
         return PictureBookListActivity.this.levels.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return PictureBookListActivity.this.levels.get(position).getTitle();
      }
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Opens the list of the given type with the given page title.
       */
      public final void start(Context context, String title, IndexItemTypeEnum type) {
         // Throws at once if a caller passes null, before any intent is built.
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intrinsics.checkParameterIsNotNull(title, "title");
         Intrinsics.checkParameterIsNotNull(type, "type");
         Intent intent = new Intent(context, PictureBookListActivity.class);
         intent.putExtra("title", title);
         intent.putExtra("pageType", type.name());
         // A context that is not an Activity has no task to join, so startActivity would fail
         // without FLAG_ACTIVITY_NEW_TASK.
         if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }
         context.startActivity(intent);
      }
   }
}
