/*
 * Exposes two observable results: a favorite lookup for one item and a paged index listing, both
 * fetched through the LearnRepository source. Each load call asks the repository for a LiveData
 * and registers it on a MediatorLiveData. That mediator's small observer class copies each emitted
 * ArchData into it unchanged, and callers observe the mediator through the getters. Instances come
 * from Companion.create or of, which scope one view model to a fragment or activity.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.ApiFavorite;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;

import org.jetbrains.annotations.NotNull;

public final class FavoriteViewModel extends SourceViewModel<LearnRepository> {

  public FavoriteViewModel() {
    this(null);
  }

  public FavoriteViewModel(ResponseSource t) {
    super(t);
  }


  private final class FavoriteObserver implements Observer<ArchData<ApiFavorite>> {
    @Override
    public final void onChanged(ArchData<ApiFavorite> it) {
      favoriteResult.setValue(it);
    }
  }

  /**
   * Each call adds the repository's newly returned LiveData as another source, and earlier sources
   * stay attached. The mediator therefore carries whatever any of them emitted last.
   */
  public final void loadFavorite(long id_, IndexItemTypeEnum type) {
    Observer<ArchData<ApiFavorite>> consumer = new FavoriteObserver();
    favoriteResult.addSource(getSource().fetchFavorite(id_,type),consumer);
  }


  private final class IndexObserver implements Observer<ArchData<PadData<IndexItem>>> {
    @Override
    public final void onChanged(ArchData<PadData<IndexItem>> it) {
      indexResult.setValue(it);
    }
  }

  /**
   * page is passed straight to the repository. The same add-a-source pattern as loadFavorite
   * applies, so results for different pages arrive through the one index mediator.
   */
  public final void loadIndex(IndexItemTypeEnum type,int page){
    Observer<ArchData<PadData<IndexItem>>> consumer = new IndexObserver();
    indexResult.addSource(getSource().fetchIndexItems(type,page),consumer);
  }

  /**
   * A mediator listens to its sources only while it has active observers. A value a source emitted
   * earlier still reaches it once something starts observing.
   */
  private MediatorLiveData<ArchData<ApiFavorite>> favoriteResult = new MediatorLiveData<>();
  private MediatorLiveData<ArchData<PadData<IndexItem>>> indexResult = new MediatorLiveData<>();



  @NotNull
  public final LiveData<ArchData<ApiFavorite>> getFavoriteLiveData() {
    return favoriteResult;
  }

  public final LiveData<ArchData<PadData<IndexItem>>> getIndexLiveData() {
    return indexResult;
  }

  public static final class Companion {
    private Companion() {
    }


    /**
     * ViewModelProviders returns the instance already kept for this fragment, or builds one
     * through the factory wrapping LearnRepository.instance.
     */
    @NotNull
    public final FavoriteViewModel create(@NotNull Fragment act) {
      ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(LearnRepository.instance)).get(FavoriteViewModel.class);
      return (FavoriteViewModel) viewModel;
    }


    @NotNull
    public final FavoriteViewModel create(@NotNull FragmentActivity act) {
      ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(LearnRepository.instance)).get(FavoriteViewModel.class);
      return (FavoriteViewModel) viewModel;
    }
  }

  public static final Companion Companion = new Companion();

  /**
   * The activity's instance, for Kotlin callers (Kotlin reads Companion as the nested class, not
   * as this field).
   */
  @NotNull
  public static FavoriteViewModel of(@NotNull FragmentActivity act) {
    return Companion.create(act);
  }
}
