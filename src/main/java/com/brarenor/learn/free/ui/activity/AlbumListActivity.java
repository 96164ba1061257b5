/*
 * Lists the animations of one album and lets the user pick one, handing the chosen position back
 * to the activity that opened it. Companion.launch starts it for a result with the album id.
 * initWithBundle reads that id, initData obtains the view model, and initView binds the recycler
 * to a shared item list. onCreate observes the animation detail, refills the list from each detail
 * passed to handleResult's callback, then requests the load. Picking an item sets RESULT_OK with a
 * "pos" extra and finishes.
 */
package com.brarenor.learn.free.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.offline.R;
import com.brarenor.learn.free.ui.adapter.AnimationRecommendAdapter;
import com.brarenor.learn.free.viewmodel.AnimationViewModel;
import com.brarenor.learn.model.ApiAnimationDetail;
import com.brarenor.learn.model.SingleAnimation;

import java.util.HashMap;

import kotlin.Unit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class AlbumListActivity extends BaseActivity {

   public static final Companion Companion = new Companion();
   /**
    * Album id from the launch intent; stays 0 when the "animId" extra is absent.
    */
   private long animId;
   private AnimationViewModel animationViewModel;
   private HashMap _$_findViewCache;
   private final MultiTypeAdapter adapter = new MultiTypeAdapter();
   /**
    * The adapter keeps this very instance, so it is changed in place rather than replaced.
    */
   private final Items animationList = new Items();

   // Registers the item binder; picking an item returns its position to the caller.
   private final void disposeAll() {
      this.adapter.register(SingleAnimation.class, new AnimationRecommendAdapter(position -> {
         Intent intent = new Intent();
         intent.putExtra("pos", position.intValue());
         AlbumListActivity.this.setResult(RESULT_OK, intent);
         AlbumListActivity.this.finish();
         return Unit.INSTANCE;
      }));
   }

   /**
    * Looks each view id up once and stores the result in a map created on first use.
    */
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void initData() {
      this.animationViewModel = AnimationViewModel.Companion.get(this);
   }

   @Override
   public void initWithBundle(Bundle bundle) {
      this.animId = this.getIntent().getLongExtra("animId", 0L);
   }

   @Override
   public int getLayoutId() {
      return R.layout.yjr_learn_free_act_album_list;
   }

   @Override
   public void initView() {
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      RecyclerView adapterView = (RecyclerView)this._$_findCachedViewById(R.id.recyclerView);
      adapterView.setAdapter(this.adapter);
      // Later clear and add calls on this list show up after notifyDataSetChanged because the
      // adapter shares it.
      this.adapter.setItems(this.animationList);
      this.disposeAll();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AnimationViewModel viewModel = this.animationViewModel;

      viewModel.getAnimationDetail().observe(this, new Observer<ArchData<ApiAnimationDetail>>() {
         @Override
         public final void onChanged(ArchData<ApiAnimationDetail> result) {
            AlbumListActivity.this.handleResult(result, detail -> {
               // Clearing first makes each new detail replace the list instead of appending to
               // earlier results.
               AlbumListActivity.this.animationList.clear();
               for (SingleAnimation animation : detail.getList()) {
                  AlbumListActivity.this.animationList.add(animation);
               }
               AlbumListActivity.this.adapter.notifyDataSetChanged();
               return Unit.INSTANCE;
            });
         }
      });
      viewModel = this.animationViewModel;

      // The load is requested after the observer is registered, so its result reaches the list.
      viewModel.loadAnimation(this.animId);
   }

   public static final class Companion {
      private Companion() {
      }

      public final void launch(Activity act, long animId) {
         Intent intent = new Intent(act, AlbumListActivity.class);
         intent.putExtra("animId", animId);
         // Request code 1 is what the caller matches when it reads the "pos" extra from the
         // result.
         act.startActivityForResult(intent, 1);
      }
   }
}
