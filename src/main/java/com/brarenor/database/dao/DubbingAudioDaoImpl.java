/*
 * Maps SettingEntity objects to and from rows of the yjr_dubbing_audio table, using Room's
 * statement adapters and field-by-field cursor reads. The constructor builds three adapters, one
 * for each write statement, all on the same RoomDatabase. insert, delete and update each run their
 * adapter inside a transaction, while findById and findAllById run pooled queries and copy each
 * row into a new entity. Entity fields map to columns by position, not by name: userId is
 * dubbingId, version is dubbingAudioId, name is subtitle, and so on through note, which is
 * xfResult. Every bind and every read keeps that same order.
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

import com.brarenor.database.entity.SettingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All four fields are final and set once in the constructor, and the methods keep no other state
 * between calls.
 */
@SuppressWarnings("unchecked")
public final class DubbingAudioDaoImpl implements ItemDao {
    /**
     * Database the adapters write through, on which the write methods open transactions and the
     * finders run their queries.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole entity as one row. With INSERT OR REPLACE, a row that breaks a uniqueness
     * constraint is removed and the new row written in its place, instead of the insert failing.
     */
    private final EntityInsertionAdapter<SettingEntity> insertAdapter;

    /**
     * Deletes by dubbingAudioId only, so the entity's version field is the only one it reads.
     */
    private final EntityDeletionOrUpdateAdapter<SettingEntity> deleteAdapter;

    /**
     * Rewrites all fifteen columns of the row whose dubbingAudioId equals the entity's version.
     */
    private final EntityDeletionOrUpdateAdapter<SettingEntity> updateAdapter;

