/*
 * Shows the user's favourites in four tabs (picture book, song, cartoon and dubbing) over a
 * ViewPager whose pages come from MinePagerAdapter. Page changes reach onPageSelected and then
 * selectTab, which restyles the tab headers. They arrive either from swipes or from the debounced
 * click areas through setCurrentItem. Favourite counts come from ProfileViewModel: onCreate
 * registers an observer on the children index and then starts loadChildrenIndex, and the observer
 * writes each count into its tab. The view model field is assigned only in initData, so that
 * method has to run before onCreate reads it.
 */
package com.brarenor.learn.free.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.learn.free.AppRes;
import com.brarenor.user.bean.ApiChildrenIndex;
import com.brarenor.user.profile.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class MyCollectActivity extends BaseActivity {
   /**
    * Companion instance; the nested class declares nothing but a private constructor.
    */
   public static final Companion Companion = new Companion();

   /**
    * Null until initData assigns it; onCreate dereferences it without a check.
    */
   private ProfileViewModel mUserViewModel;

   /**
    * Shows the count as plain decimal text in the picture-book tab; the song, cartoon and dubbing
    * setters below do the same for their tabs, all fed by the children-index observer in onCreate.
    */
   public final void setPictureBookCount(int count) {
      TextView textView = (TextView)this.getView(AppRes.Id.tvPictureBookCount);
      textView.setText((CharSequence)String.valueOf(count));
   }

   public final void setSongCount(int count) {
      TextView textView = (TextView)this.getView(AppRes.Id.tvSongCount);
      textView.setText((CharSequence)String.valueOf(count));
   }

   public final void setCartoonCount(int count) {
      TextView textView = (TextView)this.getView(AppRes.Id.tvCartoonCount);
      textView.setText((CharSequence)String.valueOf(count));
   }

   public final void setDubbingCount(int count) {
      TextView textView = (TextView)this.getView(AppRes.Id.tvDubbingCount);
      textView.setText((CharSequence)String.valueOf(count));
   }

   // Highlights the tab at the given position and greys out the others.
   private final void selectTab(int position) {
      TextView text;
      TextView count;
      View tab;
      // Positions match MinePagerAdapter: 0 picture book, 1 song, 2 cartoon, 3 dubbing. Each of
      // these cases restyles all four tabs, so for them the outcome does not depend on which tab
      // was active before.
      switch(position) {
      case 0:
         text = (TextView)this.getView(AppRes.Id.tvPictureBookText);
         count = (TextView)this.getView(AppRes.Id.tvPictureBookCount);
         tab = (View)this.getView(AppRes.Id.tvPictureBookTab);
         this.setTabActive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvSongText);
         count = (TextView)this.getView(AppRes.Id.tvSongCount);
         tab = (View)this.getView(AppRes.Id.tvSongTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvCartoonText);
         count = (TextView)this.getView(AppRes.Id.tvCartoonCount);
         tab = (View)this.getView(AppRes.Id.tvCartoonTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvDubbingText);
         count = (TextView)this.getView(AppRes.Id.tvDubbingCount);
         tab = (View)this.getView(AppRes.Id.tvDubbingTab);
         this.setTabInactive(text, count, tab);
         break;
      // For position 1, only the song label, count and underline take the highlight colour; the
      // other three tabs turn grey with hidden underlines.
      case 1:
         text = (TextView)this.getView(AppRes.Id.tvPictureBookText);
         count = (TextView)this.getView(AppRes.Id.tvPictureBookCount);
         tab = (View)this.getView(AppRes.Id.tvPictureBookTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvSongText);
         count = (TextView)this.getView(AppRes.Id.tvSongCount);
         tab = (View)this.getView(AppRes.Id.tvSongTab);
         this.setTabActive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvCartoonText);
         count = (TextView)this.getView(AppRes.Id.tvCartoonCount);
         tab = (View)this.getView(AppRes.Id.tvCartoonTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvDubbingText);
         count = (TextView)this.getView(AppRes.Id.tvDubbingCount);
         tab = (View)this.getView(AppRes.Id.tvDubbingTab);
         this.setTabInactive(text, count, tab);
         break;
      case 2:
         text = (TextView)this.getView(AppRes.Id.tvPictureBookText);
         count = (TextView)this.getView(AppRes.Id.tvPictureBookCount);
         tab = (View)this.getView(AppRes.Id.tvPictureBookTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvSongText);
         count = (TextView)this.getView(AppRes.Id.tvSongCount);
         tab = (View)this.getView(AppRes.Id.tvSongTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvCartoonText);
         count = (TextView)this.getView(AppRes.Id.tvCartoonCount);
         tab = (View)this.getView(AppRes.Id.tvCartoonTab);
         this.setTabActive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvDubbingText);
         count = (TextView)this.getView(AppRes.Id.tvDubbingCount);
         tab = (View)this.getView(AppRes.Id.tvDubbingTab);
         this.setTabInactive(text, count, tab);
         break;
      case 3:
         text = (TextView)this.getView(AppRes.Id.tvPictureBookText);
         count = (TextView)this.getView(AppRes.Id.tvPictureBookCount);
         tab = (View)this.getView(AppRes.Id.tvPictureBookTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvSongText);
         count = (TextView)this.getView(AppRes.Id.tvSongCount);
         tab = (View)this.getView(AppRes.Id.tvSongTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvCartoonText);
         count = (TextView)this.getView(AppRes.Id.tvCartoonCount);
         tab = (View)this.getView(AppRes.Id.tvCartoonTab);
         this.setTabInactive(text, count, tab);
         text = (TextView)this.getView(AppRes.Id.tvDubbingText);
         count = (TextView)this.getView(AppRes.Id.tvDubbingCount);
         tab = (View)this.getView(AppRes.Id.tvDubbingTab);
         this.setTabActive(text, count, tab);
         break;
      default:
         // other positions leave the tabs unchanged
         break;
      }
   }

   /**
    * Takes the label, the count and the underline view, in the same order setTabInactive uses;
    * both texts get the highlight colour, resolved from resources on every call.
    */
   private final void setTabActive(TextView label, TextView textView, View view) {
      Context context = (Context)this;
      label.setTextColor(ActivityCompat.getColor(context, AppRes.Color2.yjr_pub_main_highlight));
      textView.setTextColor(ActivityCompat.getColor(context, AppRes.Color2.yjr_pub_main_highlight));
      // The underline shows in the highlight colour.
      view.setVisibility(View.VISIBLE);
      view.setBackgroundColor(ActivityCompat.getColor(context, AppRes.Color2.yjr_pub_main_highlight));
   }

   /**
    * Counterpart of setTabActive: label and count take the grey colour resource.
    */
   private final void setTabInactive(TextView view, TextView textView, View view2) {
      Context context = (Context)this;
      view.setTextColor(ActivityCompat.getColor(context, AppRes.Color2.yjr_pub_text_gray_999));
      textView.setTextColor(ActivityCompat.getColor(context, AppRes.Color2.yjr_pub_text_gray_999));
      // INVISIBLE keeps the underline's space, so the tab row does not shift. Its
      // background colour is left as it was, since it is hidden.
      view2.setVisibility(View.INVISIBLE);
   }

   @Override
   public int getLayoutId() {
      // This layout must hold every id looked up here; a missing one makes getView return null,
      // and the next call on that view throws.
      return AppRes.Layout.yjr_learn_free_act_my_collect;
   }

   /**
    * The bundle is ignored.
    */
   @Override
   public void initWithBundle(Bundle bundle) {
   }

   @Override
   public void initData() {
      mUserViewModel = ProfileViewModel.Companion.get((FragmentActivity) this);
   }

   /**
    * Registers the page listener, attaches the adapter, then binds the four click areas; the
    * listener only reacts to page changes, so the initial tab look comes from selectTab(0) in
    * onCreate.
    */
   @Override
   public void initView() {
      ((ViewPager)this.getView(AppRes.Id.viewPager)).addOnPageChangeListener((ViewPager.OnPageChangeListener)(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageSelected(int position) {
            // Swipes and the click areas' setCurrentItem calls both arrive here, so tab styling
            // has one entry point.
            MyCollectActivity.this.selectTab(position);
         }

         @Override
         public void onPageScrollStateChanged(int state) {
         }
      }));
      ViewPager viewPager = (ViewPager)this.getView(AppRes.Id.viewPager);
      // The adapter is backed by the support fragment manager and builds pages through getItem;
      // its positions must line up with the setCurrentItem indices below.
      viewPager.setAdapter((PagerAdapter)(new MinePagerAdapter(this.getSupportFragmentManager())));
      View view = this.getView(AppRes.Id.vPictureBookClickArea);
      // Each click handler is a local Function0: invoke moves the pager to its page and returns
      // Unit.INSTANCE, the value a Kotlin no-argument function must yield.
      class PictureBookTabClick extends Lambda implements Function0 {
         public PictureBookTabClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.showPictureBook();
            return Unit.INSTANCE;
         }

         public final void showPictureBook() {
            ViewPager viewPager = (ViewPager)MyCollectActivity.this.getView(AppRes.Id.viewPager);
            // Index 0 is the picture-book page.
            viewPager.setCurrentItem(0);
         }
      }

      // debounceClicks wraps the click area; the disposable it returns is passed to addDisposable,
      // as are those of the other three areas.
      this.addDisposable(DebouncedClickKt.debounceClicks(view, (Function0)(new PictureBookTabClick())));
      view = this.getView(AppRes.Id.vSongClickArea);
      class SongTabClick extends Lambda implements Function0 {
         public SongTabClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.showSong();
            return Unit.INSTANCE;
         }

         public final void showSong() {
            ViewPager viewPager = (ViewPager)MyCollectActivity.this.getView(AppRes.Id.viewPager);
            // Index 1 is the song page.
            viewPager.setCurrentItem(1);
         }
      }

      this.addDisposable(DebouncedClickKt.debounceClicks(view, (Function0)(new SongTabClick())));
      view = this.getView(AppRes.Id.vCartoonClickArea);
      class CartoonTabClick extends Lambda implements Function0 {
         public CartoonTabClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.showCartoon();
            return Unit.INSTANCE;
         }

         public final void showCartoon() {
            ViewPager viewPager = (ViewPager)MyCollectActivity.this.getView(AppRes.Id.viewPager);
            // Index 2 is the animation page in MinePagerAdapter, shown under the cartoon tab.
            viewPager.setCurrentItem(2);
         }
      }

      this.addDisposable(DebouncedClickKt.debounceClicks(view, (Function0)(new CartoonTabClick())));
      view = this.getView(AppRes.Id.vDubbingClickArea);
      class DubbingTabClick extends Lambda implements Function0 {
         public DubbingTabClick() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.showDubbing();
            return Unit.INSTANCE;
         }

         public final void showDubbing() {
            ViewPager viewPager = (ViewPager)MyCollectActivity.this.getView(AppRes.Id.viewPager);
            // Index 3 is the dubbing page.
            viewPager.setCurrentItem(3);
         }
      }

      this.addDisposable(DebouncedClickKt.debounceClicks(view, (Function0)(new DubbingTabClick())));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // mUserViewModel is read just below, so initData must have assigned it by the time
      // super.onCreate returns.
      super.onCreate(savedInstanceState);
      // Styles the header for page 0, the pager's starting page.
      this.selectTab(0);
      ProfileViewModel viewModel = mUserViewModel;
      // Each emission is an ArchData wrapping the index; it goes to handleResult with a callback
      // that writes the four favourite counts.
      viewModel.observeChildrenIndex().observe((LifecycleOwner)this, new Observer<ArchData<ApiChildrenIndex>>() {
         @Override
         public final void onChanged(ArchData<ApiChildrenIndex> archData) {
            class ChildrenIndexCallback extends Lambda implements Function1 {
               public ChildrenIndexCallback() {
                  super(1);
               }

               /**
                * The animation favourite count is shown in the cartoon tab.
                */
               public final void showCounts(ApiChildrenIndex it) {
                  MyCollectActivity.this.setPictureBookCount(it.getCountPictureBookFavorite());
                  MyCollectActivity.this.setSongCount(it.getCountSongFavorite());
                  MyCollectActivity.this.setCartoonCount(it.getCountAnimationFavorite());
                  MyCollectActivity.this.setDubbingCount(it.getCountDubbingFavorite());
               }

               @Override
               public Object invoke(Object p1) {
                  // The argument is cast to ApiChildrenIndex, so whatever handleResult passes in
                  // must be the unwrapped index.
                  this.showCounts((ApiChildrenIndex)p1);
                  return Unit.INSTANCE;
               }
            }

            MyCollectActivity.this.handleResult(archData, (Function1)(new ChildrenIndexCallback()));
         }
      });
      viewModel = mUserViewModel;
      // The load starts only after the observer above is registered, so its result has somewhere
      // to go.
      viewModel.loadChildrenIndex();
   }

   private HashMap viewCache13;

   @Override
   public View getView(int resId) {
      // Lazily creates the cache; views are memoised by resource id, but a null lookup is stored
      // as null and so searched again on the next call.
      if(viewCache13 == null) { viewCache13 = new HashMap(); }
      View view = (View)viewCache13.get(resId);
      if(view == null) {
         view = findViewById(resId);
         viewCache13.put(resId, view);
      }
      return view;
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
