/*
 * Holds the state of one picture-book session (listening, reading aloud, a work replay, or
 * homework) and publishes it to the screen as LiveData. loadPictureBook fetches the book for the
 * chosen mode and fills each sentence's local audio path from the download table on an IO thread.
 * It then publishes the detail, per-page sentence counts, the starting progress and the
 * page-border state, and, in every mode but WORK_LISTEN, the audio addresses not yet downloaded.
 * As the user pages or reads, turnPage and advanceProgress turn a page index into a sentence
 * number out of the total, while cacheSentence and cacheSubmit keep per-sentence results.
 * loadEndData stops the timer, averages cached scores where the mode needs them and submits the
 * end report, whose reply arrives on its own LiveData. startTimer should run before loadEndData,
 * and loadPictureBook before paging, because paging and submitting read the counts and bookId that
 * the load stores.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.base.helper.Md5Kt;
import com.brarenor.base.helper.RxSubscribeKt;
import com.brarenor.base.storage.FileStorage;
import com.brarenor.base.widget.BorderSide;
import com.brarenor.b.evaluation.EvalResult;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.DownloadEntity;
import com.brarenor.learn.model.ApiHomeworkDetail;
import com.brarenor.learn.model.ApiHomeworkEnd;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.HomeworkCategory;
import com.brarenor.learn.model.HomeworkSubCategory;
import com.brarenor.learn.model.Painting;
import com.brarenor.learn.model.PaintingSentence;
import com.brarenor.learn.model.PaintingSentenceWaitSubmit;
import com.brarenor.learn.model.PictureBookDetail;
import com.brarenor.learn.model.PictureBookEnd;
import com.brarenor.learn.model.PlayGameEndData;
import com.brarenor.learn.model.StudyPictureBookType;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PictureBookViewModel extends SourceViewModel<LearnRepository> {

    /**
     * Single shared factory; Companion is the same object, so calls through either name behave
     * identically.
     */
    public static final Factory factory = new Factory();
    public static final Factory Companion = factory;

    /** Kotlin callers' form of factory.create. */
    public static PictureBookViewModel of(FragmentActivity act) {
        return factory.create(act);
    }

    /**
     * Builds the view model through ViewModelProviders scoped to the given activity, so every
     * caller using the same activity gets the same instance and shares its state; the factory
     * passed in supplies LearnRepository.instance as the data source.
     */
    public static final class Factory {
        private Factory() {
        }

        public final PictureBookViewModel create(FragmentActivity act) {
            return (PictureBookViewModel) ViewModelProviders.of(act, new ViewModelFactory((ResponseSource) LearnRepository.instance)).get(PictureBookViewModel.class);
        }

        /**
         * Same as create; either name returns the activity-scoped instance.
         */
        public final PictureBookViewModel get(FragmentActivity act) {
            return create(act);
        }
    }

    /**
     * The no-argument form passes a null source to the base class.
     */
    @SuppressWarnings("WeakerAccess")
    public PictureBookViewModel() {
        this(null);
    }

    @SuppressWarnings("WeakerAccess")
    public PictureBookViewModel(@Nullable ResponseSource source) {
        super(source);
    }

    /**
     * Result of loadPictureBook for every mode: the book with local audio paths filled in, or an
     * error.
     */
    private MediatorLiveData<ArchData<PictureBookDetail>> detailLiveData = new MediatorLiveData<>();
    /**
     * Reading progress as (current sentence number, total sentences); (0, 0) when a load yields no
     * page list.
     */
    private MediatorLiveData<ArchData<Pair<Integer, Integer>>> progressLiveData = new MediatorLiveData<>();
    /**
     * Remote audio addresses of sentences that have no download record yet.
     */
    private MediatorLiveData<ArchData<List<String>>> missingAudioLiveData = new MediatorLiveData<>();
    private MediatorLiveData<ArchData<PictureBookEnd>> pictureBookEndLiveData = new MediatorLiveData<>();
    private MediatorLiveData<ArchData<ApiHomeworkEnd>> homeworkEndLiveData = new MediatorLiveData<>();
    /**
     * Page-border state: NONE after a load, LEFT on the furthest page reached, ALL on an earlier
     * page (see turnPage).
     */
    private MediatorLiveData<ArchData<BorderSide>> stateLiveData = new MediatorLiveData<>();
    /**
     * Per-sentence evaluation results keyed by sentence id; emptied by startTimer.
     */
    private final HashMap<Long, LearningProcessData> sentenceStates = new HashMap<>();
    /**
     * Sentence count per page, keyed by zero-based page index, with 0 for a page that has no
     * sentence list; written on each load and read by countSentencesBefore.
     */
    private final HashMap<Integer, Integer> paintingSentenceCounts = new HashMap<>();
    /**
     * Scored sentences waiting to be sent at the end, one per sentence id; startTimer does not
     * clear it, and loadEndData reads it in READ and HOMEWORK_FORMAL_READ modes.
     */
    private final HashMap<Long, PaintingSentenceWaitSubmit> submitCache = new HashMap<>();

    public final LiveData<ArchData<Pair<Integer, Integer>>> getProgressLiveData() {
        return progressLiveData;
    }

    public final LiveData<ArchData<List<String>>> getMissingAudioLiveData() {
        return missingAudioLiveData;
    }

    public final LiveData<ArchData<PictureBookEnd>> getPictureBookEndLiveData() {
        return pictureBookEndLiveData;
    }

    public final LiveData<ArchData<ApiHomeworkEnd>> getHomeworkEndLiveData() {
        return homeworkEndLiveData;
    }

    public final LiveData<ArchData<BorderSide>> getStateLiveData() {
        return stateLiveData;
    }

    @NonNull
    public final LiveData<ArchData<PictureBookDetail>> getDetailLiveData() {
        return detailLiveData;
    }

    /**
     * Wall-clock milliseconds set by startTimer and stopTimer; their difference is the session
     * length sent with the end report.
     */
    private long startTime;
    private long endTime;

    @SuppressWarnings("WeakerAccess")
    public void startTimer() {
        // Starting a session also forgets earlier sentence evaluations.
        startTime = System.currentTimeMillis();
        sentenceStates.clear();
    }

    @SuppressWarnings("WeakerAccess")
    public void stopTimer() {
        endTime = System.currentTimeMillis();
    }

    @SuppressWarnings("WeakerAccess")
    public long getDurationSeconds() {
        // Whole seconds, truncated: 65,900 ms gives 65. startTimer must have run first for this to
        // measure the session.
        return (endTime - startTime) / 1000;
    }

    /**
     * sentenceProgress is the one-based sentence number shown and sentenceCount the book's total.
     * maxPageIndex is the furthest page reached, counted from 1. bookId is the last book loaded,
     * reused when the end report is submitted.
     */
    private int sentenceProgress;
    private int sentenceCount;
    private int maxPageIndex;
    private long bookId;

    private MediatorLiveData<ArchData<ApiWorksGreat>> greatLiveData = new MediatorLiveData<>();

    public final LiveData<ArchData<ApiWorksGreat>> getGreatLiveData() {
        return greatLiveData;
    }

    @SuppressWarnings("WeakerAccess")
    public final void loadWorksGreat(long id) {
        // Each call adds another source, and every reply from it is forwarded to greatLiveData as
        // it arrives.
        greatLiveData.addSource(getSource().fetchWorksGreat(id), new Observer<ArchData<ApiWorksGreat>>() {
            @Override
            public void onChanged(ArchData<ApiWorksGreat> result) {
                greatLiveData.setValue(result);
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public final void loadPictureBook(long id, @NonNull StudyPictureBookType type) {
        // Stored before fetching so that loadEndData submits against this book.
        bookId = id;
        // READ and LISTEN also publish missing audio. WORK_LISTEN uses a different fetch and skips
        // that scan. The three homework modes fetch a homework record and share
        // handleHomeworkDetail. Any other type loads nothing.
        switch (type) {
            case READ:
            case LISTEN:
                detailLiveData.addSource(getSource().fetchPictureBookDetail(id, type), new Observer<ArchData<PictureBookDetail>>() {
                    @Override
                    public void onChanged(ArchData<PictureBookDetail> result) {
                        // Database lookups run on the IO scheduler. Each sentence's download
                        // record is found by the MD5 of its audio address, and when one exists its
                        // path is set on that same sentence object before result is emitted.
                        RxSubscribeKt.subscribeOnIo(new ObservableOnSubscribe<ArchData<PictureBookDetail>>() {
                            @Override
                            public final void subscribe(ObservableEmitter<ArchData<PictureBookDetail>> it) {
                                if (result != null && result.getData() != null) {
                                    ArrayList<Painting> paintings = result.getData().getPaintings();
                                    if (paintings != null) {
                                        for (Painting painting : paintings) {
                                            ArrayList<PaintingSentence> sentences =
                                                    painting.getSentences();
                                            if (sentences != null) {
                                                for (PaintingSentence sentence : sentences) {
                                                    DownloadEntity audioDownload =
                                                            AppDatabase.instance.downloadDao().findByKey(
                                                                    Md5Kt.md5(sentence.getAudio()));
                                                    if (audioDownload != null) {
                                                        sentence.setAudioLocal(audioDownload.path);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Emits even when result or its data is null, so the consumer
                                // below still publishes and falls back to (0, 0) progress.
                                it.onNext(result);
                            }
                        }, new io.reactivex.functions.Consumer<ArchData<PictureBookDetail>>() {
                            @Override
                            public final void accept(ArchData<PictureBookDetail> value) {
                                // value is the same object as result, now carrying local audio
                                // paths.
                                detailLiveData.setValue(value);
                                if (result != null && result.getData() != null && result.getData().getPaintings() != null) {
                                    int sentenceCount = 0;
                                    ArrayList<Painting> paintings = result.getData().getPaintings();
                                    int i = 0;
                                    // Records each page's sentence count by position and sums
                                    // them; e.g. pages with 3, no list and 2 sentences give counts
                                    // {0:3, 1:0, 2:2} and a total of 5.
                                    for (Object item : paintings) {
                                        Painting painting = (Painting) item;
                                        if (painting.getSentences() == null) {
                                            paintingSentenceCounts.put(i, 0);
                                        } else {
                                            Map<Integer, Integer> map = paintingSentenceCounts;
                                            Integer num = i;
                                            ArrayList<PaintingSentence> sentences = painting.getSentences();
                                            map.put(num, sentences.size());
                                        }
                                        Integer num2 = paintingSentenceCounts.get(i);
                                        sentenceCount += num2.intValue();
                                        i++;
                                    }
                                    // Progress restarts at sentence 1 of the total, on page 1,
                                    // with no border highlight.
                                    PictureBookViewModel.this.sentenceProgress = 1;
                                    PictureBookViewModel.this.sentenceCount = sentenceCount;
                                    progressLiveData.setValue(new ArchData<>(new Pair<>(1, sentenceCount)));
                                    PictureBookViewModel.this.maxPageIndex = 1;
                                    stateLiveData.setValue(new ArchData<>(BorderSide.NONE));
                                } else {
                                    progressLiveData.setValue(new ArchData<>(new Pair<>(0, 0)));
                                    stateLiveData.setValue(new ArchData<>(BorderSide.NONE));
                                }
                            }
                        });
                        // A second, separate task over the same reply collects the audio address
                        // of every sentence with no download record, so the screen can fetch them;
                        // a null reply, data or page list yields an empty list.
                        RxSubscribeKt.subscribeOnIo(new ObservableOnSubscribe() {
                            @Override
                            public final void subscribe(ObservableEmitter it) {
                                ArrayList list = new ArrayList();
                                if (result != null && result.getData() != null) {
                                    ArrayList<Painting> paintings = result.getData().getPaintings();
                                    if (paintings != null) {
                                        for (Painting painting : paintings) {
                                            ArrayList<PaintingSentence> sentences =
                                                    painting.getSentences();
                                            if (sentences != null) {
                                                for (PaintingSentence sentence : sentences) {
                                                    DownloadEntity audioDownload =
                                                            AppDatabase.instance.downloadDao().findByKey(
                                                                    Md5Kt.md5(sentence.getAudio()));
                                                    if (audioDownload == null) {
                                                        list.add(sentence.getAudio());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                it.onNext(list);
                            }
                        }, new io.reactivex.functions.Consumer<List<String>>() {
                            @Override
                            public final void accept(List<String> value) {
                                missingAudioLiveData.setValue(new ArchData<>(value));
                            }
                        });
                    }
                });
                break;
            case WORK_LISTEN:
                // Same handling as READ and LISTEN but fed by fetchPictureBook, and no
                // missing-audio list is published for this mode.
                detailLiveData.addSource(getSource().fetchPictureBook(id), new Observer<ArchData<PictureBookDetail>>() {
                    @Override
                    public void onChanged(ArchData<PictureBookDetail> result) {
                        RxSubscribeKt.subscribeOnIo(new ObservableOnSubscribe<ArchData<PictureBookDetail>>() {
                            @Override
                            public final void subscribe(ObservableEmitter<ArchData<PictureBookDetail>> it) {
                                if (result != null && result.getData() != null) {
                                    ArrayList<Painting> paintings = result.getData().getPaintings();
                                    if (paintings != null) {
                                        for (Painting painting : paintings) {
                                            ArrayList<PaintingSentence> sentences =
                                                    painting.getSentences();
                                            if (sentences != null) {
                                                for (PaintingSentence sentence : sentences) {
                                                    DownloadEntity audioDownload =
                                                            AppDatabase.instance.downloadDao().findByKey(
                                                                    Md5Kt.md5(sentence.getAudio()));
                                                    if (audioDownload != null) {
                                                        sentence.setAudioLocal(audioDownload.path);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                it.onNext(result);
                            }
                        }, new io.reactivex.functions.Consumer<ArchData<PictureBookDetail>>() {
                            @Override
                            public final void accept(ArchData<PictureBookDetail> value) {
                                detailLiveData.setValue(value);
                                if (result != null && result.getData() != null && result.getData().getPaintings() != null) {
                                    int sentenceCount = 0;
                                    ArrayList<Painting> paintings = result.getData().getPaintings();
                                    int i = 0;
                                    for (Object item : paintings) {
                                        Painting painting = (Painting) item;
                                        if (painting.getSentences() == null) {
                                            paintingSentenceCounts.put(i, 0);
                                        } else {
                                            Map<Integer, Integer> map = paintingSentenceCounts;
                                            Integer num = i;
                                            ArrayList<PaintingSentence> sentences = painting.getSentences();
                                            map.put(num, sentences.size());
                                        }
                                        Integer num2 = paintingSentenceCounts.get(i);
                                        sentenceCount += num2.intValue();
                                        i++;
                                    }
                                    PictureBookViewModel.this.sentenceProgress = 1;
                                    PictureBookViewModel.this.sentenceCount = sentenceCount;
                                    progressLiveData.setValue(new ArchData<>(new Pair<>(1, sentenceCount)));
                                    PictureBookViewModel.this.maxPageIndex = 1;
                                    stateLiveData.setValue(new ArchData<>(BorderSide.NONE));
                                } else {
                                    progressLiveData.setValue(new ArchData<>(new Pair<>(0, 0)));
                                    stateLiveData.setValue(new ArchData<>(BorderSide.NONE));
                                }
                            }
                        });
                    }
                });
                break;
            // Homework modes receive an ApiHomeworkDetail whose book sits in a JSON field;
            // handleHomeworkDetail parses it and publishes into detailLiveData.
            case HOMEWORK_PREVIEW_LISTEN:
                detailLiveData.addSource(getSource().fetchPreviewPictureBookHomework(id), new Observer<ArchData<ApiHomeworkDetail>>() {
                    @Override
                    public void onChanged(ArchData<ApiHomeworkDetail> result) {
                        handleHomeworkDetail(result);
                    }
                });
                break;
            case HOMEWORK_FORMAL_LISTEN:
                detailLiveData.addSource(getSource().fetchFormalListenPictureBookHomework(id), new Observer<ArchData<ApiHomeworkDetail>>() {
                    @Override
                    public void onChanged(ArchData<ApiHomeworkDetail> result) {
                        handleHomeworkDetail(result);
                    }
                });
                break;
            case HOMEWORK_FORMAL_READ:
                detailLiveData.addSource(getSource().fetchFormalReadPictureBookHomework(id), new Observer<ArchData<ApiHomeworkDetail>>() {
                    @Override
                    public void onChanged(ArchData<ApiHomeworkDetail> result) {
                        handleHomeworkDetail(result);
                    }
                });
                break;
            default:
                break;
        }

    }

    @SuppressWarnings("WeakerAccess")
    public final void cacheSentence(@NonNull PaintingSentence sentence, int stars,
                                    EvalResult bundle) {
        // Replaces any earlier result for the same sentence id; the recording path is derived from
        // the sentence text by FileStorage.
        sentenceStates.put(sentence.getId(),
                new LearningProcessData(sentence, stars,
                        FileStorage.instance.getEvaluatorWavPath(
                                sentence.getText()), bundle));
    }

    @SuppressWarnings("WeakerAccess")
    public final LearningProcessData findSentenceState(@NonNull PaintingSentence sentence) {
        // Returns null for a sentence not evaluated since the last startTimer.
        if (sentenceStates.containsKey(sentence.getId())) {
            return sentenceStates.get(sentence.getId());
        } else {
            return null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void cacheSubmit(@NonNull PaintingSentenceWaitSubmit data) {
        // Keeps one entry per sentence id, so reading a sentence again replaces its earlier score.
        submitCache.remove(data.getId());
        submitCache.put(data.getId(), data);
    }

    // Sentence number at which the given page starts; a page without sentences adds nothing.
    private int countSentencesBefore(int index) {
        // With counts {0:3, 1:0, 2:2}: index 0 gives 0+1=1, and index 1 gives 3, so an empty page
        // stays on the previous page's last sentence. Index 2 gives 3+0+1=4.
        int count = 0;
        for (int i = 0; i < index; i++) {
            // Every page below index must have a count, or unboxing the missing value throws.
            Integer countP = paintingSentenceCounts.get(i);
            count += countP;
        }
        Integer countR = paintingSentenceCounts.get(index);
        // A page absent from the map, such as an index past the last page, counts as having
        // sentences and adds 1.
        return count + ((countR == null || countR != 0) ? 1 : 0);
    }

    @SuppressWarnings("WeakerAccess")
    public final void turnPage(int index) {
        sentenceProgress = countSentencesBefore(index);
        // Past the end the sum exceeds the total; e.g. index 3 in the three-page example gives
        // 5+1=6 > 5, so progress resets to 0.
        if (sentenceProgress > sentenceCount) {
            sentenceProgress = 0;
        }
        progressLiveData.setValue(new ArchData<>(new Pair<>(sentenceProgress, sentenceCount)));
        // newIndex is one-based like maxPageIndex, which a load sets to 1.
        int newIndex = index + 1;
        if (newIndex >= maxPageIndex) {
            maxPageIndex = newIndex;
        }
        // Reaching or returning to the furthest page gives LEFT, and any earlier page gives ALL.
        // E.g. after pages 0, 1 and 2 (max 3), turnPage(0) gives newIndex 1 < 3, so ALL.
        if (newIndex == maxPageIndex) {
            stateLiveData.setValue(new ArchData<>(BorderSide.LEFT));
        }
        if (newIndex < maxPageIndex) {
            stateLiveData.setValue(new ArchData<>(BorderSide.ALL));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void advanceProgress(int index, int offset) {
        // No clamp: offset is added to the page's first sentence number as given; e.g. page 2 in
        // the example with offset 1 gives 4+1=5.
        sentenceProgress = countSentencesBefore(index) + offset;
        progressLiveData.setValue(new ArchData<>(new Pair<>(sentenceProgress, sentenceCount)));
    }

    @SuppressWarnings("WeakerAccess")
    public final void loadEndData(@NonNull StudyPictureBookType mode) {
        // Stopping first fixes endTime, so the duration sent below runs from startTimer to now.
        stopTimer();
        switch (mode) {
            case READ:
                // Copies every cached sentence result into the submission list.
                final ArrayList<PaintingSentenceWaitSubmit> submitOK = new ArrayList<>();
                for (Map.Entry<Long, PaintingSentenceWaitSubmit> entry : submitCache.entrySet()) {
                    PaintingSentenceWaitSubmit waitSubmit = entry.getValue();
                    submitOK.add(waitSubmit);
                }
                int sumStars = 0;
                int votes = submitOK.size();
                for (PaintingSentenceWaitSubmit waitSubmit : submitOK) {
                    sumStars += waitSubmit.getScore();
                }
                // Integer mean of the scores: 3, 4 and 4 give 11/3 = 3. No cached sentences give 0
                // instead of dividing by zero.
                int stars = votes == 0 ? 0 : sumStars / votes;
                // Each call adds a new source, and its reply is forwarded unchanged.
                pictureBookEndLiveData.addSource(getSource().submitPictureBookEnd(bookId, mode,
                        getDurationSeconds(), stars, submitOK), new Observer<ArchData<PictureBookEnd>>() {
                    @Override
                    public void onChanged(ArchData<PictureBookEnd> result) {
                        pictureBookEndLiveData.setValue(result);
                    }
                });
                break;
            case LISTEN:
                // listening sends no score and no sentences
                pictureBookEndLiveData.addSource(getSource().submitPictureBookEnd(bookId, mode,
                        getDurationSeconds(), 0, new ArrayList<>()), new Observer<ArchData<PictureBookEnd>>() {
                    @Override
                    public void onChanged(ArchData<PictureBookEnd> result) {
                        pictureBookEndLiveData.setValue(result);
                    }
                });
                break;
            case HOMEWORK_PREVIEW_LISTEN:
                // Preview listening homework reports under the PREVIEW category with score 0 and
                // no answers.
                homeworkEndLiveData.addSource(getSource().submitHomeworkEnd(bookId, HomeworkCategory.PREVIEW,
                        HomeworkSubCategory.PREPARE_LISTEN_PICTURE_BOOK, getDurationSeconds(), 0, new ArrayList<>()),
                        new Observer<ArchData<ApiHomeworkEnd>>() {
                            @Override
                            public void onChanged(ArchData<ApiHomeworkEnd> result) {
                                // Stamps the reply with the homework id before publishing; skipped
                                // when the reply or its data is null.
                                if (result != null && result.getData() != null) {
                                    result.getData().setHomeworkId(bookId);
                                }
                                homeworkEndLiveData.setValue(result);
                            }
                        });
                break;
            case HOMEWORK_FORMAL_LISTEN:
                // Formal listening homework has the same shape under the FORMAL category.
                homeworkEndLiveData.addSource(getSource().submitHomeworkEnd(bookId, HomeworkCategory.FORMAL,
                        HomeworkSubCategory.FORMAL_LISTEN_PICTURE_BOOK, getDurationSeconds(), 0, new ArrayList<>()),
                        new Observer<ArchData<ApiHomeworkEnd>>() {
                            @Override
                            public void onChanged(ArchData<ApiHomeworkEnd> result) {
                                if (result != null && result.getData() != null) {
                                    result.getData().setHomeworkId(bookId);
                                }
                                homeworkEndLiveData.setValue(result);
                            }
                        });
                break;
            case HOMEWORK_FORMAL_READ:
                // Each cached sentence becomes one answer carrying its id, audio and score, with
                // two fields left null; the score sum becomes an integer mean below.
                final ArrayList<PlayGameEndData> answers = new ArrayList<>();
                int score = 0;
                for (Map.Entry<Long, PaintingSentenceWaitSubmit> entry : submitCache.entrySet()) {
                    score += entry.getValue().getScore();
                    PlayGameEndData answerData = new PlayGameEndData(entry.getValue().getId(), null, null,
                            entry.getValue().getAudio(), entry.getValue().getScore());
                    answers.add(answerData);
                }
                int length = answers.size();
                // Skipped when nothing was cached, leaving score 0.
                if (length != 0) {
                    score /= length;
                }
                homeworkEndLiveData.addSource(getSource().submitHomeworkEnd(bookId, HomeworkCategory.FORMAL,
                        HomeworkSubCategory.FORMAL_READ_PICTURE_BOOK, getDurationSeconds(), score, answers),
                        new Observer<ArchData<ApiHomeworkEnd>>() {
                            @Override
                            public void onChanged(ArchData<ApiHomeworkEnd> result) {
                                if (result != null && result.getData() != null) {
                                    result.getData().setHomeworkId(bookId);
                                }
                                homeworkEndLiveData.setValue(result);
                            }
                        });
                break;
            // WORK_LISTEN and any other mode submit nothing, so no end LiveData changes.
            default:
                break;
        }
    }

    /**
     * Turns a homework record into a PictureBookDetail published on detailLiveData, then does the
     * same progress setup and missing-audio scan as the READ and LISTEN path.
     */
    private void handleHomeworkDetail(final ArchData<ApiHomeworkDetail> archData) {
        if (archData == null) {
            // A null reply publishes an error with code -1 at once and leaves the progress and
            // state LiveData untouched.
            detailLiveData.setValue(ArchData.Companion.error("数据为空", -1));
        } else {
            RxSubscribeKt.subscribeOnIo(new ObservableOnSubscribe<ArchData<PictureBookDetail>>() {
                @Override
                public final void subscribe(ObservableEmitter<ArchData<PictureBookDetail>> it) {
                    ApiHomeworkDetail data = archData.getData();
                    if (data != null && data.getDetail() != null) {
                        // The book is stored as raw JSON inside the homework record; it is parsed
                        // with Gson on the IO scheduler before local audio paths are filled in.
                        JsonObject jsonObj = archData.getData().getDetail();
                        Gson gson = new Gson();
                        PictureBookDetail pictureBookDetail = gson.fromJson(jsonObj, PictureBookDetail.class);
                        ArrayList<Painting> paintings = pictureBookDetail.getPaintings();
                        if (paintings != null) {
                            for (Painting painting : paintings) {
                                ArrayList<PaintingSentence> sentences = painting.getSentences();
                                if (sentences != null) {
                                    for (PaintingSentence sentence : sentences) {
                                        DownloadEntity audioDownload =
                                                AppDatabase.instance.downloadDao().findByKey(Md5Kt.md5(sentence.getAudio()));
                                        if (audioDownload != null) {
                                            sentence.setAudioLocal(audioDownload.path);
                                        }
                                    }
                                }
                            }
                        }
                        it.onNext(new ArchData<>(pictureBookDetail));
                    } else {
                        // Missing data or detail emits an error with code -1, which the consumer
                        // publishes and then treats as a book with no pages.
                        it.onNext(ArchData.Companion.error("数据错误", -1));
                    }

                }
            }, new io.reactivex.functions.Consumer<ArchData<PictureBookDetail>>() {
                @Override
                public final void accept(ArchData<PictureBookDetail> result) {
                    detailLiveData.setValue(result);
                    // Only the data is checked, because the producer emits either a new ArchData
                    // or the error value.
                    if (result.getData() != null && result.getData().getPaintings() != null) {
                        int sentenceCount = 0;
                        ArrayList<Painting> paintings = result.getData().getPaintings();
                        int i = 0;
                        for (Object item : paintings) {
                            Painting painting = (Painting) item;
                            if (painting.getSentences() == null) {
                                paintingSentenceCounts.put(i, 0);
                            } else {
                                Map<Integer, Integer> map = paintingSentenceCounts;
                                Integer num = i;
                                ArrayList<PaintingSentence> sentences = painting.getSentences();
                                map.put(num, sentences.size());
                            }
                            Integer num2 = paintingSentenceCounts.get(i);
                            sentenceCount += num2.intValue();
                            i++;
                        }
                        PictureBookViewModel.this.sentenceProgress = 1;
                        PictureBookViewModel.this.sentenceCount = sentenceCount;
                        progressLiveData.setValue(new ArchData<>(new Pair<>(1, sentenceCount)));
                        PictureBookViewModel.this.maxPageIndex = 1;
                        stateLiveData.setValue(new ArchData<>(BorderSide.NONE));
                    } else {
                        progressLiveData.setValue(new ArchData<>(new Pair<>(0, 0)));
                        stateLiveData.setValue(new ArchData<>(BorderSide.NONE));
                    }
                    // Unlike the READ and LISTEN path, this scan starts only after the parsed book
                    // is published and reads from it; an error result gives an empty list.
                    RxSubscribeKt.subscribeOnIo(new ObservableOnSubscribe() {
                        @Override
                        public final void subscribe(ObservableEmitter it) {
                            ArrayList list = new ArrayList();
                            ArrayList<Painting> paintings = result.getData() != null ? result.getData().getPaintings() : null;
                            if (paintings != null) {
                                for (Painting painting : paintings) {
                                    ArrayList<PaintingSentence> sentences = painting.getSentences();
                                    if (sentences != null) {
                                        for (PaintingSentence sentence : sentences) {
                                            DownloadEntity audioDownload =
                                                    AppDatabase.instance.downloadDao().findByKey(
                                                            Md5Kt.md5(sentence.getAudio()));
                                            if (audioDownload == null) {
                                                list.add(sentence.getAudio());
                                            }
                                        }
                                    }
                                }
                            }
                            it.onNext(list);
                        }
                    }, new io.reactivex.functions.Consumer<List<String>>() {
                        @Override
                        public final void accept(List<String> value) {
                            missingAudioLiveData.setValue(new ArchData<>(value));
                        }
                    });

                }
            });
        }

    }
}
