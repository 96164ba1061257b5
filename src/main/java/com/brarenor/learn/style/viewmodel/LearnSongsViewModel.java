/*
 * Holds the state behind a song player: a playlist loaded for a homework id and song type, the
 * current index, a loop mode and listening timestamps, all published to the UI through
 * MediatorLiveData streams. setSongSource picks the source and resets the index, and
 * loadSongDetail then fetches either a song detail or a homework detail whose JSON is unpacked
 * into songs. Either path fills the playlist, finds the index of the detail's own id and posts the
 * result on songDetailData. updatePlayPos republishes the current song and the marked list.
 * onPlayStateChanged forwards player events and, when listening ends, reports the elapsed seconds
 * measured from markStartTime.
 */
package com.brarenor.learn.style.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.learn.model.ApiHomeworkDetail;
import com.brarenor.learn.model.ApiSongDetail;
import com.brarenor.learn.model.HomeworkCategory;
import com.brarenor.learn.model.HomeworkSubCategory;
import com.brarenor.learn.model.LearnSongType;

import java.util.ArrayList;
import java.util.Iterator;

public final class LearnSongsViewModel extends SourceViewModel<LearnRepository> {
    /**
     * Index into playlist. It is not checked against the list size when set, so postCurrentSong
     * guards the read.
     */
    private int currentPlayPos;
    private int totalCount;
    private long homeworkId;
    /**
     * With the LEVEL default, a loadSongDetail call made before setSongSource takes the direct
     * song-detail branch with homeworkId 0.
     */
    private LearnSongType songType = LearnSongType.LEVEL;
    private long startTimeMillis;
    private long endTimeMillis;
    private LoopMode playMode = LoopMode.ALL;
    /**
     * This is the only Factory instance, because the Factory constructor is private.
     */
    public static final Factory Companion = new Factory();
    private final ArrayList<ApiSongDetail> playlist = new ArrayList<ApiSongDetail>();

    /**
     * Each stream below is returned by its getter typed as LiveData, so callers get no setter.
     * Values are set here on the main thread through setValue.
     */
    private final MediatorLiveData<PlaySongBean> currentSongData = new MediatorLiveData<>();
    private final MediatorLiveData<ArrayList<PlayListItem>> songListData = new MediatorLiveData<>();
    private final MediatorLiveData<PlayVoiceDurationData> playbackUi = new MediatorLiveData<PlayVoiceDurationData>();
    private final MediatorLiveData<PlayVoiceProgressData> playbackStatus = new MediatorLiveData<PlayVoiceProgressData>();
    private final MediatorLiveData<PlayEvent> stateData = new MediatorLiveData<>();
    private final MediatorLiveData<LoopMode> playModeData = new MediatorLiveData<>();
    private final MediatorLiveData<ArchData<String>> messageData = new MediatorLiveData<>();

    public LearnSongsViewModel() {
        this(null);
    }

    public LearnSongsViewModel(ResponseSource source) {
        super(source);
    }

    public final LiveData<PlaySongBean> getCurrentSongData() {
        return (LiveData<PlaySongBean>) this.currentSongData;
    }

    public final LiveData<ArrayList<PlayListItem>> getSongListData() {
        return (LiveData<ArrayList<PlayListItem>>) songListData;
    }

    public final LiveData<PlayVoiceDurationData> getPlaybackUi() {
        return (LiveData<PlayVoiceDurationData>) this.playbackUi;
    }

    public final LiveData<PlayVoiceProgressData> getPlaybackStatus() {
        return (LiveData<PlayVoiceProgressData>) this.playbackStatus;
    }

    public final LiveData<PlayEvent> getStateData() {
        return (LiveData<PlayEvent>) this.stateData;
    }

    public final LiveData<LoopMode> getPlayModeData() {
        return playModeData;
    }

    public final LiveData<ArchData<String>> getMessageData() {
        return messageData;
    }

    public final long getHomeworkId() {
        return homeworkId;
    }

    public final LearnSongType getSongType() {
        return songType;
    }

    /**
     * The index is reset to 0, but playlist and totalCount keep their old contents until
     * loadSongDetail refills them.
     */
    public final void setSongSource(long homeworkId, LearnSongType learnSongType) {
        this.homeworkId = homeworkId;
        this.songType = learnSongType;
        this.currentPlayPos = 0;
    }

