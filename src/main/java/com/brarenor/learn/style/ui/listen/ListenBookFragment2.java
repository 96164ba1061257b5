package com.brarenor.learn.style.ui.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.b.evaluation.ErrorType;
import com.brarenor.b.evaluation.EvalResult;
import com.brarenor.b.evaluation.EvalType;
import com.brarenor.b.evaluation.EvaluationHelper;
import com.brarenor.base.audio.AudioCallbackAdapter;
import com.brarenor.base.audio.AudioController;
import com.brarenor.base.comment.AudioRecorder;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.base.ui.BaseFragment;
import com.brarenor.base.ui.FragmentUiKt;
import com.brarenor.base.upload.QiniuUploader;
import com.brarenor.base.upload.UploadChildPictureBookAudioWorker;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.base.upload.UploadViewModel;
import com.brarenor.learn.model.Painting;
import com.brarenor.learn.model.PaintingSentence;
import com.brarenor.learn.model.PaintingSentenceWaitSubmit;
import com.brarenor.learn.model.StudyPictureBookType;
import com.brarenor.learn.style.StyleResources;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;
import com.brarenor.learn.style.viewmodel.LearningProcessData;
import com.brarenor.learn.style.viewmodel.PictureBookViewModel;
import com.brarenor.learn.style.widget.ActionCallbacks;
import com.brarenor.learn.style.widget.EnableState;
import com.brarenor.learn.style.widget.ReadPictureBookControlLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * 绘本跟读页: one painting in READ mode. Its sentences are read one after another: the original
 * audio plays, the child records the sentence (Android's recorder, a wav at the evaluator's path),
 * the recording is scored by the speech evaluation and uploaded, and the score and the uploaded
 * audio are kept in the view model for the end report. After the last sentence the book moves on
 * to the next page; the child cannot swipe past the furthest page reached.
 */
public final class ListenBookFragment2 extends BaseFragment implements ActionCallbacks {

    private StudyPictureBookType studyType;
    private Painting painting;
    private int position;
    private PictureBookViewModel viewModel;
    private UploadViewModel uploadViewModel;
    private ArrayList<PaintingSentence> sentences = new ArrayList<>();
    /** Index into sentences of the sentence being read. */
    private int current;
    private AudioRecorder recorder;
    /** Sentence id of the recording being uploaded, with its score. */
    private long uploadingId;
    private int uploadingScore;
    private String uploadingPath;

    private ReadPictureBookControlLayout control;
    private TextView sentenceView;
    private TextView scoreView;

    @Override
    public void initParams() {
        Bundle args = getArguments();
        this.studyType = StudyPictureBookType.valueOf(args.getString("studyType", ""));
        this.painting = Painting.Companion.gson2Painting(args.getString("paintingData"));
        this.position = args.getInt("pos");
        if (painting.getSentences() != null) {
            sentences = painting.getSentences();
        }
    }

    @Override
    public void initViews() {
        FragmentActivity activity = getActivity();
        this.viewModel = PictureBookViewModel.factory.create(activity);
        this.uploadViewModel = UploadViewModel.Companion.obtain(this);
    }

    @Override
    public int getLayoutId() {
        return StyleResources.Layout.yjr_learn_style_frg_lpb_read_book;
    }

    @Override
    public void initEvents() {
        ((SimpleDraweeView) findView(StyleResources.Id.sdvBookPic)).setImageURI(painting.getImage());
        sentenceView = findView(StyleResources.Id.tvSentenceContent);
        scoreView = findView(StyleResources.Id.tvSentenceScore);
        control = findView(StyleResources.Id.readControl);
        control.setClickListener(this);
        control.setControlState(EnableState.DISABLE, EnableState.DISABLE, EnableState.DISABLE_INVISIBLE);
        // Each upload's answer: the key of the uploaded recording goes with the sentence's score
        // into the submit cache of the end report.
        uploadViewModel.getUploadResult().observe(this, result -> {
            if (result.getData() == null) {
                return;
            }
            int progress = result.getData().getFirst();
            if (progress == Integer.MAX_VALUE) {
                viewModel.cacheSubmit(new PaintingSentenceWaitSubmit(uploadingId, result.getData().getSecond(), uploadingScore));
                uploadingPath = null;
            } else if (progress == Integer.MIN_VALUE) {
                FragmentUiKt.showToast(this, result.getData().getSecond());
                queueUpload();
                uploadingPath = null;
            }
        });
    }

