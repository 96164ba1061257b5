/*
 * Fetches share content for one item, identified by id and IndexItemTypeEnum, through the
 * LearnRepository source and exposes it as LiveData. requestShare registers the repository's
 * LiveData as a source of a single MediatorLiveData. That mediator's observer copies each ArchData
 * into it unchanged, and callers observe it through getShareLiveData. One instance per activity
 * comes from Companion.create or of.
 */
package com.brarenor.learn.style.viewmodel;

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
import com.brarenor.learn.model.ApiShare;
import com.brarenor.learn.model.IndexItemTypeEnum;

import org.jetbrains.annotations.NotNull;

public final class ShareViewModel extends SourceViewModel<LearnRepository> {

  public ShareViewModel() {
    this(null);
  }

  public ShareViewModel(ResponseSource t) {
    super(t);
  }


  private final class ShareObserver implements Observer<ArchData<ApiShare>> {
    @Override
    public final void onChanged(ArchData<ApiShare> it) {
      shareResult.setValue(it);
    }
  }

  /**
   * Repeated calls add further sources without removing old ones, so the LiveData holds the most
   * recent emission from any of them.
   */
  public final void requestShare(long id_, IndexItemTypeEnum type) {
    Observer<ArchData<ApiShare>> consumer = new ShareObserver();
    shareResult.addSource(getSource().fetchShare(id_,type),consumer);
  }

  private MediatorLiveData<ArchData<ApiShare>> shareResult = new MediatorLiveData<>();



  public final LiveData<ArchData<ApiShare>> getShareLiveData() {
    return shareResult;
  }

  public static final class Companion {
    private Companion() {
    }


    @NotNull
    public final ShareViewModel create(@NotNull FragmentActivity act) {
      // Returns the activity's existing instance, or creates one through a factory over
      // LearnRepository.instance.
      ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(LearnRepository.instance)).get(ShareViewModel.class);
      return (ShareViewModel) viewModel;
    }
  }

  public static final Companion Companion = new Companion();

  /**
   * The activity's instance, for Kotlin callers (Kotlin reads Companion as the nested class, not
   * as this field).
   */
  @NotNull
  public static ShareViewModel of(@NotNull FragmentActivity act) {
    return Companion.create(act);
  }
}
