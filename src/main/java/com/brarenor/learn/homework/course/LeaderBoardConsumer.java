/*
 * Delivers a parsed leaderboard on success by wrapping it in ArchData and setting it on the
 * LiveData that HomeworkRepository.fetchLeaderBoard returned.
 */
package com.brarenor.learn.homework.course;

import androidx.lifecycle.MediatorLiveData;

import io.reactivex.functions.Consumer;

import com.brarenor.base.data.ArchData;
import com.brarenor.learn.model.ApiHomeworkLeaderBoard;

final class LeaderBoardConsumer<T> implements Consumer {
    final MediatorLiveData $liveData;

    LeaderBoardConsumer(MediatorLiveData liveData) {
        this.$liveData = liveData;
    }

    public final void emitLeaderBoard(ApiHomeworkLeaderBoard apiHomeworkLeaderBoard) {
        // LiveData.setValue must run on the main thread, so this relies on the success callback
        // being delivered there.
        this.$liveData.setValue(new ArchData<>(apiHomeworkLeaderBoard));
    }

    @Override
    public void accept(Object obj) {
        emitLeaderBoard((ApiHomeworkLeaderBoard) obj);
    }
}
