/*
 * Runs a listen-and-explain lesson: loads the lesson's listening items, tracks the selected one,
 * and publishes page state, the item list, player data and listen events through separate
 * MediatorLiveData fields. setupExplain sets the lesson and chooses between starting at the first
 * item and resuming at resumeIndex. loadItems must then fill listenItems before selectItem,
 * isLastItem or getAudioPath index into it. When resuming, moving forward is capped at the
 * furthest item reached. Playback events send progress and completion to the repository, and each
 * item is timed between recordStartTime and recordEndTime.
 */
package com.brarenor.homework.viewmodel;

import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.arch.YjrViewModel;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.homework.bean.HomeworkListen;
import com.brarenor.homework.bean.HomeworkStateType;

import java.util.ArrayList;
import java.util.List;

public final class ListenExplainViewModel extends YjrViewModel<HomeworkRepository> {

    public static final Factory factory = new Factory();

    /**
     * Position in listenItems of the item on screen. It is set directly, by setupExplain or by
     * selectItem.
     */
    private int currentIndex;
    private int lessonId;
    private boolean fromStart;
    /**
     * Furthest item reached while resuming. updatePageState only ever raises it.
     */
    private int resumeIndex;
    /**
     * Filled by loadItems, which clears and refills it on every repository emission that carries
     * data.
     */
    private final ArrayList<HomeworkListen> listenItems = new ArrayList();
    private final MediatorLiveData<PageState> pageState = new MediatorLiveData();
    private final MediatorLiveData<ArrayList<ListenItem>> itemsState = new MediatorLiveData();
    private final MediatorLiveData<ExplainDynamicData> explainDynamicData = new MediatorLiveData();
    private final MediatorLiveData<ListenDynamicData> listenDynamicData = new MediatorLiveData();
    private final MediatorLiveData<ListenEvent> listenEvent = new MediatorLiveData();
    private long startTime;
    private long endTime;

    private final void updatePageState() {
        // Computed before resumeIndex is raised below, so it compares against the previous
        // furthest item.
        boolean hasPrev = currentIndex != 0;
        // When resuming, only items up to the furthest one reached can be advanced to
        boolean hasNext = fromStart ? currentIndex != listenItems.size() - 1 : currentIndex < resumeIndex;
        // Going back keeps the furthest item reached.
        if (!fromStart) {
            // Example: resuming with resumeIndex 2 and selecting 3 gives hasNext false (3 < 2
            // fails), then raises resumeIndex to 3. Going back to 1 afterwards gives hasNext true.
            resumeIndex = Math.max(resumeIndex, currentIndex);
        }

        // Throws IndexOutOfBoundsException if currentIndex is outside listenItems, for example
        // before loadItems has delivered data.
        pageState.setValue(new PageState(listenItems.get(currentIndex).getTitle(), listenItems.get(currentIndex).getImage(), hasPrev, hasNext));
    }

