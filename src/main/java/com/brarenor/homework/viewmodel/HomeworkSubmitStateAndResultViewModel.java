/*
 * Sends homework progress and final results to HomeworkRepository for the homework at
 * currentIndex, returning each response as LiveData of ArchData of String. The static
 * getSubmitState and getSubmitResult overloads take a bit mask that replaces the chosen arguments
 * with defaults before calling the instance methods. setCurrentIndex must be called first, because
 * both requests read that field rather than a parameter.
 */
package com.brarenor.homework.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.homework.bean.HomeworkStateType;

public final class HomeworkSubmitStateAndResultViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    private int currentIndex;

    public final LiveData<ArchData<String>> getSubmitState(long time, HomeworkStateType type, int itemIndex) {
        // currentIndex is the repository's first argument, so it is 0 if setCurrentIndex was never
        // called.
        return getModel().submitState(currentIndex, time, type, itemIndex);
    }

    // Bit 4 of the mask selects the default value for itemIndex
    public static LiveData getSubmitState(HomeworkSubmitStateAndResultViewModel model, long time, HomeworkStateType type, int itemIndex, int mask, Object marker) {
        // Mask 4 turns any itemIndex into 0. Mask 0 keeps the caller's value.
        if ((mask & 4) != 0) {
            itemIndex = 0;
        }
        return model.getSubmitState(time, type, itemIndex);
    }

    public final LiveData<ArchData<String>> getSubmitResult(HomeworkStateType type, String childrenAudio, int itemIndex) {
        return getModel().submitResult(currentIndex, type, childrenAudio, itemIndex);
    }

    // Bits 2 and 4 of the mask select the default values for childrenAudio and itemIndex
    public static LiveData getSubmitResult(HomeworkSubmitStateAndResultViewModel model, HomeworkStateType type, String childrenAudio, int itemIndex, int mask, Object marker) {
        // Mask 6 sets both defaults, sending an empty audio string and item 0. Mask 2 alone keeps
        // the given itemIndex.
        if ((mask & 2) != 0) {
            childrenAudio = "";
        }
        if ((mask & 4) != 0) {
            itemIndex = 0;
        }
        return model.getSubmitResult(type, childrenAudio, itemIndex);
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public HomeworkSubmitStateAndResultViewModel() {
        this(null);
    }

    public HomeworkSubmitStateAndResultViewModel(ResponseSource model) {
        super(model);
    }

    public static final class Factory {

        private Factory() {
        }

        public final HomeworkSubmitStateAndResultViewModel create(FragmentActivity act) {
            // Uses the androidx ViewModelProviders and the data package's ViewModelFactory around
            // the shared HomeworkRepository.
            return (HomeworkSubmitStateAndResultViewModel) ViewModelProviders.of(act, new ViewModelFactory(HomeworkRepository.INSTANCE)).get(HomeworkSubmitStateAndResultViewModel.class);
        }
    }

}
