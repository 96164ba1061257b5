/*
 * Persists DownloadEntity rows in yjr_download, where lookup and deletion both go by urlMd5. The
 * constructor builds an insert adapter and a delete adapter once. findByUrlMd5 binds its argument
 * into a pooled query, maps the first matching row to a DownloadEntity, and closes the cursor and
 * releases the query in finally. insert and delete each wrap one adapter call in a transaction
 * that commits only if the call returns normally.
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

import com.brarenor.database.entity.DownloadEntity;

public final class DownloadDaoImpl implements DownloadDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DownloadEntity> insertionAdapterOfDownload;

    private final EntityDeletionOrUpdateAdapter<DownloadEntity> deletionAdapterOfDownload;

    public DownloadDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfDownload = new EntityInsertionAdapter<com.brarenor.database.entity.DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // A second insert that clashes on a unique or primary key replaces the earlier row
                // instead of throwing. The three placeholders follow the column order urlMd5, url,
                // path.
                return "INSERT OR REPLACE INTO `yjr_download`(`urlMd5`,`url`,`path`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // A null field binds SQL NULL, since bindString rejects null.
                if (value.urlMd5 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.urlMd5);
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
            }
        };
        this.deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<com.brarenor.database.entity.DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on urlMd5 alone; the entity's url and path play no part.
                return "DELETE FROM `yjr_download` WHERE `urlMd5` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // A null urlMd5 binds NULL, and urlMd5 = NULL matches no row, so deleting such an
                // entity removes nothing.
                if (value.urlMd5 == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.urlMd5);
                }
            }
        };
    }

    @Override
    public DownloadEntity findByUrlMd5(String urlMd5) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM yjr_download WHERE urlMd5 = ?", 1);
        int _argIndex = 1;
        // Binding null makes the WHERE clause compare with NULL, so findByUrlMd5(null) always
        // returns null.
        if (urlMd5 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, urlMd5);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Indexes are resolved by name before reading, and a missing column throws here.
            final int _cursorIndexOfUrlMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "urlMd5");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final DownloadEntity _result;
            // If several rows share a urlMd5, only the first is returned; no row gives null.
            if(_cursor.moveToFirst()) {
                final String _tmpUrlMd5;
                _tmpUrlMd5 = _cursor.getString(_cursorIndexOfUrlMd5);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                // All three fields pass through the constructor in column order.
                _result = new DownloadEntity(_tmpUrlMd5, _tmpUrl, _tmpPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on the normal return, the null
            // return and any exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(DownloadEntity item) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfDownload.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(DownloadEntity item) {
        this.database.beginTransaction();
        try {
            // The count that handle returns is ignored, so deleting an entity that has no row is
            // not an error.
            this.deletionAdapterOfDownload.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