    private final void updateItemsState() {
        ArrayList<ListenItem> list = new ArrayList<>();
        int index = 0;
        for (HomeworkListen item : listenItems) {
            // Exactly one entry is marked selected when currentIndex is in range, and none when it
            // is not.
            list.add(new ListenItem(index, item.getTitle(), index == currentIndex));
            index++;
        }
        itemsState.setValue(list);
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final void setupExplain(int lessonId, boolean fromStart, int resumeIndex) {
        this.lessonId = lessonId;
        this.fromStart = fromStart;
        this.resumeIndex = resumeIndex;
        // Starting fresh ignores resumeIndex for the first position, but the field still keeps the
        // given value.
        currentIndex = this.fromStart ? 0 : this.resumeIndex;
    }

    public final void setExplainDynamicData(ExplainDynamicData dynamicData) {
        explainDynamicData.setValue(dynamicData);
    }

    public final void setListenDynamicData(ListenDynamicData dynamicData) {
        listenDynamicData.setValue(dynamicData);
    }

    public final void onListenEvent(ListenEvent stateData) {
        listenEvent.setValue(stateData);
        if (stateData == ListenEvent.PLAY_END) {
            int current = currentIndex;
            // End, submit, then restart the clock. Each submitted duration runs from the previous
            // start to this end, and the next item's timing begins here. Reported progress is the
            // next position, current + 1.
            recordEndTime();
            getModel().submitState(lessonId, getDurationSeconds(), HomeworkStateType.LISTEN, current + 1);
            recordStartTime();
        } else if (stateData == ListenEvent.LISTEN_END) {
            // Mask 12 marks the null audio and the 0 item index, the third and fourth arguments
            // after the repository, for defaults.
            HomeworkRepository.submitResult(getModel(), lessonId, HomeworkStateType.LISTEN, null, 0, 12, null);
        }
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final void selectItem(int index) {
        // -1 keeps the current index and only republishes both states, for example to show the
        // first item after setupExplain and loadItems.
        if (-1 != index) {
            currentIndex = index;
        }
        updatePageState();
        updateItemsState();
    }

    public final MediatorLiveData<PageState> getPageState() {
        return pageState;
    }

    public final MediatorLiveData<ArrayList<ListenItem>> getItemsState() {
        return itemsState;
    }

    public final MediatorLiveData<ExplainDynamicData> getExplainDynamicData() {
        return explainDynamicData;
    }

    public final MediatorLiveData<ListenDynamicData> getListenDynamicData() {
        return listenDynamicData;
    }

    public final MediatorLiveData<ListenEvent> getListenEvent() {
        return listenEvent;
    }

    public final boolean isLastItem() {
        // With no items loaded this compares against -1, so it is false at the default index 0.
        return currentIndex == listenItems.size() - 1;
    }

    public final String getAudioPath() {
        return listenItems.get(currentIndex).getAudio();
    }

    /**
     * Every emission from the repository with data replaces listenItems, so items must be loaded
     * before the index-based methods above are called.
     */
    public final LiveData<ArchData<List<HomeworkListen>>> loadItems() {
        final MediatorLiveData result = new MediatorLiveData();
        // apply sets the value on the single result mediator and returns it. Because the same
        // instance comes back every time, switchMap keeps one subscription, and each resource
        // reaches observers through that setValue.
        LiveData data = Transformations.switchMap(getModel().getListenItems(lessonId), new Function<ArchData<List<HomeworkListen>>, LiveData<ArchData<List<HomeworkListen>>>>() {

            @Override
            public LiveData<ArchData<List<HomeworkListen>>> apply(ArchData<List<HomeworkListen>> resource) {
                // An emission without data leaves the previous list in place but is still
                // forwarded to result.
                if (resource.getData() != null) {
                    ListenExplainViewModel.getListenItems(ListenExplainViewModel.this).clear();
                    ListenExplainViewModel.getListenItems(ListenExplainViewModel.this).addAll(resource.getData());
                }
                result.setValue(resource);
                return result;
            }
        });
        return data;
    }

    public ListenExplainViewModel() {
        this(null);
    }

    public ListenExplainViewModel(ResponseSource model) {
        super(model);
    }

    public static final class Factory {
        private Factory() {
        }

        public final ListenExplainViewModel create(FragmentActivity act) {
            return (ListenExplainViewModel) ViewModelProviders.of(act, new ViewModelFactory(HomeworkRepository.INSTANCE)).get(ListenExplainViewModel.class);
        }
    }

    public void recordStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public void recordEndTime() {
        this.endTime = System.currentTimeMillis();
    }

    public long getDurationSeconds() {
        return (this.endTime - this.startTime) / 1000;
    }

    /**
     * Lets the anonymous function in loadItems reach listenItems. It returns the live list that
     * updatePageState and getAudioPath read.
     */
    public static final ArrayList getListenItems(ListenExplainViewModel listenExplainViewModel) {
        return listenExplainViewModel.listenItems;
    }

}
