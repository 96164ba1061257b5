/*
 * Stores FileCacheEntity objects in the yjr_dubbing table and reads them back by id. Two Room
 * adapters built in the constructor perform the writes, each inside its own transaction. getById
 * runs a pooled one-argument query and copies the first matching row into a new entity. Fields map
 * to columns by position: cacheId is id, url is videoOrigin, path is videoLocal, md5 is
 * waitAmixAudio and mimeType is audioDubbingPath.
 */
package com.brarenor.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brarenor.database.entity.FileCacheEntity;

@SuppressWarnings("unchecked")
public final class DubbingDaoImpl implements DubbingDao {
    private final RoomDatabase database;

    /**
     * Replaces a row that breaks a uniqueness constraint instead of failing, because its statement
     * is INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<FileCacheEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<FileCacheEntity> updateAdapter;

    public DubbingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FileCacheEntity>(database) {
            @Override
            public String createQuery() {
                // Five placeholders, bound in the listed column order. A null field binds NULL
                // rather than being unboxed or passed to bindString, which would throw.
                return "INSERT OR REPLACE INTO `yjr_dubbing`(`id`,`videoOrigin`,`videoLocal`,`waitAmixAudio`,`audioDubbingPath`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileCacheEntity value) {
                if (value.cacheId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.cacheId);
                }
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }
                if (value.md5 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.md5);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.mimeType);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FileCacheEntity>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT throws on a constraint violation, and update's transaction then
                // rolls the write back.
                return "UPDATE OR ABORT `yjr_dubbing` SET `id` = ?,`videoOrigin` = ?,`videoLocal` = ?,`waitAmixAudio` = ?,`audioDubbingPath` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileCacheEntity value) {
                if (value.cacheId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.cacheId);
                }
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }
                if (value.md5 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.md5);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.mimeType);
                }
                // Position 6 binds cacheId again for WHERE, so the id in SET always equals the id
                // matched. A null cacheId matches no row and changes nothing.
                if (value.cacheId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.cacheId);
                }
            }
        };
    }

    /**
     * A failing insert skips setTransactionSuccessful, so endTransaction rolls it back.
     */
    @Override
    public void insert(final FileCacheEntity cache) {
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(cache);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row with this id, or null when none exists. A null id also gives null, since id
     * = NULL is never true in SQL.
     */
    @Override
    public FileCacheEntity getById(final Long id) {
        final String _sql = "SELECT * FROM yjr_dubbing WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOrigin");
            final int _cursorIndexOfVideoLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLocal");
            final int _cursorIndexOfWaitAmixAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "waitAmixAudio");
            final int _cursorIndexOfAudioDubbingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioDubbingPath");
            final FileCacheEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new FileCacheEntity();
                // isNull guards the id because getLong returns 0 for NULL. The four string columns
                // need no guard because getString returns null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.cacheId = null;
                } else {
                    _result.cacheId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.url = _cursor.getString(_cursorIndexOfVideoOrigin);
                _result.path = _cursor.getString(_cursorIndexOfVideoLocal);
                _result.md5 = _cursor.getString(_cursorIndexOfWaitAmixAudio);
                _result.mimeType = _cursor.getString(_cursorIndexOfAudioDubbingPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closed and released even when getColumnIndexOrThrow throws on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * If handle throws, endTransaction discards the change. An entity whose id matches no row
     * leaves the table unchanged without error.
     */
    @Override
    public void update(final FileCacheEntity cache) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(cache);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
