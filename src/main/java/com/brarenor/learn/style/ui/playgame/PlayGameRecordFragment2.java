/*
 * Runs one game page on which the child hears a prompt, records a spoken MP3 answer, hears the
 * page's first item audio, and then uploads the recording and submits it. startAnswering waits 1 s
 * and calls playPromptAndRecord(true). That plays the prompt, then a start cue, then calls
 * startRecording 300 ms later, which also arms a 10 s auto-stop. A manual or timed stop plays a
 * stop cue, then runs playItemAudio and uploadAudioAnswer. The upload observer set in
 * onActivityCreated submits the answer and moves to the next page. Every audio callback checks the
 * shared paused flag, so stopPlayback halts the chain at its next step.
 */
package com.brarenor.learn.style.ui.playgame;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.base.upload.UploadViewModel;
import com.brarenor.base.audio.AudioCallback;
import com.brarenor.base.audio.AudioCallbackAdapter;
import com.brarenor.base.audio.AudioController;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.learn.model.PlayGamePage;
import com.brarenor.learn.model.PlayGamePageItem;
import com.brarenor.offline.R;
import com.brarenor.learn.style.ui.playgame.PlayGameActivity;
import com.brarenor.learn.style.viewmodel.PlayGameViewModel;
import com.brarenor.learn.style.widget.ActionCallbacks;
import com.brarenor.learn.style.widget.EnableState;
import com.brarenor.learn.style.widget.ReadPictureBookControlLayout;
import com.brarenor.mp3recorder.MP3Recorder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayGameRecordFragment2 extends PlayGameBaseFragment {

  /**
   * Shared builder, the way shown to create this fragment with its page argument.
   */
  public static final PlayGameRecordFragment2.Factory FACTORY = new PlayGameRecordFragment2.Factory((DefaultConstructorMarker) null);
  private static final int MAX_RECORD_SECONDS = 60;
  private UploadViewModel uploadViewModel;
  /**
   * Set by stopPlayback and cleared by startAnswering; each queued prompt, cue or timer callback
   * checks it and does nothing while it is true.
   */
  private boolean paused;
  /**
   * Once true, startAnswering no longer starts the automatic prompt, so a finished page is not
   * asked again.
   */
  private boolean submitted;
  /**
   * Set when the upload begins; afterwards playPromptAndRecord keeps the third control disabled
   * instead of leaving it unchanged.
   */
  private boolean timedOut;
  // Pending auto-stop of the current recording.
  private io.reactivex.disposables.Disposable timeoutTask;
  private HashMap _$_findViewCache;
  /**
   * Each delegate builds its value on first access and keeps it, so the views must exist before
   * the first getter call.
   */
  private final Lazy subjectControl$delegate;
  private final Lazy qmuiProgressBar$delegate;
  private final Lazy mP3Recorder$delegate;

  public static final class Factory {

    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Stores the page as a JSON string under the "playGamePage" key; a null page throws before any
     * fragment is created.
     */
    public final PlayGameRecordFragment2 newInstance(PlayGamePage playGamePage) {
      Intrinsics.checkParameterIsNotNull(playGamePage, "playGamePage");
      final Bundle bundle = new Bundle();
      bundle.putString("playGamePage", playGamePage.this2GsonStr());
      final PlayGameRecordFragment2 fragment = new PlayGameRecordFragment2();
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  public PlayGameRecordFragment2() {
    subjectControl$delegate = LazyKt.lazy(new Function0<ReadPictureBookControlLayout>() {
      @Override
      public final ReadPictureBookControlLayout invoke() {
        return (ReadPictureBookControlLayout) findView(R.id.subjectControl);
      }
    });
    qmuiProgressBar$delegate = LazyKt.lazy(new Function0<QMUIProgressBar>() {
      @Override
      public final QMUIProgressBar invoke() {
        return (QMUIProgressBar) findView(R.id.qmuiProgressBar);
      }
    });
    mP3Recorder$delegate = LazyKt.lazy(new Function0<MP3Recorder>() {
      @Override
      public final MP3Recorder invoke() {
        // Writes to the same path that is later played back by onOwnerVoiceClick and uploaded by
        // uploadAudioAnswer.
        return new MP3Recorder(new File(getAnswerCacheKey()));
      }
    });
  }

  private final ReadPictureBookControlLayout getSubjectControl() {
    return (ReadPictureBookControlLayout) subjectControl$delegate.getValue();
  }

  private final QMUIProgressBar getQmuiProgressBar() {
    return (QMUIProgressBar) qmuiProgressBar$delegate.getValue();
  }

  private final MP3Recorder getMP3Recorder() {
    return (MP3Recorder) mP3Recorder$delegate.getValue();
  }

  @Override
  public void initViews() {
    super.initViews();
    // Must be assigned before onActivityCreated registers its observer and before
    // uploadAudioAnswer runs; both throw if it is still unset.
    uploadViewModel = UploadViewModel.Companion.obtain((Fragment) this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.yjr_learn_style_frg_play_game_record_audio;
  }

  @Override
  public void initEvents() {
    super.initEvents();
    getSubjectControl().setClickListener((ActionCallbacks) (new ActionCallbacks() {
      // Starts recording.
      @Override
      public void onStartRecord() {
        PlayGameRecordFragment2.this.startRecording();
      }

      // Stops recording, then plays the item audio and uploads the answer.
      @Override
      public void onStopRecord() {
        // Cancels the pending 10 s auto-stop, so the stop cue, item audio and upload do not run a
        // second time after this manual stop.
        final io.reactivex.disposables.Disposable task = timeoutTask;
        if (task != null) {
          task.dispose();
        }

        getSubjectControl().setControlState(EnableState.ENABLE, EnableState.UN_CHANGE, EnableState.UN_CHANGE);
        getSubjectControl().stopRecordingAnimation();
        // The recorder is stopped before the stop cue, so the file is complete before the upload
        // that follows the item audio.
        resetRecording();
        AudioController.instance.play((Context) PlayGameRecordFragment2.this.getActivity(), R.raw.yjr_learn_style_record_voice_stop, (AudioCallback) (new AudioCallbackAdapter() {
          @Override
          public void onCompletion() {
            super.onCompletion();
            playItemAudio();
          }
        }));
      }

      // Replays the prompt without starting a recording.
      @Override
      public void onOriginVoiceClick() {
        PlayGameRecordFragment2.this.playPromptAndRecord(false);
      }

      // Plays back the recorded answer.
      @Override
      public void onOwnerVoiceClick() {
        // Blocks the first two controls while the answer plays; both are enabled again only when
        // playback completes.
        getSubjectControl().setControlState(EnableState.DISABLE, EnableState.DISABLE, EnableState.UN_CHANGE);
        // Any prompt or cue still playing is cut off so it does not overlap the recorded answer.
        AudioController.stop$default(AudioController.instance, null, 1, null);
        AudioController.instance.playPath(getAnswerCacheKey(), (AudioCallback) (new AudioCallbackAdapter() {
          @Override
          public void onCompletion() {
            super.onCompletion();
            getSubjectControl().setControlState(EnableState.ENABLE, EnableState.ENABLE, EnableState.UN_CHANGE);
          }
        }));
      }
    }));
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  @Override
  public void startAnswering() {
    paused = false;
    onInitPlaceholder();
    // A submitted page only clears paused here; all three controls stay as they are and no prompt
    // plays.
    if (!submitted) {
      getSubjectControl().setControlState(EnableState.DISABLE, EnableState.DISABLE, EnableState.DISABLE);
      FragmentUiKt.delayRun$default(this, 1000L, new Function0<Unit>() {
        @Override
        public final Unit invoke() {
          PlayGameRecordFragment2.this.playPromptAndRecord(true);
          return Unit.INSTANCE;
        }
      }, null, 4, null);
    }
  }

  @Override
  public void stopPlayback() {
    // Set before stopping audio so callbacks that are already queued see it and stop the chain.
    paused = true;
    AudioController.stop$default(AudioController.instance, null, 1, null);
    final io.reactivex.disposables.Disposable task = timeoutTask;
    if (task != null) {
      task.dispose();
    }
    // The partial recording is stopped but not uploaded; startAnswering restarts from the prompt
    // if nothing was submitted.
    resetRecording();
    getSubjectControl().setControlState(EnableState.ENABLE, EnableState.UN_CHANGE, EnableState.UN_CHANGE);
    getSubjectControl().stopRecordingAnimation();
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    UploadViewModel viewModel = uploadViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mUploadViewModel");
    }

    viewModel.getUploadResult().observe((LifecycleOwner) this, (Observer) (new Observer<ArchData<Pair<Integer, String>>>() {
      @Override
      public final void onChanged(ArchData<Pair<Integer, String>> result) {
        BaseFragment.handleResult$default(PlayGameRecordFragment2.this, result, null, new Function1<Pair<Integer, String>, Unit>() {
          @Override
          public final Unit invoke(Pair<Integer, String> it) {
            handleUploadResult(it);
            return Unit.INSTANCE;
          }

          // First is the progress, or Integer.MIN_VALUE on failure and Integer.MAX_VALUE when done.
          public final void handleUploadResult(Pair<Integer, String> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            com.orhanobut.logger.Logger.d("upload it=" + it);
            // For example, (55, "") sets the bar to 55, (5, "") is ignored, and
            // (Integer.MAX_VALUE, s) fills the bar, hides it 1 s later and submits s as the
            // answer.
            switch (((Number) it.getFirst()).intValue()) {
              case -2147483648:
                // On failure an empty second value shows a fixed fallback message; otherwise the
                // second value is shown as the message.
                if (TextUtils.isEmpty((CharSequence) it.getSecond())) {
                  FragmentUiKt.showToast(PlayGameRecordFragment2.this, "很抱歉，录音上传失败！请重试");
                  return;
                }

                FragmentUiKt.showToast(PlayGameRecordFragment2.this, (String) it.getSecond());
                break;
              case 2147483647:
                getQmuiProgressBar().setProgress(100, true);
                FragmentUiKt.delayRun$default(PlayGameRecordFragment2.this, 1000L, new Function0<Unit>() {
                  @Override
                  public final Unit invoke() {
                    getQmuiProgressBar().setVisibility(View.GONE);
                    return Unit.INSTANCE;
                  }
                }, null, 4, null);
                PlayGameRecordFragment2.this.submitAnswer((String) it.getSecond());
                break;
              default:
                // uploadAudioAnswer starts the bar at 10, so values up to 10 are skipped to keep
                // the bar from moving back.
                if (((Number) it.getFirst()).intValue() > 10) {
                  getQmuiProgressBar().setProgress(((Number) it.getFirst()).intValue(), true);
                }
            }

          }
        }, 2, null);
      }
    }));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  private final void playPromptAndRecord(final boolean autoRecord) {
    if (paused) {
      return;
    }
    // While the prompt plays the second control is disabled, and after an upload has started the
    // third is disabled as well.
    getSubjectControl().setControlState(EnableState.ENABLE, EnableState.DISABLE,
        timedOut ? EnableState.DISABLE : EnableState.UN_CHANGE);
    AudioController.stop$default(AudioController.instance, null, 1, null);
    AudioController audioController = AudioController.instance;
    String audio;
    // Prefer the locally cached prompt audio.
    if (TextUtils.isEmpty((CharSequence) getPlayGamePage().getAudioLocal())) {
      audio = getPlayGamePage().getAudio();
    } else {
      audio = getPlayGamePage().getAudioLocal();
      if (audio == null) {
        Intrinsics.throwNpe();
      }
    }
    audioController.playPath(audio, (AudioCallback) (new AudioCallbackAdapter() {
      @Override
      public void onCompletion() {
        // The check is repeated because stopPlayback may have run while the prompt was playing.
        if (PlayGameRecordFragment2.this.paused) {
          return;
        }
        getSubjectControl().setControlState(EnableState.ENABLE, EnableState.ENABLE,
            timedOut ? EnableState.DISABLE : EnableState.UN_CHANGE);
        // With autoRecord false, as from onOriginVoiceClick, the chain ends once the controls are
        // enabled again.
        if (autoRecord) {
          AudioController.instance.play((Context) PlayGameRecordFragment2.this.getActivity(), R.raw.yjr_learn_style_record_voice_start, (AudioCallback) (new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
              if (PlayGameRecordFragment2.this.paused) {
                return;
              }
              FragmentUiKt.delayRun$default(PlayGameRecordFragment2.this, 300L, new Function0<Unit>() {
                @Override
                public final Unit invoke() {
                  startRecording();
                  getSubjectControl().startRecordingAnimation();
                  return Unit.INSTANCE;
                }
              }, null, 4, null);
            }
          }));
        }
      }
    }));
  }

  private final void submitAnswer(String answer) {
    // Set before the record is added, so a startAnswering call during the 1.5 s wait does not
    // prompt again.
    submitted = true;
    PlayGameViewModel.addRecordDefaults(getPlayGameViewModel(), getPlayGamePage().getId(), getPlayGamePage().getType(), 60, answer, 0L, 16, null);
    // The next page opens 1.5 s later, and only when the host is a game screen.
    FragmentUiKt.delayRun$default(this, 1500L, new Function0<Unit>() {
      @Override
      public final Unit invoke() {
        FragmentUiKt.withActivity(PlayGameRecordFragment2.this, new Function1<FragmentActivity, Unit>() {
          @Override
          public final Unit invoke(FragmentActivity it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            if (it instanceof PlayGameHost) {
              ((PlayGameHost) it).nextPage();
            }
            return Unit.INSTANCE;
          }
        });
        return Unit.INSTANCE;
      }
    }, null, 4, null);
  }

  private final void startRecording() {
    if (!paused) {
      // Only one auto-stop may be pending, so any earlier one is cancelled before a new one is
      // scheduled.
      final io.reactivex.disposables.Disposable task = timeoutTask;
      if (task != null) {
        task.dispose();
      }

      // Stop automatically after the recording time limit.
      this.timeoutTask = TimeKt.runDelayed(10000L, new Function0<Unit>() {
        @Override
        public final Unit invoke() {
          // Fires 10 000 ms after recording starts and repeats the manual stop sequence; if paused
          // is true by then, nothing happens.
          if (!PlayGameRecordFragment2.this.paused) {
            getSubjectControl().setControlState(EnableState.ENABLE, EnableState.UN_CHANGE, EnableState.UN_CHANGE);
            getSubjectControl().stopRecordingAnimation();
            resetRecording();
            AudioController.instance.play((Context) PlayGameRecordFragment2.this.getActivity(), R.raw.yjr_learn_style_record_voice_stop, (AudioCallback) (new AudioCallbackAdapter() {
              @Override
              public void onCompletion() {
                super.onCompletion();
                playItemAudio();
              }
            }));
          }
          return Unit.INSTANCE;
        }
      }, null, 2, null);
      // During recording the first and third controls are disabled and the second is left as it
      // is.
      getSubjectControl().setControlState(EnableState.DISABLE, EnableState.UN_CHANGE, EnableState.DISABLE);
      getMP3Recorder().start2();
    }

  }

  private final void playItemAudio() {
    // Only the first item is used: if the list is null or empty, or the first item has no audio,
    // the upload starts at once; otherwise it starts when that audio finishes.
    if (getPlayGamePage().getItems() != null) {
      List<PlayGamePageItem> items = getPlayGamePage().getItems();
      if (items == null || items.size() != 0) {
        List<PlayGamePageItem> currentItems = getPlayGamePage().getItems();
        if (currentItems == null) {
          Intrinsics.throwNpe();
        }
        PlayGamePageItem item = currentItems.get(0);
        if (!TextUtils.isEmpty((CharSequence) item.getAudio())) {
          AudioController.instance.playPath(item.getAudio(), (AudioCallback) (new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
              super.onCompletion();
              PlayGameRecordFragment2.this.uploadAudioAnswer();
            }
          }));
          return;
        }
      }
    }
    uploadAudioAnswer();
  }

  private final void uploadAudioAnswer() {
    // Both flags are set before the upload, so later prompt replays keep the third control
    // disabled and startAnswering does not restart the page.
    timedOut = true;
    submitted = true;
    getQmuiProgressBar().setVisibility(View.VISIBLE);
    // The bar is reset to 0 and then shows 10 at once; the result handler treats 10 as the floor.
    getQmuiProgressBar().setProgress(0, false);
    getQmuiProgressBar().setProgress(10, false);
    // The upload of the answer file starts 300 ms after the progress bar appears.
    FragmentUiKt.delayRun$default(this, 300L, new Function0<Unit>() {
      @Override
      public final Unit invoke() {
        UploadViewModel viewModel = uploadViewModel;
        if (viewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mUploadViewModel");
        }
        viewModel.upload(getAnswerCacheKey(), UploadFileType.CHILD_HOMEWORK_AUDIO);
        return Unit.INSTANCE;
      }
    }, null, 4, null);
  }

  private final void resetRecording() {
    getMP3Recorder().stop();
    getSubjectControl().showScoreStars(-1, false);
  }

  private final String getAnswerCacheKey() {
    // Gives each page its own file: page id 42 asks getExamAudioPath for "examId-42", and
    // recording that page again reuses the same path.
    return FileStorage.instance.getExamAudioPath("examId-" + getPlayGamePage().getId());
  }

  private final void onInitPlaceholder() {
  }
}
