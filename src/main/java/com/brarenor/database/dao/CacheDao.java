/*
 * Contract for finding, inserting and updating single SessionEntity rows by key.
 */
package com.brarenor.database.dao;

import com.brarenor.database.entity.SessionEntity;

public interface CacheDao {

    SessionEntity findByKey(String key);

    void insert(SessionEntity entity);

    void update(SessionEntity entity);
}
