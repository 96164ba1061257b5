/*
 * Contract for SyncRecordEntity rows: an observable list of all of them, lookups by user or child
 * id, insert and update.
 */
package com.brarenor.database.dao;

import androidx.lifecycle.LiveData;

import com.brarenor.database.entity.SyncRecordEntity;

import java.util.List;

public interface UserDataDao {

    LiveData<List<SyncRecordEntity>> observeAll();

    SyncRecordEntity findByUserId(Long userId);

    SyncRecordEntity findByChildId(Long childId);

    void insert(SyncRecordEntity item);

    void update(SyncRecordEntity item);

}