    /**
     * The page became visible: goes on with the first sentence not yet read (from the first one
     * when all are read). A painting without sentences moves on after 2 s.
     */
    public final void playSentences() {
        if (sentences.isEmpty()) {
            FragmentUiKt.delayRun$default(this, 2000L, () -> {
                toNextPage();
                return Unit.INSTANCE;
            }, null, 4, null);
            return;
        }
        int next = 0;
        for (int i = 0; i < sentences.size(); i++) {
            if (viewModel.findSentenceState(sentences.get(i)) != null) {
                next = i + 1 < sentences.size() ? i + 1 : 0;
            }
        }
        showSentence(next);
    }

    /**
     * The page left the screen: stops the audio, a recording and pending delays.
     */
    public final void stopPlaying() {
        cancelDisposables();
        AudioController.stop$default(AudioController.instance, null, 1, null);
        if (recorder != null) {
            recorder.stop();
            recorder = null;
            control.stopRecordingAnimation();
        }
    }

    private void showSentence(int index) {
        current = index;
        PaintingSentence sentence = sentences.get(index);
        sentenceView.setText(sentence.getText());
        viewModel.advanceProgress(position, index);
        LearningProcessData state = viewModel.findSentenceState(sentence);
        if (state != null) {
            scoreView.setText(getString(com.brarenor.offline.R.string.yjr_learn_style_read_score, state.getScore()));
            control.showScoreStars(state.getScore(), false);
        } else {
            scoreView.setText("");
            control.setControlState(EnableState.UN_CHANGE, EnableState.UN_CHANGE, EnableState.DISABLE_INVISIBLE);
        }
        playOrigin();
    }

    /**
     * Plays the sentence's audio (the local copy when there is one); recording is possible once it
     * has played.
     */
    private void playOrigin() {
        PaintingSentence sentence = sentences.get(current);
        String audio = TextUtils.isEmpty(sentence.getAudioLocal()) ? sentence.getAudio() : sentence.getAudioLocal();
        control.setControlState(EnableState.ENABLE_ANIM, EnableState.DISABLE, EnableState.UN_CHANGE);
        AudioController.instance.playPath(audio, new AudioCallbackAdapter() {
            @Override
            public void onCompletion() {
                if (getView() != null && recorder == null) {
                    control.setControlState(EnableState.ENABLE, EnableState.ENABLE, EnableState.UN_CHANGE);
                }
            }
        });
    }

    private String wavPath() {
        return FileStorage.instance.getEvaluatorWavPath(sentences.get(current).getText());
    }

    @Override
    public void onOriginVoiceClick() {
        playOrigin();
    }

    @Override
    public void onStartRecord() {
        AudioController.stop$default(AudioController.instance, null, 1, null);
        control.setControlState(EnableState.DISABLE, EnableState.UN_CHANGE, EnableState.DISABLE);
        recorder = new AudioRecorder(new File(wavPath()));
        recorder.start();
    }

    /**
     * Ends the recording and has it scored. A score shows its stars, is kept for the end report
     * and the recording is uploaded; the next sentence follows 1.5 s later. A failed evaluation
     * says so and the sentence can be read again.
     */
    @Override
    public void onStopRecord() {
        if (recorder == null) {
            return;
        }
        recorder.stop();
        recorder = null;
        control.setControlState(EnableState.DISABLE, EnableState.DISABLE, EnableState.UN_CHANGE);
        final PaintingSentence sentence = sentences.get(current);
        final String path = wavPath();
        EvaluationHelper.INSTANCE.evaluate(requireContext(), sentence.getText(), EvalType.SENTENCE, path, "1500", "1500",
                result -> {
                    onEvaluated(sentence, path, result);
                    return Unit.INSTANCE;
                });
    }

