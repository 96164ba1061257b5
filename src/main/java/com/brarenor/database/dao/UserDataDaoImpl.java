/*
 * Maps SyncRecordEntity objects onto the thirteen columns of yjr_app_user_data through Room. The
 * fields bind by position: createdAt to userId, title, content and remark to userAvatar,
 * userNickname and userPhone, deleted to userComplete, updatedAt to childId, ownerId and tag to
 * childAvatar and childNickname, serverId to childBirthday, status to childGender, extra to
 * childAddress, synced to childComplete and dirty to isExit. Both adapters and all three readers
 * use this same mapping, so a record written by one reads back unchanged through the others.
 * observeAll returns a LiveData that reruns its query when the table changes. The find methods
 * return one row or null, and each write runs in its own transaction.
 */
package com.brarenor.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brarenor.database.entity.SyncRecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDataDaoImpl implements com.brarenor.database.dao.UserDataDao {
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter<SyncRecordEntity> insertionAdapterOfUserData;

    /**
     * Updates a row chosen by userId. Like the insert adapter, it is built once and reused.
     */
    private final EntityDeletionOrUpdateAdapter<SyncRecordEntity> updateAdapterOfUserData;

    public UserDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfUserData = new EntityInsertionAdapter<com.brarenor.database.entity.SyncRecordEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a clash on a unique or primary key into a replacement of the
                // old row, so insert also serves as an overwrite. bind fills the thirteen
                // placeholders in this column order.
                return "INSERT OR REPLACE INTO `yjr_app_user_data`(`userId`,`userAvatar`,`userNickname`,`userPhone`,`userComplete`,`childId`,`childAvatar`,`childNickname`,`childBirthday`,`childGender`,`childAddress`,`childComplete`,`isExit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncRecordEntity value) {
                // Each field binds SQL NULL when null, so a missing value is stored as NULL rather
                // than 0 or an empty string. Long fields use bindLong and String fields use
                // bindString.
                if (value.createdAt == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.createdAt);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.content);
                }
                if (value.remark == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.remark);
                }
                Integer _tmp;
                // A Boolean becomes 1 for true, 0 for false and NULL for null, so the column keeps
                // three states. For example, deleted = false stores 0 in userComplete.
                _tmp = value.deleted == null ? null : value.deleted ? 1 : 0;
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.updatedAt == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.updatedAt);
                }
                if (value.ownerId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.ownerId);
                }
                if (value.tag == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.tag);
                }
                if (value.serverId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.serverId);
                }
                if (value.status == null) {
                    stmt.bindNull(10);
                } else {
                    // status is an Integer whose int value widens to long here. The readers use
                    // getInt, so values stay within int range.
                    stmt.bindLong(10, value.status);
                }
                if (value.extra == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.extra);
                }
                Integer _tmp_1;
                // synced goes to childComplete under the same 1, 0 or NULL rule.
                _tmp_1 = value.synced == null ? null : value.synced ? 1 : 0;
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_1);
                }
                Integer _tmp_2;
                // dirty goes to isExit, likewise as 1, 0 or NULL.
                _tmp_2 = value.dirty == null ? null : value.dirty ? 1 : 0;
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
            }
        };
        this.updateAdapterOfUserData = new EntityDeletionOrUpdateAdapter<com.brarenor.database.entity.SyncRecordEntity>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws and the transaction in update rolls
                // back. SET rewrites all thirteen columns, and the fourteenth placeholder picks
                // the row by userId.
                return "UPDATE OR ABORT `yjr_app_user_data` SET `userId` = ?,`userAvatar` = ?,`userNickname` = ?,`userPhone` = ?,`userComplete` = ?,`childId` = ?,`childAvatar` = ?,`childNickname` = ?,`childBirthday` = ?,`childGender` = ?,`childAddress` = ?,`childComplete` = ?,`isExit` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncRecordEntity value) {
                // These first thirteen bindings must stay in the same order as the insert
                // adapter's, because both statements list the columns identically.
                if (value.createdAt == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.createdAt);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.content);
                }
                if (value.remark == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.remark);
                }
                Integer _tmp;
                _tmp = value.deleted == null ? null : value.deleted ? 1 : 0;
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.updatedAt == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.updatedAt);
                }
                if (value.ownerId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.ownerId);
                }
                if (value.tag == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.tag);
                }
                if (value.serverId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.serverId);
                }
                if (value.status == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.status);
                }
                if (value.extra == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.extra);
                }
                Integer _tmp_1;
                _tmp_1 = value.synced == null ? null : value.synced ? 1 : 0;
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_1);
                }
                Integer _tmp_2;
                _tmp_2 = value.dirty == null ? null : value.dirty ? 1 : 0;
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
                // Key for the WHERE clause
                if (value.createdAt == null) {
                    // The WHERE value is createdAt, the same value SET writes into userId, so an
                    // update never moves a record to another userId. A null createdAt binds NULL,
                    // which matches no row.
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.createdAt);
                }
            }
        };
    }

    @Override
    public LiveData<List<SyncRecordEntity>> observeAll() {
        // The query has no placeholders. It is acquired once here and shared by every rerun of
        // call() below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM yjr_app_user_data", 0);
        // createLiveData ties the callable to the yjr_app_user_data table. While the LiveData has
        // active observers, Room reruns call() after changes to that table and delivers the new
        // list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"yjr_app_user_data"}, new Callable<List<SyncRecordEntity>>() {
            // The query is reused on every refresh, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<SyncRecordEntity> call() {
                // Each run opens and closes its own cursor over the shared query. The query itself
                // is not released here, because later runs still use it.
                Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Indexes are resolved by name on every run, and a missing column throws out
                    // of call().
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
                    int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickname");
                    int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhone");
                    int _cursorIndexOfUserComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "userComplete");
                    int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    int _cursorIndexOfChildAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "childAvatar");
                    int _cursorIndexOfChildNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "childNickname");
                    int _cursorIndexOfChildBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "childBirthday");
                    int _cursorIndexOfChildGender = CursorUtil.getColumnIndexOrThrow(_cursor, "childGender");
                    int _cursorIndexOfChildAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "childAddress");
                    int _cursorIndexOfChildComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "childComplete");
                    int _cursorIndexOfIsExit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExit");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    List<SyncRecordEntity> _result = new ArrayList<SyncRecordEntity>(_cursor.getCount());
                    // The loop visits every row once. With no ORDER BY, the order of the list is
                    // not guaranteed.
                    while(_cursor.moveToNext()) {
                        final SyncRecordEntity _item;
                        _item = new SyncRecordEntity();
                        final Long _tmp;
                        // isNull is checked before getLong so that a NULL userId reads back as a
                        // null createdAt rather than a number.
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUserId);
                        }
                        _item.createdAt = _tmp;
                        // Text columns are read with getString, and a NULL there comes back as
                        // null.
                        _item.title = _cursor.getString(_cursorIndexOfUserAvatar);
                        _item.content = _cursor.getString(_cursorIndexOfUserNickname);
                        _item.remark = _cursor.getString(_cursorIndexOfUserPhone);
                        // userComplete is read as a nullable Integer first, so NULL can be told
                        // apart from 0 before the Boolean conversion.
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfUserComplete)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfUserComplete);
                        }
                        final Boolean _tmp_2;
                        // Any nonzero value reads as true: 1 gives true, 0 gives false, a stored 2
                        // would also give true, and NULL stays null.
                        _tmp_2 = _tmp_1 == null ? null : _tmp_1 != 0;
                        _item.deleted = _tmp_2;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfChildId)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfChildId);
                        }
                        // childId feeds updatedAt, the reverse of binding position 6.
                        _item.updatedAt = _tmp_3;
                        _item.ownerId = _cursor.getString(_cursorIndexOfChildAvatar);
                        _item.tag = _cursor.getString(_cursorIndexOfChildNickname);
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfChildBirthday)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfChildBirthday);
                        }
                        // childBirthday feeds serverId as a nullable Long.
                        _item.serverId = _tmp_4;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfChildGender)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfChildGender);
                        }
                        // childGender feeds status, read with getInt.
                        _item.status = _tmp_5;
                        _item.extra = _cursor.getString(_cursorIndexOfChildAddress);
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfChildComplete)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfChildComplete);
                        }
                        final Boolean _tmp_7;
                        _tmp_7 = _tmp_6 == null ? null : _tmp_6 != 0;
                        // childComplete feeds synced under the same nonzero-is-true rule.
                        _item.synced = _tmp_7;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfIsExit)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfIsExit);
                        }
                        final Boolean _tmp_9;
                        _tmp_9 = _tmp_8 == null ? null : _tmp_8 != 0;
                        // isExit feeds dirty, with the same rule.
                        _item.dirty = _tmp_9;
                        _result.add(_item);
                    }
                    // The list holds one entity per row. A later change to the table produces a
                    // new list on the next run rather than altering this one.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public com.brarenor.database.entity.SyncRecordEntity findByUserId(Long userId) {
        // This query takes one argument and is used once, so the finally block releases it after
        // closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM yjr_app_user_data WHERE userId = ?", 1);
        int _argIndex = 1;
        // A null userId binds NULL, and userId = NULL matches nothing, so findByUserId(null)
        // returns null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            // userId holds the entity's createdAt, so this finds the record whose createdAt equals
            // the argument.
            _statement.bindLong(_argIndex, userId);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
            final int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickname");
            final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhone");
            final int _cursorIndexOfUserComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "userComplete");
            final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
            final int _cursorIndexOfChildAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "childAvatar");
            final int _cursorIndexOfChildNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "childNickname");
            final int _cursorIndexOfChildBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "childBirthday");
            final int _cursorIndexOfChildGender = CursorUtil.getColumnIndexOrThrow(_cursor, "childGender");
            final int _cursorIndexOfChildAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "childAddress");
            final int _cursorIndexOfChildComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "childComplete");
            final int _cursorIndexOfIsExit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExit");
            com.brarenor.database.entity.SyncRecordEntity _result;
            // Only the first matching row is mapped, and no match returns null.
            if(_cursor.moveToFirst()) {
                // The field mapping here repeats observeAll's. A column change has to be made in
                // all three readers and both adapters.
                _result = new SyncRecordEntity();
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUserId);
                }
                _result.createdAt = _tmp;
                _result.title = _cursor.getString(_cursorIndexOfUserAvatar);
                _result.content = _cursor.getString(_cursorIndexOfUserNickname);
                _result.remark = _cursor.getString(_cursorIndexOfUserPhone);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUserComplete)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfUserComplete);
                }
                final Boolean _tmp_2;
                _tmp_2 = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.deleted = _tmp_2;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfChildId)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfChildId);
                }
                _result.updatedAt = _tmp_3;
                // childAvatar and childNickname feed ownerId and tag.
                _result.ownerId = _cursor.getString(_cursorIndexOfChildAvatar);
                _result.tag = _cursor.getString(_cursorIndexOfChildNickname);
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChildBirthday)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfChildBirthday);
                }
                _result.serverId = _tmp_4;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChildGender)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfChildGender);
                }
                _result.status = _tmp_5;
                _result.extra = _cursor.getString(_cursorIndexOfChildAddress);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfChildComplete)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfChildComplete);
                }
                final Boolean _tmp_7;
                _tmp_7 = _tmp_6 == null ? null : _tmp_6 != 0;
                _result.synced = _tmp_7;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsExit)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsExit);
                }
                final Boolean _tmp_9;
                _tmp_9 = _tmp_8 == null ? null : _tmp_8 != 0;
                _result.dirty = _tmp_9;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor closes before the statement is released, on the return, the null path and
            // any exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(SyncRecordEntity item) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfUserData.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SyncRecordEntity findByChildId(Long childId) {
        // childId holds the entity's updatedAt, so this returns a record whose updatedAt equals
        // the argument. A null argument matches nothing and gives null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM yjr_app_user_data WHERE childId = ?", 1);
        int _argIndex = 1;
        if (childId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, childId);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "userAvatar");
            final int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "userNickname");
            final int _cursorIndexOfUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "userPhone");
            final int _cursorIndexOfUserComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "userComplete");
            final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
            final int _cursorIndexOfChildAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "childAvatar");
            final int _cursorIndexOfChildNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "childNickname");
            final int _cursorIndexOfChildBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "childBirthday");
            final int _cursorIndexOfChildGender = CursorUtil.getColumnIndexOrThrow(_cursor, "childGender");
            final int _cursorIndexOfChildAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "childAddress");
            final int _cursorIndexOfChildComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "childComplete");
            final int _cursorIndexOfIsExit = CursorUtil.getColumnIndexOrThrow(_cursor, "isExit");
            final SyncRecordEntity _result;
            // If several records share this childId value, only the first is returned.
            if(_cursor.moveToFirst()) {
                _result = new SyncRecordEntity();
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUserId);
                }
                _result.createdAt = _tmp;
                _result.title = _cursor.getString(_cursorIndexOfUserAvatar);
                _result.content = _cursor.getString(_cursorIndexOfUserNickname);
                _result.remark = _cursor.getString(_cursorIndexOfUserPhone);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUserComplete)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfUserComplete);
                }
                final Boolean _tmp_2;
                _tmp_2 = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.deleted = _tmp_2;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfChildId)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfChildId);
                }
                _result.updatedAt = _tmp_3;
                _result.ownerId = _cursor.getString(_cursorIndexOfChildAvatar);
                _result.tag = _cursor.getString(_cursorIndexOfChildNickname);
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfChildBirthday)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfChildBirthday);
                }
                _result.serverId = _tmp_4;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChildGender)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfChildGender);
                }
                _result.status = _tmp_5;
                _result.extra = _cursor.getString(_cursorIndexOfChildAddress);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfChildComplete)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfChildComplete);
                }
                final Boolean _tmp_7;
                _tmp_7 = _tmp_6 == null ? null : _tmp_6 != 0;
                _result.synced = _tmp_7;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsExit)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfIsExit);
                }
                final Boolean _tmp_9;
                _tmp_9 = _tmp_8 == null ? null : _tmp_8 != 0;
                _result.dirty = _tmp_9;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Same close-then-release order as findByUserId, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(SyncRecordEntity item) {
        // An abort from the statement propagates past setTransactionSuccessful, and endTransaction
        // then rolls back.
        this.database.beginTransaction();
        try {
            // The changed-row count is ignored, so a record whose createdAt matches no userId is
            // not written and no error is raised.
            this.updateAdapterOfUserData.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
