/*
 * Loads a game homework's pages from LearnRepository and publishes them, together with the current
 * one-based page position and a BorderSide progress state. It also collects per-page answers and
 * submits them with an averaged score and the elapsed seconds. The subcategory is read when
 * loadPages runs, to choose the fetch call, and again when submitHomework runs, so setSubCategory
 * should come first. reset starts the timer and clears the answers, and submitHomework stops the
 * timer. pageIndex, pageCount and maxProgress are set by loadPages and then moved by
 * updatePageIndex.
 */
package com.brarenor.learn.style.viewmodel;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.widget.BorderSide;
import com.brarenor.learn.model.ApiHomeworkDetail;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.learn.model.HomeworkCategory;
import com.brarenor.learn.model.HomeworkSubCategory;
import com.brarenor.learn.model.PlayGameEndData;
import com.brarenor.learn.model.PlayGamePage;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * 玩游戏，页面viewmodel
 */
public final class PlayGameViewModel extends SourceViewModel<LearnRepository> {
  public static final PlayGameViewModelFactory factory = new PlayGameViewModelFactory();
  private final MediatorLiveData<ArchData<ArrayList<PlayGamePage>>> pagesData = new MediatorLiveData<>();

  public static final class PlayGameViewModelFactory {
    private PlayGameViewModelFactory() {
    }

    /**
     * Returns the instance scoped to the activity, so all callers with the same activity share one
     * view model and its state, backed by LearnRepository.instance.
     */
    public final PlayGameViewModel create(
            FragmentActivity act
    ) {
      Intrinsics.checkParameterIsNotNull(act, "act");
      ViewModel viewModel = ViewModelProviders
              .of(act,
                      new ViewModelFactory((ResponseSource) LearnRepository.instance))
              .get(PlayGameViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull((Object) viewModel, "ViewModelProviders.of(ac…ameViewModel::class.java)");
      return (PlayGameViewModel) viewModel;
    }
  }

  public PlayGameViewModel() {
    this(null);
  }

  public PlayGameViewModel(ResponseSource source) {
    super(source);
  }

  public final LiveData<ArchData<ArrayList<PlayGamePage>>> getPages() {
    return pagesData;
  }

  /**
   * One-based page shown to the view; it becomes 0 when updatePageIndex receives pageCount.
   */
  private int pageIndex;
  private int pageCount;//实际页数
  /**
   * Highest one-based position reached; compared in updatePageIndex to tell moving forward from
   * going back.
   */
  private int maxProgress;//达到的最大进度
  private MediatorLiveData<ArchData<Pair<Integer, Integer>>> pageIndexData = new MediatorLiveData<>();

  public final LiveData<ArchData<Pair<Integer, Integer>>> getPageIndexLiveData() {
    return pageIndexData;
  }

  /**
   * Takes a zero-based index. For example, with pageCount 5, index 2 posts (3,5); if maxProgress
   * was 2 it rises to 3 and LEFT is posted. A later index 0 gives 1 < 3, so ALL is posted. After
   * the raise at the first check, exactly one of LEFT or ALL is posted on each call.
   */
  public final void updatePageIndex(int currentPageIndex) {
    if (currentPageIndex == pageCount) {
      pageIndex = 0;
    } else {
      pageIndex = currentPageIndex + 1;
    }
    pageIndexData.setValue(new ArchData<>(new Pair<>(pageIndex, pageCount)));
    //如果当前的点，大于之前达到的最大进度，才会产生需要显示的变化
    //否则，就走退进度状态
    if (currentPageIndex + 1 >= maxProgress) {
      maxProgress = currentPageIndex + 1;
    }
    if (currentPageIndex + 1 == maxProgress) {
      stateData.setValue(new ArchData<>(BorderSide.LEFT));
    }
    if (currentPageIndex + 1 < maxProgress) {
      stateData.setValue(new ArchData<>(BorderSide.ALL));
    }

  }

  private MediatorLiveData<ArchData<ApiHomeworkEnd>> endData = new MediatorLiveData<>();
  /**
   * Rebuilt from records on each submit.
   */
  private final ArrayList<PlayGameEndData> endList = new ArrayList<>();
  /**
   * Answers in call order since the last reset.
   */
  private final ArrayList<PlayGameData> records = new ArrayList<>();
  /**
   * Stored by loadPages; submitHomework sends it.
   */
  private long homeworkId;
  // Which game this is: the play game, or the love pass that plays the same pages.
  private HomeworkSubCategory subCategory = HomeworkSubCategory.FORMAL_PLAY_GAME;

  public final void setSubCategory(HomeworkSubCategory subCategory) {
    this.subCategory = subCategory;
  }


