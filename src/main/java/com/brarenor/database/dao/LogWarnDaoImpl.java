/*
 * Inserts and reads warning rows through Room. insert binds the entity's four fields into a
 * prepared INSERT inside its own transaction. findByTaskId binds the id into a pooled query and
 * maps each cursor row back to an entity. The insertion adapter is built once in the constructor
 * and reused for every insert.
 */
package com.brarenor.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brarenor.database.entity.LogWarnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of yjr_log_warn are keyed by taskId; the task id is always bound as a parameter.
 */
public final class LogWarnDaoImpl implements LogWarnDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<LogWarnEntity> insertAdapter;

    public LogWarnDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LogWarnEntity>(database) {
            @Override
            public String createQuery() {
                // A row that collides on a unique key replaces the old one instead of failing.
                return "INSERT OR REPLACE INTO `yjr_log_warn`(`taskId`,`errorCode`,`errorMsg`,`createTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogWarnEntity value) {
                // Indexes are 1-based and follow the column list above; null fields become SQL
                // NULL.
                if (value.taskId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.taskId);
                }
                if (value.errorCode == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.errorCode);
                }
                if (value.errorMsg == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.errorMsg);
                }
                stmt.bindLong(4, value.createTime);
            }
        };
    }

    @Override
    public void insert(final LogWarnEntity logWarnEntity) {
        // If setTransactionSuccessful is not reached, endTransaction rolls the insert back, so an
        // exception leaves no partial row.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(logWarnEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<LogWarnEntity> findByTaskId(final String taskId) {
        final String _sql = "SELECT * FROM yjr_log_warn WHERE taskId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and taskId = NULL matches no row in SQL, so the list comes back
        // empty.
        if (taskId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, taskId);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Column positions are looked up once before the loop; a missing column throws.
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // The list is sized to the row count, so adding rows never grows it.
            final List<LogWarnEntity> _result = new ArrayList<LogWarnEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new LogWarnEntity(_cursor.getString(_cursorIndexOfTaskId), _cursor.getString(_cursorIndexOfErrorCode),
                        _cursor.getString(_cursorIndexOfErrorMsg), _cursor.getLong(_cursorIndexOfCreateTime)));
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed first, then the statement goes back to the pool, even when a
            // read throws.
            _statement.release();
        }
    }
}
