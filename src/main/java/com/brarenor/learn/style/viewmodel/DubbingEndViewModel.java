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
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.model.DubbingEndBean;
import com.brarenor.model.HomeworkDubbingSubmit;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * View model of the dubbing publish and share pages. Publishing uploads the mixed audio and reports
 * the end of the dubbing; the share page loads a published work's share card. Both answers arrive
 * through observeEndResult.
 */
public final class DubbingEndViewModel extends SourceViewModel<LearnRepository> {

  public DubbingEndViewModel() {
    this(null);
  }

  public DubbingEndViewModel(ResponseSource t) {
    super(t);
  }

  private final MediatorLiveData<ArchData<DubbingEndBean>> endResult = new MediatorLiveData<>();

  private final class EndObserver implements Observer<ArchData<DubbingEndBean>> {
    @Override
    public final void onChanged(ArchData<DubbingEndBean> it) {
      endResult.setValue(it);
    }
  }

  /**
   * The score sent is the average score of the dubbing's recorded sentences (the mixed rows), read
   * from the database on the IO thread; 0 when none is stored.
   */
  public final void submitRecord(final long dubbingId, final String resultPath) {
    averageScore(dubbingId, (Integer score) -> endResult.addSource(getSource().uploadDubbingAudio(dubbingId, score, resultPath), new EndObserver()));
  }

  /**
   * Hands the dubbing in as homework homeworkId's dubbing task (duration in seconds), scored as
   * submitRecord scores it; the answer arrives through observeHomeworkResult.
   */
  public final void submitHomework(final long homeworkId, final long duration, final long dubbingId, final String resultPath) {
    averageScore(dubbingId, (Integer score) -> homeworkResult.addSource(getSource().submitDubbingHomework(homeworkId, duration, score, dubbingId, resultPath), homeworkResult::setValue));
  }

  private void averageScore(final long dubbingId, final io.reactivex.functions.Consumer<Integer> then) {
    RxSubscribeKt.subscribeOnIo(emitter -> {
      List<SettingEntity> audios = AppDatabase.Companion.settingDao().getByDubbingId(dubbingId);
      int total = 0;
      int count = 0;
      if (audios != null) {
        for (SettingEntity audio : audios) {
          if (Boolean.TRUE.equals(audio.enabled)) {
            total += audio.retries != null ? audio.retries : 0;
            count++;
          }
        }
      }
      emitter.onNext(count == 0 ? 0 : total / count);
    }, then);
  }

  /**
   * Loads the share card of a published work (its mixing id).
   */
  public final void loadDubbingEnd(long workId) {
    endResult.addSource(getSource().fetchDubbingEnd(workId), new EndObserver());
  }

  @NotNull
  public final LiveData<ArchData<DubbingEndBean>> observeEndResult() {
    return endResult;
  }

  private final MediatorLiveData<ArchData<HomeworkDubbingSubmit>> homeworkResult = new MediatorLiveData<>();

  @NotNull
  public final LiveData<ArchData<HomeworkDubbingSubmit>> observeHomeworkResult() {
    return homeworkResult;
  }

  public static final class Companion {
    private Companion() {
    }

    @NotNull
    public final DubbingEndViewModel getViewModel(@NotNull FragmentActivity act) {
      ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(LearnRepository.instance)).get(DubbingEndViewModel.class);
      return (DubbingEndViewModel) viewModel;
    }
  }

  public static final Companion Companion = new Companion();

  /** The same as Companion.getViewModel, for Kotlin callers. */
  public static DubbingEndViewModel getViewModel(FragmentActivity act) {
    return Companion.getViewModel(act);
  }
}
