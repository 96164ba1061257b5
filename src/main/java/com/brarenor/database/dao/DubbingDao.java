/*
 * Declares lookup by id, insert and update for FileCacheEntity records.
 */
package com.brarenor.database.dao;

import com.brarenor.database.entity.FileCacheEntity;

public interface DubbingDao {
    FileCacheEntity getById(Long id);

    void insert(FileCacheEntity cache);

    void update(FileCacheEntity cache);
}
