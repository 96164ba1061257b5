/*
 * Fetches a homework's detail and turns its JSON list into SingleAnimation objects. It also
 * measures how long the animations were watched, submits that duration, and forwards playback to a
 * TV through a CastManager. homeworkId is shared state: loadAnimations or setup sets it, and
 * submitAnimationTime reads it later. onDlnaPlayData reads the loaded animation list back to mark
 * the animation the TV reports. Results go out through three LiveData: the parsed list, the submit
 * message and the cast play data.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.learn.model.ApiHomeworkDetail;
import com.brarenor.learn.model.HomeworkCategory;
import com.brarenor.learn.model.HomeworkSubCategory;
import com.brarenor.learn.model.SingleAnimation;
import com.brarenor.lebo.CastManager;
import com.brarenor.lebo.DlnaPlayData;
import com.brarenor.model.ApiHomeworkSubmit;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class HomeworkAnimationViewModel extends SourceViewModel<LearnRepository> {
  /**
   * Wall-clock millisecond stamps from startTimer and stopTimer; getDuration turns their
   * difference into seconds.
   */
  private  long startTime;
  private  long endTime;
  private long homeworkId;

  public HomeworkAnimationViewModel() {
    this(null);
  }

  public HomeworkAnimationViewModel(ResponseSource t) {
    super(t);
  }


  private final class AnimationListObserver implements Observer<ArchData<ApiHomeworkDetail>> {
    @Override
    public final void onChanged(ArchData<ApiHomeworkDetail> it) {
      // Any missing link in this chain, or a detail object without a list key, ends in the same
      // empty-list error.
      if(it == null || it.getData() == null || it.getData().getDetail() == null || !it.getData().getDetail().has("list")){
        animationList.setValue(ArchData.Companion.error(ArchData.Companion,"动画列表为空",0,2,null));
        return;
      }
      JsonObject detail = it.getData().getDetail();
      ArrayList<SingleAnimation> singleAnimations = null;
      // A parse failure is printed and posts an error result instead of a list.
      try{
        // A list key holding a non-array value also throws here, from the JsonArray cast, and
        // takes the catch path.
        singleAnimations = new Gson().fromJson(detail.getAsJsonArray("list"), new SingleAnimationListToken().getType());
      }catch (Exception e){
        e.printStackTrace();
        animationList.setValue(ArchData.Companion.error(ArchData.Companion,"动画列表解析失败",0,2,null));
        return;
      }
      // A null parse result is reported the same way as a missing list.
      if (singleAnimations == null) {
        animationList.setValue(ArchData.Companion.error(ArchData.Companion,"动画列表为空",0,2,null));
        return;
      }

      animationList.setValue(new ArchData(singleAnimations));
    }
  }

  public final void loadAnimations(long homeworkId) {
    // Stored for submitAnimationTime, which submits against whichever id was set last, by this
    // method or by setup.
    this.homeworkId = homeworkId;
    Observer<ArchData<ApiHomeworkDetail>> consumer = new AnimationListObserver();
    animationList.addSource(getSource().fetchFormalAnimationHomework(homeworkId),consumer);
  }

  private MediatorLiveData<ArchData<ArrayList<SingleAnimation>>> animationList = new MediatorLiveData<>();



  @NotNull
  public final LiveData<ArchData<ArrayList<SingleAnimation>>> getAnimationListLiveData() {
    return animationList;
  }

  private final MediatorLiveData<ArchData<ApiHomeworkSubmit>> message = new MediatorLiveData<>();

  public final LiveData<ArchData<ApiHomeworkSubmit>> getMessageLiveData() {
    return message;
  }


  public final void submitAnimationTime(){
    // Stamping endTime first makes the submitted duration cover everything up to this call.
    stopTimer();
    message.addSource(getSource().submitHomeworkDuration(homeworkId,
            HomeworkCategory.FORMAL,
            HomeworkSubCategory.FORMAL_WATCH_ANIMATION,
            this.getDuration()), new Observer<ArchData<ApiHomeworkSubmit>>() {
      @Override
      public void onChanged(ArchData<ApiHomeworkSubmit> it) {
        message.setValue(it);
      }
    });
  }

  private CastManager castManager;
  private final MediatorLiveData<ArchData<CastPlayData>> playData = new MediatorLiveData<>();

  /** The homework whose animations are watched, and the casting that plays them on a TV. */
  public final void setup(long homeworkId, CastManager castManager) {
    this.homeworkId = homeworkId;
    this.castManager = castManager;
  }

  /** What plays on the TV, for the player to show. */
  public final LiveData<ArchData<CastPlayData>> playData() {
    return playData;
  }

  /** Plays on the connected TV what the player plays. */
  public final void syncPlay(DlnaPlayData data) {
    // Without a prior setup, castManager is null and the call does nothing; a null data is ignored
    // too.
    if (castManager != null && data != null) {
      castManager.play(data);
    }
  }

  /** The TV reports what it plays: the homework's animation of that video is marked as playing. */
  public final void onDlnaPlayData(DlnaPlayData data) {
    // Reads the list loaded earlier. If nothing has loaded yet, an empty list is still posted.
    ArchData<ArrayList<SingleAnimation>> loaded = animationList.getValue();
    ArrayList<CastAnimation> list = new ArrayList<>();
    if (loaded != null && loaded.getData() != null) {
      for (SingleAnimation animation : loaded.getData()) {
        // An animation is flagged only when its video string equals the reported URL, so zero or
        // several can be flagged.
        list.add(new CastAnimation(animation, animation.getVideo().equals(data.getUrl())));
      }
    }
    // postValue lets this run off the main thread. The last argument is true only when the
    // reported position is above zero.
    playData.postValue(new ArchData<>(new CastPlayData(list, true, data.getDeviceName(), data.getPosition() > 0)));
  }

  /**
   * Must run before stopTimer. If it never runs, startTime stays 0 and the duration becomes the
   * whole epoch time in seconds.
   */
  public void startTimer(){
    this.startTime= System.currentTimeMillis();
  }
  public void stopTimer(){
    this.endTime = System.currentTimeMillis();
  }
  /**
   * Integer division truncates: stamps of 10000 ms and 75500 ms give 65500 / 1000 = 65 seconds.
   */
  public long getDuration(){
    return (endTime - startTime)/1000;
  }

  public static final class Companion {
    private Companion() {
    }


    @NotNull
    public final HomeworkAnimationViewModel create(@NotNull FragmentActivity act) {
      // Returns the instance kept for this activity, creating it on first use through a factory
      // over LearnRepository.instance.
      ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(LearnRepository.instance)).get(HomeworkAnimationViewModel.class);
      return (HomeworkAnimationViewModel) viewModel;
    }
  }

  public static final Companion Companion = new Companion();

  /** For Kotlin callers, which name the class: hands on to {@link Companion#create}. */
  public static HomeworkAnimationViewModel of(@NotNull FragmentActivity act) {
    return Companion.create(act);
  }
}
