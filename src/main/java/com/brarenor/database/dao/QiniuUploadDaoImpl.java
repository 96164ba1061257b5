/*
 * Keeps QiniuUploadEntity records in the yjr_qiniu_upload table and lists those whose type is 0.
 * insert and update each run a Room adapter inside a transaction, so a failing statement rolls
 * back. Updates match rows by waitUploadPath. getPendingUploads runs a pooled query with no
 * arguments and builds each entity through its three-string constructor before setting type.
 * Fields map to columns of the same names, in the order waitUploadPath, uploadType, qiniuPath,
 * type.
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

import com.brarenor.database.entity.QiniuUploadEntity;

import java.util.ArrayList;
import java.util.List;

public final class QiniuUploadDaoImpl implements QiniuUploadDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<QiniuUploadEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<QiniuUploadEntity> updateAdapter;

    public QiniuUploadDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<QiniuUploadEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that breaks a uniqueness constraint, so
                // inserting a record again overwrites it rather than throwing.
                return "INSERT OR REPLACE INTO `yjr_qiniu_upload`(`waitUploadPath`,`uploadType`,`qiniuPath`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QiniuUploadEntity value) {
                if (value.waitUploadPath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.waitUploadPath);
                }
                if (value.uploadType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uploadType);
                }
                if (value.qiniuPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.qiniuPath);
                }
                // type is a primitive int, so it is bound directly with no null branch. A record
                // written with type 0 is what getPendingUploads picks up.
                stmt.bindLong(4, value.type);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<QiniuUploadEntity>(database) {
            @Override
            public String createQuery() {
                // The path is both set and matched, so an update can change uploadType, qiniuPath
                // and type but cannot move a record to another path.
                return "UPDATE OR ABORT `yjr_qiniu_upload` SET `waitUploadPath` = ?,`uploadType` = ?,`qiniuPath` = ?,`type` = ? WHERE `waitUploadPath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QiniuUploadEntity value) {
                if (value.waitUploadPath == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.waitUploadPath);
                }
                if (value.uploadType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uploadType);
                }
                if (value.qiniuPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.qiniuPath);
                }
                stmt.bindLong(4, value.type);
                // Position 5 repeats waitUploadPath for WHERE. A null path binds NULL and matches
                // nothing.
                if (value.waitUploadPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.waitUploadPath);
                }
            }
        };
    }

    @Override
    public void insert(final QiniuUploadEntity qiniuUploadEntity) {
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(qiniuUploadEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * A constraint error from UPDATE OR ABORT rolls back through endTransaction. When no row has
     * this path, nothing changes and no error is raised.
     */
    @Override
    public void update(final QiniuUploadEntity qiniuUploadEntity) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(qiniuUploadEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row with type 0 as a new list, empty when there are none. The 0 is written
     * into the SQL, so nothing is bound and the pooled query is requested for zero arguments.
     */
    @Override
    public List<QiniuUploadEntity> getPendingUploads() {
        final String _sql = "SELECT * FROM yjr_qiniu_upload WHERE type = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfWaitUploadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "waitUploadPath");
            final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadType");
            final int _cursorIndexOfQiniuPath = CursorUtil.getColumnIndexOrThrow(_cursor, "qiniuPath");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<QiniuUploadEntity> _result = new ArrayList<QiniuUploadEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final QiniuUploadEntity _item;
                final String _tmpWaitUploadPath;
                _tmpWaitUploadPath = _cursor.getString(_cursorIndexOfWaitUploadPath);
                final String _tmpUploadType;
                _tmpUploadType = _cursor.getString(_cursorIndexOfUploadType);
                final String _tmpQiniuPath;
                _tmpQiniuPath = _cursor.getString(_cursorIndexOfQiniuPath);
                // The three strings go through the constructor and type is set afterwards as a
                // field. getString gives null for NULL columns.
                _item = new QiniuUploadEntity(_tmpWaitUploadPath,_tmpUploadType,_tmpQiniuPath);
                final int _tmpType;
                // getInt would return 0 for a NULL type, though the WHERE clause already limits
                // rows to type 0.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
