package com.brarenor.database.dao;

import com.brarenor.database.entity.LogWarnEntity;

import java.util.List;

/**
 * Warning rows of yjr_log_warn, keyed by taskId.
 */
public interface LogWarnDao {
    void insert(LogWarnEntity logWarnEntity);

    List<LogWarnEntity> findByTaskId(String taskId);
}