    /**
     * Only creates the adapters; they use the database when a write method runs them.
     */
    public DubbingAudioDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SettingEntity>(database) {
            @Override
            public String createQuery() {
                // Fifteen placeholders, filled by bind in this column order. The column list and
                // the bind positions must change together, or values land in the wrong column.
                return "INSERT OR REPLACE INTO `yjr_dubbing_audio`(`dubbingId`,`dubbingAudioId`,`subtitle`,`subtitleEn`,`audioDuration`,`startTime`,`endTime`,`mixed`,`audioWaitCut`,`audioLocalCut`,`audioDubbing`,`star`,`score`,`showColorFlag`,`xfResult`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field takes bindNull when it is null, because unboxing a null wrapper
            // for bindLong would throw a NullPointerException. Positions 1 to 15 follow the column
            // list above.
            @Override
            public void bind(SupportSQLiteStatement stmt, SettingEntity value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.userId);
                }
                if (value.version == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.version);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.valueText == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.valueText);
                }
                if (value.type == null) {
                    stmt.bindNull(5);
                } else {
                    // Integer fields such as type widen to long for bindLong, since the statement
                    // has no int binder.
                    stmt.bindLong(5, value.type);
                }
                if (value.sortOrder == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.sortOrder);
                }
                if (value.priority == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.priority);
                }
                // Booleans are stored as 0/1
                final Integer _tmp;
                // A null enabled stays null rather than becoming 0, so true, false and unknown all
                // survive the round trip. For example, true binds 1 at position 8 (mixed) and the
                // finders read it back as true.
                if (value.enabled == null) {
                    _tmp = null;
                } else {
                    _tmp = value.enabled ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                // The null check matters for strings too, because bindString rejects null with an
                // IllegalArgumentException instead of storing NULL.
                if (value.group == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.group);
                }
                if (value.icon == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.icon);
                }
                if (value.label == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.label);
                }
                if (value.count == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.count);
                }
                if (value.retries == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.retries);
                }
                final Integer _tmp_1;
                // hidden uses the same three-state mapping as enabled and lands in position 14
                // (showColorFlag).
                if (value.hidden == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.hidden ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_1);
                }
                if (value.note == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.note);
                }
            }
        };
        // handleMultiple runs this statement once per entity, rebinding position 1 each time.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SettingEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `yjr_dubbing_audio` WHERE `dubbingAudioId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SettingEntity value) {
                // A null version binds NULL, and since dubbingAudioId = NULL is never true in SQL,
                // such an entity deletes nothing.
                if (value.version == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.version);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SettingEntity>(database) {
            @Override
            public String createQuery() {
                // Sixteen placeholders: fifteen for SET in the insert's column order, plus one for
                // the WHERE key. UPDATE OR ABORT makes a constraint violation throw instead of
                // skipping the row.
                return "UPDATE OR ABORT `yjr_dubbing_audio` SET `dubbingId` = ?,`dubbingAudioId` = ?,`subtitle` = ?,`subtitleEn` = ?,`audioDuration` = ?,`startTime` = ?,`endTime` = ?,`mixed` = ?,`audioWaitCut` = ?,`audioLocalCut` = ?,`audioDubbing` = ?,`star` = ?,`score` = ?,`showColorFlag` = ?,`xfResult` = ? WHERE `dubbingAudioId` = ?";
            }

            // Positions 1 to 15 repeat the insert binding exactly; only position 16 is new.
            @Override
            public void bind(SupportSQLiteStatement stmt, SettingEntity value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.userId);
                }
                if (value.version == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.version);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.valueText == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.valueText);
                }
                if (value.type == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.type);
                }
                if (value.sortOrder == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.sortOrder);
                }
                if (value.priority == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.priority);
                }
                final Integer _tmp;
                if (value.enabled == null) {
                    _tmp = null;
                } else {
                    _tmp = value.enabled ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                if (value.group == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.group);
                }
                if (value.icon == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.icon);
                }
                if (value.label == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.label);
                }
                if (value.count == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.count);
                }
                if (value.retries == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.retries);
                }
                final Integer _tmp_1;
                if (value.hidden == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.hidden ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_1);
                }
                if (value.note == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.note);
                }
                // version is bound twice, at 2 for SET and at 16 for WHERE, so the key matches
                // itself. With version 42 the statement sets dubbingAudioId = 42 WHERE
                // dubbingAudioId = 42, so this method cannot move a row to a new key. A null
                // version matches no row.
                if (value.version == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.version);
                }
            }
        };
    }

    /**
     * The transaction makes the single insert all-or-nothing. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls back.
     */
    @Override
    public void insert(final SettingEntity setting) {
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(setting);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Removes the given rows, matched by dubbingAudioId
    @Override
    public void delete(final List<SettingEntity> items) {
        // All deletions share one transaction, so a failure part way through also restores rows
        // already removed in this call. Entities whose version matches no row are passed over
        // without error, and an empty list commits an empty transaction.
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row whose dubbingAudioId equals version, or null when none matches. A null
     * argument binds NULL, which equals nothing, so it always gives null. Reads run without a
     * transaction.
     */
    @Override
    public SettingEntity findById(final Long version) {
        final String _sql = "SELECT * FROM yjr_dubbing_audio WHERE dubbingAudioId = ?";
        // Borrows a pooled query object sized for one argument, which the finally block hands back
        // with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (version == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, version);
        }
        // false leaves the cursor as returned rather than copied, so it stays open until the
        // finally block closes it.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Column indexes are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the result lacks any of these columns.
            final int _cursorIndexOfDubbingId = CursorUtil.getColumnIndexOrThrow(_cursor, "dubbingId");
            final int _cursorIndexOfDubbingAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "dubbingAudioId");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfSubtitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleEn");
            final int _cursorIndexOfAudioDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "audioDuration");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfMixed = CursorUtil.getColumnIndexOrThrow(_cursor, "mixed");
            final int _cursorIndexOfAudioWaitCut = CursorUtil.getColumnIndexOrThrow(_cursor, "audioWaitCut");
            final int _cursorIndexOfAudioLocalCut = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLocalCut");
            final int _cursorIndexOfAudioDubbing = CursorUtil.getColumnIndexOrThrow(_cursor, "audioDubbing");
            final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "star");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfShowColorFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "showColorFlag");
            final int _cursorIndexOfXfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "xfResult");
            final SettingEntity _result;
            // Only the first row is used. The query has no ORDER BY, so if several rows share the
            // key, which one comes first is not fixed.
            if (_cursor.moveToFirst()) {
                _result = new SettingEntity();
                // isNull is checked first because getLong and getInt return 0 for NULL, which
                // would turn a missing value into a real zero.
                if (_cursor.isNull(_cursorIndexOfDubbingId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getLong(_cursorIndexOfDubbingId);
                }
                if (_cursor.isNull(_cursorIndexOfDubbingAudioId)) {
                    _result.version = null;
                } else {
                    _result.version = _cursor.getLong(_cursorIndexOfDubbingAudioId);
                }
                // getString needs no check because it already returns null for a NULL column.
                _result.name = _cursor.getString(_cursorIndexOfSubtitle);
                _result.valueText = _cursor.getString(_cursorIndexOfSubtitleEn);
                if (_cursor.isNull(_cursorIndexOfAudioDuration)) {
                    _result.type = null;
                } else {
                    _result.type = _cursor.getInt(_cursorIndexOfAudioDuration);
                }
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _result.sortOrder = null;
                } else {
                    _result.sortOrder = _cursor.getInt(_cursorIndexOfStartTime);
                }
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _result.priority = null;
                } else {
                    _result.priority = _cursor.getInt(_cursorIndexOfEndTime);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfMixed)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfMixed);
                }
                // Any non-zero value reads as true, not only 1: a stored 2 gives enabled = true,
                // and NULL gives null.
                _result.enabled = _tmp == null ? null : _tmp != 0;
                _result.group = _cursor.getString(_cursorIndexOfAudioWaitCut);
                _result.icon = _cursor.getString(_cursorIndexOfAudioLocalCut);
                _result.label = _cursor.getString(_cursorIndexOfAudioDubbing);
                if (_cursor.isNull(_cursorIndexOfStar)) {
                    _result.count = null;
                } else {
                    _result.count = _cursor.getInt(_cursorIndexOfStar);
                }
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _result.retries = null;
                } else {
                    _result.retries = _cursor.getInt(_cursorIndexOfScore);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShowColorFlag)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfShowColorFlag);
                }
                _result.hidden = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.note = _cursor.getString(_cursorIndexOfXfResult);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when reading throws, as
            // on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Collects every row whose dubbingId equals the argument, so it filters on a different column
     * than findById despite the shared parameter name. No match, including a null argument, gives
     * an empty list, never null.
     */
    @Override
    public List<SettingEntity> findAllById(final Long version) {
        final String _sql = "SELECT * FROM yjr_dubbing_audio WHERE dubbingId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (version == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, version);
        }
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfDubbingId = CursorUtil.getColumnIndexOrThrow(_cursor, "dubbingId");
            final int _cursorIndexOfDubbingAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "dubbingAudioId");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfSubtitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitleEn");
            final int _cursorIndexOfAudioDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "audioDuration");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfMixed = CursorUtil.getColumnIndexOrThrow(_cursor, "mixed");
            final int _cursorIndexOfAudioWaitCut = CursorUtil.getColumnIndexOrThrow(_cursor, "audioWaitCut");
            final int _cursorIndexOfAudioLocalCut = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLocalCut");
            final int _cursorIndexOfAudioDubbing = CursorUtil.getColumnIndexOrThrow(_cursor, "audioDubbing");
            final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "star");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfShowColorFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "showColorFlag");
            final int _cursorIndexOfXfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "xfResult");
            // Pre-sizing from getCount avoids regrowth, at the cost of the cursor counting all
            // matching rows before the loop.
            final List<SettingEntity> _result = new ArrayList<SettingEntity>(_cursor.getCount());
            // Starting before the first row, moveToNext visits each row once. A fresh entity per
            // row keeps list entries from sharing state.
            while (_cursor.moveToNext()) {
                final SettingEntity _item;
                _item = new SettingEntity();
                if (_cursor.isNull(_cursorIndexOfDubbingId)) {
                    _item.userId = null;
                } else {
                    _item.userId = _cursor.getLong(_cursorIndexOfDubbingId);
                }
                if (_cursor.isNull(_cursorIndexOfDubbingAudioId)) {
                    _item.version = null;
                } else {
                    _item.version = _cursor.getLong(_cursorIndexOfDubbingAudioId);
                }
                _item.name = _cursor.getString(_cursorIndexOfSubtitle);
                _item.valueText = _cursor.getString(_cursorIndexOfSubtitleEn);
                if (_cursor.isNull(_cursorIndexOfAudioDuration)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getInt(_cursorIndexOfAudioDuration);
                }
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _item.sortOrder = null;
                } else {
                    _item.sortOrder = _cursor.getInt(_cursorIndexOfStartTime);
                }
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _item.priority = null;
                } else {
                    _item.priority = _cursor.getInt(_cursorIndexOfEndTime);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfMixed)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfMixed);
                }
                _item.enabled = _tmp == null ? null : _tmp != 0;
                _item.group = _cursor.getString(_cursorIndexOfAudioWaitCut);
                _item.icon = _cursor.getString(_cursorIndexOfAudioLocalCut);
                _item.label = _cursor.getString(_cursorIndexOfAudioDubbing);
                if (_cursor.isNull(_cursorIndexOfStar)) {
                    _item.count = null;
                } else {
                    _item.count = _cursor.getInt(_cursorIndexOfStar);
                }
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _item.retries = null;
                } else {
                    _item.retries = _cursor.getInt(_cursorIndexOfScore);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShowColorFlag)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfShowColorFlag);
                }
                _item.hidden = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.note = _cursor.getString(_cursorIndexOfXfResult);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Updates the row matched by dubbingAudioId
    @Override
    public void update(final SettingEntity setting) {
        // handle returns the number of rows changed, but that count is not passed on, so callers
        // cannot tell whether any row matched. A throwing UPDATE OR ABORT is rolled back through
        // the finally block.
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(setting);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
