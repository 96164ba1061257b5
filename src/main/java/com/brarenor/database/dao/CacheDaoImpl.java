/*
 * Stores and reads SessionEntity rows in the yjr_cache table through Room. The constructor builds
 * an insert adapter and an update adapter once, and the writes reuse them. findByKey acquires a
 * pooled query on each call. Every path maps key to cacheKey, value to cacheValue, requestId to
 * createDate and traceId to updateDate, so a row written by one method reads back the same way in
 * findByKey. Each write runs in its own transaction, so a failure inside the adapter leaves
 * nothing committed.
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

import com.brarenor.database.entity.SessionEntity;

public final class CacheDaoImpl implements CacheDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<SessionEntity> insertionAdapterOfCache;

    private final EntityDeletionOrUpdateAdapter<SessionEntity> updateAdapterOfCache;

    public CacheDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfCache = new EntityInsertionAdapter<com.brarenor.database.entity.SessionEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that clashes with an existing one on a unique or
                // primary key replaces it instead of failing. That makes insert work as an
                // overwrite. bind fills the four placeholders in this column order.
                return "INSERT OR REPLACE INTO `yjr_cache`(`cacheKey`,`cacheValue`,`createDate`,`updateDate`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionEntity value) {
                // Each nullable field binds SQL NULL rather than going through bindString, which
                // rejects null. Position n matches the n-th column listed in the query.
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.value == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.value);
                }
                if (value.requestId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.requestId);
                }
                if (value.traceId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.traceId);
                }
            }
        };
        this.updateAdapterOfCache = new EntityDeletionOrUpdateAdapter<com.brarenor.database.entity.SessionEntity>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws and the transaction in update then
                // rolls back. SET writes cacheKey from the same value the WHERE clause matches on,
                // so update can never change a row's key.
                return "UPDATE OR ABORT `yjr_cache` SET `cacheKey` = ?,`cacheValue` = ?,`createDate` = ?,`updateDate` = ? WHERE `cacheKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionEntity value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.value == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.value);
                }
                if (value.requestId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.requestId);
                }
                if (value.traceId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.traceId);
                }
                // Key for the WHERE clause
                if (value.key == null) {
                    // A null key binds NULL, and cacheKey = NULL is never true in SQL, so that
                    // update touches no row.
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.key);
                }
            }
        };
    }

    @Override
    public SessionEntity findByKey(String key) {
        // The pooled query holds one argument and is released in the finally block below, only
        // after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM yjr_cache WHERE cacheKey = ?", 1);
        int _argIndex = 1;
        // Binding null makes the WHERE clause compare with NULL, which matches nothing, so
        // findByKey(null) returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Column indexes are resolved by name once, before any read. If a column is missing,
            // this throws instead of reading the wrong index.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheKey");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheValue");
            // createDate and updateDate are read back into requestId and traceId, the reverse of
            // how bind writes them.
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
            final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
            final com.brarenor.database.entity.SessionEntity _result;
            // Only the first row is used, and an empty result gives null, so callers have to
            // handle null.
            if(_cursor.moveToFirst()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                // key and value go through the constructor, and the other two fields are set
                // afterwards.
                _result = new SessionEntity(_tmpKey, _tmpValue);
                _result.requestId = _cursor.getString(_cursorIndexOfRequestId);
                _result.traceId = _cursor.getString(_cursorIndexOfTraceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(SessionEntity entity) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfCache.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(SessionEntity entity) {
        this.database.beginTransaction();
        try {
            // The row count that handle returns is dropped, so updating a key that has no row does
            // nothing and reports no error.
            this.updateAdapterOfCache.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