    private void onEvaluated(PaintingSentence sentence, String path, EvalResult result) {
        // The end of speech is reported before the result itself.
        if (result.getErrorType() == ErrorType.ON_END_OF_SPEECH || getView() == null) {
            return;
        }
        if (result.getErrorType() != ErrorType.NONE) {
            FragmentUiKt.showToast(this, "没有听清，请再读一遍");
            control.setControlState(EnableState.ENABLE, EnableState.ENABLE, EnableState.UN_CHANGE);
            return;
        }
        int score = result.getScore();
        scoreView.setText(getString(com.brarenor.offline.R.string.yjr_learn_style_read_score, score));
        if (result.getResult() != null) {
            sentenceView.setText(EvaluationHelper.INSTANCE.highlightResult(sentence.getText(), result.getResult()));
        }
        control.setControlState(EnableState.ENABLE, EnableState.ENABLE, EnableState.ENABLE);
        control.showScoreStars(score, true);
        viewModel.cacheSentence(sentence, score, result);
        if (uploadingPath != null) {
            // An earlier upload is still running: this recording goes to the background upload.
            long earlierId = uploadingId;
            int earlierScore = uploadingScore;
            String earlierPath = uploadingPath;
            uploadingId = sentence.getId();
            uploadingScore = score;
            uploadingPath = path;
            queueUpload();
            uploadingId = earlierId;
            uploadingScore = earlierScore;
            uploadingPath = earlierPath;
        } else {
            uploadingId = sentence.getId();
            uploadingScore = score;
            uploadingPath = path;
            uploadViewModel.upload(path, UploadFileType.CHILD_PICTURE_BOOK_AUDIO);
        }
        FragmentUiKt.delayRun$default(this, 1500L, () -> {
            if (current + 1 < sentences.size()) {
                showSentence(current + 1);
            } else {
                toNextPage();
            }
            return Unit.INSTANCE;
        }, null, 4, null);
    }

    /**
     * The recording that could not be uploaded now is uploaded in the background
     * (UploadChildPictureBookAudioWorker, retried until it is up) from a copy of its own, since the
     * sentence's file is recorded over when it is read again; the key it will have goes with the
     * sentence's score into the end report at once.
     */
    private void queueUpload() {
        File recording = new File(uploadingPath);
        if (!recording.isFile()) {
            return;
        }
        String name = org.joda.time.DateTime.now().toString("yyyy-MM-dd_HH-mm-ss_SSS");
        File copy = new File(requireContext().getCacheDir(), "pictureBookAudio/" + name + ".wav");
        try {
            kotlin.io.FilesKt.copyTo(recording, copy, true, 8192);
        } catch (Exception e) {
            return;
        }
        String key = QiniuUploader.INSTANCE.getObjectKey(UploadFileType.CHILD_PICTURE_BOOK_AUDIO, name);
        viewModel.cacheSubmit(new PaintingSentenceWaitSubmit(uploadingId, key, uploadingScore));
        UploadChildPictureBookAudioWorker.Companion.enqueue(requireContext(), copy.getPath(), UploadFileType.CHILD_PICTURE_BOOK_AUDIO, key);
    }

    @Override
    public void onOwnerVoiceClick() {
        if (new File(wavPath()).isFile()) {
            AudioController.instance.playPath(wavPath(), new AudioCallbackAdapter());
        }
    }

    private void toNextPage() {
        if (getActivity() instanceof LearnPictureBookActivity) {
            ((LearnPictureBookActivity) getActivity()).disposeAll();
        }
    }

    @Override
    public void onDestroyView() {
        stopPlaying();
        super.onDestroyView();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The painting travels as its json and the type by its enum name, as PaintingPagerFragment
         * takes them.
         */
        public static ListenBookFragment2 newInstance(StudyPictureBookType type, Painting painting, int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putString("studyType", type.name());
            bundle.putString("paintingData", painting.this2Gson());
            ListenBookFragment2 fragment = new ListenBookFragment2();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