  /**
   * Each repository emission is mapped onto pagesData, the position and the state. A success with
   * 4 pages posts the list, the position (1,4), maxProgress 1 and the state NONE. A missing detail
   * or "list", or a failed parse, posts an error, (0,0) and NONE.
   */
  public final void loadPages(long homeworkId) {
    this.homeworkId = homeworkId;
    LearnRepository repository = (LearnRepository) getSource();
    pagesData.addSource(subCategory == HomeworkSubCategory.FORMAL_NEW_PLAY_GAME ? repository.fetchFormalNewGameHomework(homeworkId) : repository.fetchFormalGameHomework(homeworkId), new Observer<ArchData<? extends ApiHomeworkDetail>>() {
      @Override
      public void onChanged(ArchData<? extends ApiHomeworkDetail> data) {
        if (data == null) {
          // A null emission posts only the error and leaves the position and state as they were.
          pagesData.setValue(ArchData.Companion.error("玩游戏数据为空", 0));
          return;
        }
        if (data.getData() == null || data.getData().getDetail() == null || !data.getData().getDetail().has("list")) {
          pagesData.setValue(ArchData.Companion.error("玩游戏数据为空", 0));
          pageIndexData.setValue(new ArchData<>(new Pair<>(0, 0)));
          stateData.setValue(new ArchData<>(BorderSide.NONE));
          return;
        }
        ArrayList<PlayGamePage> list = null;
        try {
          // Any parse exception is printed and leaves list null, so the failure branch below
          // handles it.
          list = new Gson().fromJson(data.getData().getDetail().get("list"), new PlayGamePageListType().getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (list == null) {
          pagesData.setValue(ArchData.Companion.error("玩游戏数据为空", 0));
          pageIndexData.setValue(new ArchData<>(new Pair<>(0, 0)));
          stateData.setValue(new ArchData<>(BorderSide.NONE));
          return;
        }
        pagesData.setValue(new ArchData<ArrayList<PlayGamePage>>(list));
        pageIndex = 1;
        pageCount = list.size();
        pageIndexData.setValue(new ArchData<>(new Pair<>(pageIndex, pageCount)));
        maxProgress = 1;
        stateData.setValue(new ArchData<>(BorderSide.NONE));
      }
    });
  }

  /**
   * Score -1, empty audio and chooseItemId -1 mean "absent"; submitHomework turns them into null.
   */
  public final void addRecord(long gamePageId, String type, int score, String audio, long chooseItemId) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(audio, "audio");
    records.add(new PlayGameData(gamePageId, type, score, audio, chooseItemId));
  }

  /**
   * Mask bits 4, 8 and 16 replace score, audio and chooseItemId with -1, "" and -1. For example,
   * mask 12 blanks score and audio but keeps chooseItemId.
   */
  public static void addRecordDefaults(PlayGameViewModel viewModel, long gamePageId, String type, int score, String audio, long chooseItemId, int mask, Object marker) {
    if ((mask & 4) != 0) {
      score = -1;
    }
    if ((mask & 8) != 0) {
      audio = "";
    }
    if ((mask & 16) != 0) {
      chooseItemId = -1;
    }
    viewModel.addRecord(gamePageId, type, score, audio, chooseItemId);
  }

  public final LiveData<ArchData<ApiHomeworkEnd>> getEndLiveData() {
    return endData;
  }

  /**
   * Only records with a score other than -1 count toward the average. For scores 80, -1 and 91,
   * taskCount is 2 and the sum is 171, so integer division sends 85.
   */
  public final void submitHomework() {
    markEndTime();
    // A submit sends this run's answers only, also when an earlier submit failed.
    endList.clear();
    int taskCount = 0;//有得分的题目数量
    int scoreSum = 0;
    for (PlayGameData playGameData : records) {
      if (-1 != playGameData.getScore()) {
        taskCount++;
        scoreSum += playGameData.getScore();
      }
      endList.add(new PlayGameEndData(playGameData.getGamePageId(), playGameData.getType(), -1 == playGameData.getChooseItemId() ? null : playGameData.getChooseItemId(), TextUtils.isEmpty(playGameData.getAudio()) ? null : playGameData.getAudio(), -1 == playGameData.getScore() ? null : playGameData.getScore()));
    }
    // With no scored records, 60 is sent.
    int score = taskCount == 0 ? 60 : scoreSum / taskCount;
    // Each submit adds a new source, and endData forwards every result it emits.
    endData.addSource(((LearnRepository) getSource()).submitHomeworkEnd(homeworkId, HomeworkCategory.FORMAL, subCategory, getDurationSeconds(), score, endList), new Observer<ArchData<ApiHomeworkEnd>>() {
      @Override
      public void onChanged(ArchData<ApiHomeworkEnd> data) {
        endData.setValue(data);
      }
    });
  }

  /**
   * Call before a run so that the duration and the answers cover only that run.
   */
  public final void reset() {
    markStartTime();
    records.clear();
  }

  private long startTime;

  public void markStartTime() {
    startTime = System.currentTimeMillis();
  }

  public void markEndTime() {
    endTime = System.currentTimeMillis();
  }

  /**
   * Truncates to whole seconds, so 65999 ms gives 65. It needs markStartTime before markEndTime;
   * otherwise the difference is measured from 0.
   */
  public long getDurationSeconds() {
    return (endTime - startTime) / 1000;
  }

  private long endTime;

  /**
   * NONE after a load, LEFT at the furthest page reached, ALL when the user is behind it.
   */
  private MediatorLiveData<ArchData<BorderSide>> stateData = new MediatorLiveData<>();

  public final LiveData<ArchData<BorderSide>> getStateLiveData() {
    return stateData;
  }
}