    /**
     * Every event reaches stateData before the switch. On LISTEN_END the elapsed time is taken
     * after markEndTime, for example start 10000 ms and end 75500 ms give 65 seconds. NOTICE, and
     * any type not listed, posts no message.
     */
    public final void onPlayStateChanged(PlayEvent event) {
        stateData.setValue(event);
        if (event == PlayEvent.LISTEN_END) {
            markEndTime();
            // Homework and preview modes report the listening time; the others just post an empty message
            switch (songType) {
                case HOMEWORK_LEARN_SONGS: {
                    // The repository's LiveData result is forwarded unchanged to messageData
                    // observers.
                    this.messageData.addSource(
                            (LiveData<ArchData<String>>) 
                            ((LearnRepository)getSource()).fetchHomeworkText(homeworkId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_LEARN_SONG, getElapsedSeconds())
                    , new Observer<ArchData<String>>() {
                        @Override
                        public void onChanged(ArchData<String> result) {
                            messageData.setValue(result);
                        }
                    });
                    break;
                }
                case HOMEWORK_LISTEN_TALK: {
                    this.messageData.addSource(
                            (LiveData<ArchData<String>>) 
                            ((LearnRepository)getSource()).fetchHomeworkText(homeworkId, HomeworkCategory.FORMAL, HomeworkSubCategory.FORMAL_LISTEN_TALK, getElapsedSeconds())
                    , new Observer<ArchData<String>>() {
                        @Override
                        public void onChanged(ArchData<String> result) {
                            messageData.setValue(result);
                        }
                    });
                    break;
                }
                case PREVIEW_LISTEN_SONGS: {
                    this.messageData.addSource(
                            (LiveData<ArchData<String>>) 
                            ((LearnRepository)getSource()).fetchHomeworkText(homeworkId, HomeworkCategory.PREVIEW, HomeworkSubCategory.PREPARE_LISTEN_SONG, getElapsedSeconds())
                    , new Observer<ArchData<String>>() {
                        @Override
                        public void onChanged(ArchData<String> result) {
                            messageData.setValue(result);
                        }
                    });
                    break;
                }
                case PREVIEW_LISTEN_ANIMATIONS: {
                    this.messageData.addSource(
                            (LiveData<ArchData<String>>) 
                            ((LearnRepository)getSource()).fetchHomeworkText(homeworkId, HomeworkCategory.PREVIEW, HomeworkSubCategory.PREPARE_LISTEN_ANIMATION, getElapsedSeconds())
                    , new Observer<ArchData<String>>() {
                        @Override
                        public void onChanged(ArchData<String> result) {
                            messageData.setValue(result);
                        }
                    });
                    break;
                }
                case LEVEL:
                case READ:
                case FAVORITE: {
                    // These types report nothing, but observers still receive a value, so a listen
                    // end always produces a message for them.
                    this.messageData.setValue(new ArchData<String>(""));
                    break;
                }
            }
        }
    }
    /**
     * This is passed straight through with no filtering or throttling.
     */
    public final void postDynamicData(PlayVoiceDurationData dynamicData) {
        playbackUi.setValue(dynamicData);
    }

    public final void postPlaybackStatus(PlayVoiceProgressData dynamicData) {
        playbackStatus.setValue(dynamicData);
    }


    /**
     * The song inside the current bean is changed in place, and the same bean is then set again so
     * observers are notified. If no song is current, the stream is set to null.
     */
    public final void setFavorite2(boolean press) {
        PlaySongBean it = this.currentSongData.getValue();
        if (it != null) {
            it.getSong().setFavorite(press);
        }
        this.currentSongData.setValue(it);
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }

    public final int getCurrentPlayPos() {
        return this.currentPlayPos;
    }

    public final void setCurrentPlayPos(int i) {
        this.currentPlayPos = i;
    }

