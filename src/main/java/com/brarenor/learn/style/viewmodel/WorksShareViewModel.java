/*
 * Fetches works-share data for a single id through the LearnRepository source and exposes it as
 * LiveData. requestWorksShare registers the repository's LiveData as a source of a single
 * MediatorLiveData. That mediator's observer copies each ArchData into it unchanged, and callers
 * observe it through getShareLiveData. Unlike ShareViewModel, no item type is passed. One instance
 * per activity comes from Companion.create or of.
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
import com.brarenor.learn.model.ApiWorksShare;

import org.jetbrains.annotations.NotNull;

public final class WorksShareViewModel extends SourceViewModel<LearnRepository> {

  public WorksShareViewModel() {
    this(null);
  }

  public WorksShareViewModel(ResponseSource t) {
    super(t);
  }


  private final class WorksShareObserver implements Observer<ArchData<ApiWorksShare>> {
    @Override
    public final void onChanged(ArchData<ApiWorksShare> it) {
      shareResult.setValue(it);
    }
  }

  /**
   * Repeated calls add further sources without removing old ones, so the LiveData holds the most
   * recent emission from any of them.
   */
  public final void requestWorksShare(long id_) {
    Observer<ArchData<ApiWorksShare>> consumer = new WorksShareObserver();
    shareResult.addSource(getSource().fetchWorksShare(id_),consumer);
  }

  private MediatorLiveData<ArchData<ApiWorksShare>> shareResult = new MediatorLiveData<>();



  @NotNull
  public final LiveData<ArchData<ApiWorksShare>> getShareLiveData() {
    return shareResult;
  }

  public static final class Companion {
    private Companion() {
    }


    @NotNull
    public final WorksShareViewModel create(@NotNull FragmentActivity act) {
      // Returns the activity's existing instance, or creates one through a factory over
      // LearnRepository.instance.
      ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(LearnRepository.instance)).get(WorksShareViewModel.class);
      return (WorksShareViewModel) viewModel;
    }
  }

  public static final Companion Companion = new Companion();

  /**
   * The activity's instance, for Kotlin callers (Kotlin reads Companion as the nested class, not
   * as this field).
   */
  @NotNull
  public static WorksShareViewModel of(@NotNull FragmentActivity act) {
    return Companion.create(act);
  }
}
