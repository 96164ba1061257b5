/*
 * Holds the state of one homework exam session: the index used to fetch the exam list, a score for
 * each exam, the local resource directory and the session timing. Image and audio paths are built
 * by joining strings onto localResDir, so setLocalResDir must come before any path getter.
 * Otherwise localResDir is still empty and paths start with "/exam_". Scores are stored by exam
 * id; the first write stays unless overwrite is set. getAverageScore divides their int sum by
 * their count.
 */
package com.brarenor.homework.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.brarenor.base.arch.BaseRepository;
import com.brarenor.base.arch.RepositoryViewModelFactory;
import com.brarenor.base.arch.Resource;
import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.homework.bean.HomeworkExam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeworkExamViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    private int currentIndex;
    private String homeworkImage = "";
    private String localResDir = "";
    private final HashMap<Long, Integer> scores = new HashMap<Long, Integer>();
    private String voicePath = "";
    private long startTime;
    private long endTime;

    // Bit 4 of the mask selects the default value for overwrite
    public static void putScore$default(HomeworkExamViewModel model, long examId, int score, boolean overwrite, int mask, Object marker) {
        // For example, mask 4 with overwrite true still passes false, so a score that is already
        // there stays.
        model.putScore(examId, score, (mask & 4) != 0 ? false : overwrite);
    }

    public final String getExamImage(long examId) {
        return getExamImagePath(examId);
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final void putScore(long examId, int score, boolean overwrite) {
        // With overwrite false a repeated examId is ignored: putting 80 then 90 for exam 7 leaves
        // 80.
        if (scores.containsKey(examId) && !overwrite) {
            return;
        }
        scores.put(examId, score);
    }

    public final void setHomeworkImage(String homeworkImage) {
        this.homeworkImage = homeworkImage;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final String getItemAudioPath(long itemId) {
        return localResDir + "/item_" + itemId + ".mp3";
    }

    public final void setLocalResDir(String localResDir) {
        this.localResDir = localResDir;
    }

    public final String getHomeworkImage() {
        return homeworkImage;
    }

    public final String getExamImagePath(long examId) {
        // With localResDir "/data/x", exam 5 gives "/data/x/exam_5.png". The audio getters follow
        // the same pattern with ".mp3".
        return localResDir + "/exam_" + examId + ".png";
    }

    public final void setVoicePath(String str) {
        this.voicePath = str;
    }

    public final int getAverageScore() {
        // Integer division truncates: 80, 85 and 90 sum to 255 and give 85, while 80 and 85 give
        // 82.
        int total = 0;
        for (Map.Entry<Long, Integer> entry : scores.entrySet()) {
            total += entry.getValue();
        }
        // With no scores the loop adds nothing, and this returns 0 instead of dividing by zero.
        if (scores.size() == 0) {
            return 0;
        }
        return total / scores.size();
    }

    public final String getExamAudioPath(long examId) {
        return localResDir + "/exam_" + examId + ".mp3";
    }

    public final String getVoicePath() {
        return voicePath;
    }

    public HomeworkExamViewModel() {
        this(null);
    }

    public HomeworkExamViewModel(BaseRepository model) {
        super(model);
    }

    public final LiveData<Resource<List<HomeworkExam>>> getExamList() {
        // The repository is asked by currentIndex, so setCurrentIndex must come first. Otherwise
        // index 0 is used.
        return getModel().getExams(currentIndex);
    }

    public void recordStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public void recordEndTime() {
        this.endTime = System.currentTimeMillis();
    }

    public long getDurationSeconds() {
        // Both times start at 0, so the value means something only after recordStartTime and then
        // recordEndTime. 2999 ms truncates to 2 seconds.
        return (this.endTime - this.startTime) / 1000;
    }

    public static final class Factory {
        private Factory() {
        }

        public final HomeworkExamViewModel create(FragmentActivity act) {
            return (HomeworkExamViewModel) ViewModelProviders.of(act, new RepositoryViewModelFactory(HomeworkRepository.INSTANCE)).get(HomeworkExamViewModel.class);
        }
    }
}