    /**
     * The value -1 keeps the current index, but both streams are still republished.
     */
    public final void updatePlayPos(int i) {
        if (-1 != i)
            this.currentPlayPos = i;
        postCurrentSong();
        postSongList();
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final LoopMode getPlayMode() {
        return this.playMode;
    }

    public final ArrayList<ApiSongDetail> getPlaylist() {
        return this.playlist;
    }

    /**
     * On an empty playlist size minus one is -1, so this is false unless the index is -1.
     */
    public final boolean isLastSong() {
        return this.currentPlayPos == this.playlist.size() - 1;
    }

    public final LiveData<ArchData<ApiSongDetail>> getSongDetailData() {
        return songDetailData;
    }

    /**
     * Fed by one source at a time. The homework branches attach sources of ApiHomeworkDetail,
     * which dispatchHomeworkDetail converts before setting a value.
     */
    private MediatorLiveData<ArchData<ApiSongDetail>> songDetailData = new MediatorLiveData<ArchData<ApiSongDetail>>();

    /**
     * The source currently attached to songDetailData, kept so the next load can detach it.
     */
    private LiveData<?> detailSource;

    /**
     * Runs as the argument of addSource, so the old source is removed before the new one is
     * attached and reloads replace the source rather than stack.
     */
    private <T> LiveData<T> replaceDetailSource(LiveData<T> source) {
        if (detailSource != null) {
            songDetailData.removeSource(detailSource);
        }
        detailSource = source;
        return source;
    }

    /**
     * Every type uses homeworkId as its request id. A songType that matches no case attaches
     * nothing and leaves the previous source attached.
     */
    public final void loadSongDetail() {

        // READ, LEVEL, NOTICE and FAVORITE load an ApiSongDetail directly. The homework and preview types
        // load an ApiHomeworkDetail, whose JSON is unpacked in dispatchHomeworkDetail.
        switch (this.songType){
            case READ:
            case LEVEL:
            case NOTICE:
            case FAVORITE:{
                songDetailData.addSource(
                        replaceDetailSource((LiveData<ArchData<ApiSongDetail>>) 
                        ((LearnRepository)getSource()).fetchSongDetail(homeworkId, songType))
                , new Observer<ArchData<ApiSongDetail>>() {
                    @Override
                    public void onChanged(ArchData<ApiSongDetail> result) {
                        // A null result or missing data is treated like an error and forwarded
                        // unchanged.
                        ApiSongDetail detail = result != null ? result.getData() : null;
                        // An error, or a detail without a list, is passed on as it came.
                        if (detail == null || detail.getList() == null) {
                            songDetailData.setValue(result);
                            return;
                        }
                        // Each load (the service may be bound again) replaces the list.
                        getPlaylist().clear();
                        getPlaylist().addAll(detail.getList());
                        setTotalCount(getPlaylist().size());
                        // The last entry whose id equals the detail's id sets the index. For list
                        // ids [7, 9, 12] and detail id 9 the index becomes 1. If nothing matches,
                        // the index keeps its prior value, which is 0 after setSongSource.
                        Iterator<ApiSongDetail> it = detail.getList().iterator();
                        int i = 0;
                        while (it.hasNext()) {
                            ApiSongDetail item = it.next();
                            if (detail.getId() == item.getId())
                                setCurrentPlayPos(i);
                            i++;
                        }
                        // This is posted only after playlist, totalCount and index are updated, so
                        // observers that read them see the new values.
                        songDetailData.setValue(result);
                    }
                });

                break;
            }
            case HOMEWORK_LEARN_SONGS: {

                songDetailData.addSource(
                        replaceDetailSource((LiveData<ArchData<ApiHomeworkDetail>>) 
                        ((LearnRepository)getSource()).fetchFormalSongHomework(homeworkId))
                , new Observer<ArchData<ApiHomeworkDetail>>() {
                    @Override
                    public void onChanged(ArchData<ApiHomeworkDetail> archData) {
                        dispatchHomeworkDetail(archData);
                    }
                });
                break;
            }
            case HOMEWORK_LISTEN_TALK: {

                songDetailData.addSource(
                        replaceDetailSource((LiveData<ArchData<ApiHomeworkDetail>>)
                                ((LearnRepository)getSource()).fetchFormalTalkHomework(homeworkId))
                        , new Observer<ArchData<ApiHomeworkDetail>>() {
                            @Override
                            public void onChanged(ArchData<ApiHomeworkDetail> archData) {
                                dispatchHomeworkDetail(archData);
                            }
                        });
                break;
            }
            case PREVIEW_LISTEN_SONGS: {

                songDetailData.addSource(
                        replaceDetailSource((LiveData<ArchData<ApiHomeworkDetail>>)
                                ((LearnRepository)getSource()).fetchPreviewSongHomework(homeworkId))
                        , new Observer<ArchData<ApiHomeworkDetail>>() {
                            @Override
                            public void onChanged(ArchData<ApiHomeworkDetail> archData) {
                                dispatchHomeworkDetail(archData);
                            }
                        });
                break;
            }
            case PREVIEW_LISTEN_ANIMATIONS: {

                songDetailData.addSource(
                        replaceDetailSource((LiveData<ArchData<ApiHomeworkDetail>>)
                                ((LearnRepository)getSource()).fetchPreviewAnimationHomework(homeworkId))
                        , new Observer<ArchData<ApiHomeworkDetail>>() {
                            @Override
                            public void onChanged(ArchData<ApiHomeworkDetail> archData) {
                                dispatchHomeworkDetail(archData);
                            }
                        });
                break;
            }
        }
    }

    // The homework detail carries the song list as raw JSON
    private void dispatchHomeworkDetail(ArchData<ApiHomeworkDetail> result) {
        // A null result posts null. A non-null result without data or detail posts nothing, unlike
        // the direct branch, which forwards such results.
        if (result != null) {
            if (result.getData() != null && result.getData().getDetail() != null) {
                JsonObject detail = result.getData().getDetail();
                ApiSongDetail item = new Gson().fromJson((JsonElement) detail, ApiSongDetail.class);
                // A detail without a list returns without posting, and the old playlist stays.
                if (item.getList() == null) {
                    return;
                }
                getPlaylist().clear();
                getPlaylist().addAll(item.getList());

                int index = 0;
                for (ApiSongDetail cur : item.getList()) {
                    if (item.getId() == cur.getId()) {
                        this.currentPlayPos = index;
                    }
                    index++;
                }

                // Counts this response's list, which is now the whole playlist.
                this.totalCount = item.getList().size();

                // A new ArchData is built from the parsed item alone, so observers get the same
                // ApiSongDetail shape as the direct branch.
                songDetailData.setValue(new ArchData<ApiSongDetail>(item));
            }
        } else {
            songDetailData.setValue(null);
        }
    }

    private final void postCurrentSong() {
        // Nothing is posted when the index is at or past the end, for example an empty playlist
        // with index 0.
        if (this.playlist.size() <= this.currentPlayPos) return;
        this.currentSongData.setValue(new PlaySongBean(this.playlist.get(this.currentPlayPos)));
    }

    private final void postSongList() {
        // The list is rebuilt each time and only the entry at currentPlayPos is flagged. With
        // three songs and index 2 the flags are false, false, true.
        ArrayList<PlayListItem> items = new ArrayList<>();

        int index = 0;
        for (ApiSongDetail item : playlist) {
            items.add(
                    new PlayListItem(
                            index,
                            item.getTitle(),
                            index == currentPlayPos
                    )
            );
            index++;
        }

        this.songListData.setValue(items);
    }

    public void markStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    public void markEndTime() {
        endTimeMillis = System.currentTimeMillis();
    }

    /**
     * Integer division truncates, so 1999 ms gives 1. The value is meaningful only after
     * markStartTime and then markEndTime have run.
     */
    public long getElapsedSeconds() {
        return (endTimeMillis - startTimeMillis) / 1000;
    }

    /**
     * True for every type except the four direct-detail ones, so both the homework and preview
     * types count.
     */
    public final boolean isHomeworkSong() {
        return songType != LearnSongType.READ &&
                songType != LearnSongType.LEVEL &&
                songType != LearnSongType.FAVORITE &&
                songType != LearnSongType.NOTICE;
    }

    /**
     * Switches between ALL and SINGLE. Any other LoopMode value stays as it is, and the mode is
     * posted either way.
     */
    public final void togglePlayMode() {
        switch (this.playMode) {
            case ALL:
                this.playMode = LoopMode.SINGLE;
                break;
            case SINGLE:
                this.playMode = LoopMode.ALL;
                break;
        }
        this.playModeData.setValue(this.playMode);
    }

    public static final class Factory {
        /**
         * ViewModelProviders.of scopes the instance to the activity, so every caller passing the
         * same activity gets one shared view model backed by LearnRepository.instance.
         */
        public final LearnSongsViewModel create(FragmentActivity act) {
            ViewModel viewModel = 
                    ViewModelProviders
                            .of(act, (ViewModelProvider.Factory)new ViewModelFactory(LearnRepository.instance))
                            .get(LearnSongsViewModel.class);

            return (LearnSongsViewModel) viewModel;
        }

        private Factory() {
        }
    }
}
