/*
 * Builds the SQLite open helper for the app's Room database and supplies the delegate that
 * creates, drops and validates eight yjr_ tables and records the identity hash. Room calls
 * createOpenHelper and createInvalidationTracker while it initializes the database. For a new file
 * the open helper calls the delegate's createAllTables and then onCreate. For an older version it
 * calls onPreMigrate, the migrations, validateMigration and onPostMigrate, and it calls onOpen on
 * every open. The invalidation tracker watches the same eight tables, clearAllTables empties them
 * in one transaction, and each DAO accessor creates its implementation lazily and caches it in a
 * volatile field.
 */
package com.brarenor.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brarenor.database.dao.CacheDao;
import com.brarenor.database.dao.CacheDaoImpl;
import com.brarenor.database.dao.DownloadDao;
import com.brarenor.database.dao.DownloadDaoImpl;
import com.brarenor.database.dao.DubbingAudioDaoImpl;
import com.brarenor.database.dao.DubbingDao;
import com.brarenor.database.dao.DubbingDaoImpl;
import com.brarenor.database.dao.ItemDao;
import com.brarenor.database.dao.LogWarnDao;
import com.brarenor.database.dao.LogWarnDaoImpl;
import com.brarenor.database.dao.QiniuUploadDao;
import com.brarenor.database.dao.QiniuUploadDaoImpl;
import com.brarenor.database.dao.UserDataDao;
import com.brarenor.database.dao.UserDataDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database with eight tables at schema version 4. The SQL in createAllTables, the checks in
 * validateMigration and the table list in createInvalidationTracker must all describe the same
 * tables.
 */
@SuppressWarnings("ALL")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stays null until cacheDao() first runs. It is volatile so that a thread taking the unlocked
   * fast path in cacheDao() sees a fully constructed CacheDaoImpl and never a partly built one.
   */
  private volatile CacheDao _cacheDao;

  /**
   * Filled once by appUserDataDao(), with the same lazy locking as _cacheDao.
   */
  private volatile UserDataDao _appUserDataDao;

  /**
   * Filled once by downloadDao().
   */
  private volatile DownloadDao _downloadDao;

  /**
   * Filled once by qiniuUploadDao() with a QiniuUploadDaoImpl.
   */
  private volatile QiniuUploadDao _unZipDao;

  /**
   * Filled once by dubbingDao() with a DubbingDaoImpl.
   */
  private volatile DubbingDao _dubbingAudioDao;

  /**
   * Filled once by itemDao() with a DubbingAudioDaoImpl.
   */
  private volatile ItemDao _dubbingDao;

  /**
   * Filled once by warnDao().
   */
  private volatile LogWarnDao _logWarnDao;

  /**
   * Wraps the Room delegate in a RoomOpenHelper, then asks the factory chosen in the builder to
   * create the platform helper with that callback. The file is not opened here; it opens when the
   * helper's database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version. Of the two hash strings after the delegate, the first must
    // equal the value stored in room_master_table by createAllTables. On open, Room compares the
    // stored hash with it and refuses a file whose hash differs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only when the file has no schema yet, or after dropAllTables during a destructive
      // rebuild. IF NOT EXISTS keeps each statement harmless if a table is already present. The
      // hash row is written last, so a file only records the current identity once all of its
      // tables exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_cache` (`cacheKey` TEXT NOT NULL, `cacheValue` TEXT, `createDate` TEXT, `updateDate` TEXT, PRIMARY KEY(`cacheKey`))");
        // userId is INTEGER with no NOT NULL and is the sole primary key, so SQLite treats it as
        // the rowid alias. A row inserted with a null userId gets the next rowid instead of
        // failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_app_user_data` (`userId` INTEGER, `userAvatar` TEXT, `userNickname` TEXT, `userPhone` TEXT, `userComplete` INTEGER, `childId` INTEGER, `childAvatar` TEXT, `childNickname` TEXT, `childBirthday` INTEGER, `childGender` INTEGER, `childAddress` TEXT, `childComplete` INTEGER, `isExit` INTEGER, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_download` (`urlMd5` TEXT NOT NULL, `url` TEXT, `path` TEXT, PRIMARY KEY(`urlMd5`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_qiniu_upload` (`waitUploadPath` TEXT NOT NULL, `uploadType` TEXT, `qiniuPath` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`waitUploadPath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_un_zip` (`zipFilePath` TEXT NOT NULL, `unZipDirPath` TEXT, `fileCount` INTEGER NOT NULL, PRIMARY KEY(`zipFilePath`))");
        // Only dubbingAudioId forms the key. dubbingId is required but has no index or foreign
        // key, so audio rows for every dubbing share one key space, and a lookup by dubbingId
        // scans the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_dubbing_audio` (`dubbingId` INTEGER NOT NULL, `dubbingAudioId` INTEGER NOT NULL, `subtitle` TEXT, `subtitleEn` TEXT, `audioDuration` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `mixed` INTEGER, `audioWaitCut` TEXT, `audioLocalCut` TEXT, `audioDubbing` TEXT, `star` INTEGER, `score` INTEGER, `showColorFlag` INTEGER, `xfResult` TEXT, PRIMARY KEY(`dubbingAudioId`))");
        // id alone is the INTEGER primary key and thus the rowid alias; videoOrigin is the only
        // other column that rejects null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_dubbing` (`id` INTEGER NOT NULL, `videoOrigin` TEXT NOT NULL, `videoLocal` TEXT, `waitAmixAudio` TEXT, `audioDubbingPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `yjr_log_warn` (`taskId` TEXT NOT NULL, `errorCode` TEXT, `errorMsg` TEXT, `createTime` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        // Room reads this table on every open to compare identity hashes; it is not among the
        // tables that are dropped, cleared or tracked.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one hash row, even when
        // createAllTables runs again after a destructive rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0b8fd45be002069f7eda64f064be3397\")");
      }

      // Drops only the eight entity tables; room_master_table survives, and the following
      // createAllTables overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `yjr_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_app_user_data`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_download`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_qiniu_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_un_zip`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_dubbing_audio`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_dubbing`");
        _db.execSQL("DROP TABLE IF EXISTS `yjr_log_warn`");
      }

      // Sets mDatabase and starts the invalidation tracker before notifying callbacks, so a
      // callback's onOpen runs against a database whose change tracking is already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // mCallbacks may be null, in which case nothing is notified; the size is read once before
        // the loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called only for a newly created file, after createAllTables, so registered callbacks can
      // seed rows into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Rebuilds, for each table, the column map the entities expect and compares it with
      // TableInfo.read on the migrated file, throwing at the first table that differs. In each
      // Column the arguments are name, affinity, not-null and primary-key position, where 0 means
      // the column is not in the key. For example, cacheKey is ("TEXT", true, 1): required and the
      // first key column. The foreign-key and index sets are empty for every table, matching
      // createAllTables. Any change to the CREATE statements must be mirrored here, or an upgraded
      // file will fail to open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsYjrCache = new HashMap<String, TableInfo.Column>(4);
        _columnsYjrCache.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 1));
        _columnsYjrCache.put("cacheValue", new TableInfo.Column("cacheValue", "TEXT", false, 0));
        _columnsYjrCache.put("createDate", new TableInfo.Column("createDate", "TEXT", false, 0));
        _columnsYjrCache.put("updateDate", new TableInfo.Column("updateDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrCache = new TableInfo("yjr_cache", _columnsYjrCache, _foreignKeysYjrCache, _indicesYjrCache);
        final TableInfo _existingYjrCache = TableInfo.read(_db, "yjr_cache");
        // A migration that leaves a column with another affinity, nullability or key position, or
        // that adds or drops a column, fails here; the message prints both schemas so the
        // difference can be read off.
        if (! _infoYjrCache.equals(_existingYjrCache)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_cache(com.brarenor.database.entity.CacheEntity).\n"
                  + " Expected:\n" + _infoYjrCache + "\n"
                  + " Found:\n" + _existingYjrCache);
        }
        // The capacity of 13 equals the column count. userId is declared nullable but at key
        // position 1, mirroring its CREATE statement, which has no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsYjrAppUserData = new HashMap<String, TableInfo.Column>(13);
        _columnsYjrAppUserData.put("userId", new TableInfo.Column("userId", "INTEGER", false, 1));
        _columnsYjrAppUserData.put("userAvatar", new TableInfo.Column("userAvatar", "TEXT", false, 0));
        _columnsYjrAppUserData.put("userNickname", new TableInfo.Column("userNickname", "TEXT", false, 0));
        _columnsYjrAppUserData.put("userPhone", new TableInfo.Column("userPhone", "TEXT", false, 0));
        _columnsYjrAppUserData.put("userComplete", new TableInfo.Column("userComplete", "INTEGER", false, 0));
        _columnsYjrAppUserData.put("childId", new TableInfo.Column("childId", "INTEGER", false, 0));
        _columnsYjrAppUserData.put("childAvatar", new TableInfo.Column("childAvatar", "TEXT", false, 0));
        _columnsYjrAppUserData.put("childNickname", new TableInfo.Column("childNickname", "TEXT", false, 0));
        _columnsYjrAppUserData.put("childBirthday", new TableInfo.Column("childBirthday", "INTEGER", false, 0));
        _columnsYjrAppUserData.put("childGender", new TableInfo.Column("childGender", "INTEGER", false, 0));
        _columnsYjrAppUserData.put("childAddress", new TableInfo.Column("childAddress", "TEXT", false, 0));
        _columnsYjrAppUserData.put("childComplete", new TableInfo.Column("childComplete", "INTEGER", false, 0));
        _columnsYjrAppUserData.put("isExit", new TableInfo.Column("isExit", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrAppUserData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrAppUserData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrAppUserData = new TableInfo("yjr_app_user_data", _columnsYjrAppUserData, _foreignKeysYjrAppUserData, _indicesYjrAppUserData);
        final TableInfo _existingYjrAppUserData = TableInfo.read(_db, "yjr_app_user_data");
        if (! _infoYjrAppUserData.equals(_existingYjrAppUserData)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_app_user_data(com.brarenor.database.entity.AppUserDataEntity).\n"
                  + " Expected:\n" + _infoYjrAppUserData + "\n"
                  + " Found:\n" + _existingYjrAppUserData);
        }
        final HashMap<String, TableInfo.Column> _columnsYjrDownload = new HashMap<String, TableInfo.Column>(3);
        _columnsYjrDownload.put("urlMd5", new TableInfo.Column("urlMd5", "TEXT", true, 1));
        _columnsYjrDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsYjrDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrDownload = new TableInfo("yjr_download", _columnsYjrDownload, _foreignKeysYjrDownload, _indicesYjrDownload);
        final TableInfo _existingYjrDownload = TableInfo.read(_db, "yjr_download");
        if (! _infoYjrDownload.equals(_existingYjrDownload)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_download(com.brarenor.database.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoYjrDownload + "\n"
                  + " Found:\n" + _existingYjrDownload);
        }
        // Only waitUploadPath and type are not-null, matching the NOT NULL flags in the SQL.
        final HashMap<String, TableInfo.Column> _columnsYjrQiniuUpload = new HashMap<String, TableInfo.Column>(4);
        _columnsYjrQiniuUpload.put("waitUploadPath", new TableInfo.Column("waitUploadPath", "TEXT", true, 1));
        _columnsYjrQiniuUpload.put("uploadType", new TableInfo.Column("uploadType", "TEXT", false, 0));
        _columnsYjrQiniuUpload.put("qiniuPath", new TableInfo.Column("qiniuPath", "TEXT", false, 0));
        _columnsYjrQiniuUpload.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrQiniuUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrQiniuUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrQiniuUpload = new TableInfo("yjr_qiniu_upload", _columnsYjrQiniuUpload, _foreignKeysYjrQiniuUpload, _indicesYjrQiniuUpload);
        final TableInfo _existingYjrQiniuUpload = TableInfo.read(_db, "yjr_qiniu_upload");
        if (! _infoYjrQiniuUpload.equals(_existingYjrQiniuUpload)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_qiniu_upload(com.brarenor.database.entity.QiNiuUploadEntity).\n"
                  + " Expected:\n" + _infoYjrQiniuUpload + "\n"
                  + " Found:\n" + _existingYjrQiniuUpload);
        }
        // Key is zipFilePath; fileCount is a required INTEGER and unZipDirPath may be null.
        final HashMap<String, TableInfo.Column> _columnsYjrUnZip = new HashMap<String, TableInfo.Column>(3);
        _columnsYjrUnZip.put("zipFilePath", new TableInfo.Column("zipFilePath", "TEXT", true, 1));
        _columnsYjrUnZip.put("unZipDirPath", new TableInfo.Column("unZipDirPath", "TEXT", false, 0));
        _columnsYjrUnZip.put("fileCount", new TableInfo.Column("fileCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrUnZip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrUnZip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrUnZip = new TableInfo("yjr_un_zip", _columnsYjrUnZip, _foreignKeysYjrUnZip, _indicesYjrUnZip);
        final TableInfo _existingYjrUnZip = TableInfo.read(_db, "yjr_un_zip");
        if (! _infoYjrUnZip.equals(_existingYjrUnZip)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_un_zip(com.brarenor.database.entity.UnZipEntity).\n"
                  + " Expected:\n" + _infoYjrUnZip + "\n"
                  + " Found:\n" + _existingYjrUnZip);
        }
        // dubbingId is not-null at position 0, because only dubbingAudioId is in the key.
        final HashMap<String, TableInfo.Column> _columnsYjrDubbingAudio = new HashMap<String, TableInfo.Column>(15);
        _columnsYjrDubbingAudio.put("dubbingId", new TableInfo.Column("dubbingId", "INTEGER", true, 0));
        _columnsYjrDubbingAudio.put("dubbingAudioId", new TableInfo.Column("dubbingAudioId", "INTEGER", true, 1));
        _columnsYjrDubbingAudio.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsYjrDubbingAudio.put("subtitleEn", new TableInfo.Column("subtitleEn", "TEXT", false, 0));
        _columnsYjrDubbingAudio.put("audioDuration", new TableInfo.Column("audioDuration", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("mixed", new TableInfo.Column("mixed", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("audioWaitCut", new TableInfo.Column("audioWaitCut", "TEXT", false, 0));
        _columnsYjrDubbingAudio.put("audioLocalCut", new TableInfo.Column("audioLocalCut", "TEXT", false, 0));
        _columnsYjrDubbingAudio.put("audioDubbing", new TableInfo.Column("audioDubbing", "TEXT", false, 0));
        _columnsYjrDubbingAudio.put("star", new TableInfo.Column("star", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("score", new TableInfo.Column("score", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("showColorFlag", new TableInfo.Column("showColorFlag", "INTEGER", false, 0));
        _columnsYjrDubbingAudio.put("xfResult", new TableInfo.Column("xfResult", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrDubbingAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrDubbingAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrDubbingAudio = new TableInfo("yjr_dubbing_audio", _columnsYjrDubbingAudio, _foreignKeysYjrDubbingAudio, _indicesYjrDubbingAudio);
        final TableInfo _existingYjrDubbingAudio = TableInfo.read(_db, "yjr_dubbing_audio");
        if (! _infoYjrDubbingAudio.equals(_existingYjrDubbingAudio)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_dubbing_audio(com.brarenor.database.entity.DubbingAudioEntity).\n"
                  + " Expected:\n" + _infoYjrDubbingAudio + "\n"
                  + " Found:\n" + _existingYjrDubbingAudio);
        }
        // id is at key position 1 and videoOrigin is also required, matching the two NOT NULL
        // columns in the SQL.
        final HashMap<String, TableInfo.Column> _columnsYjrDubbing = new HashMap<String, TableInfo.Column>(5);
        _columnsYjrDubbing.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsYjrDubbing.put("videoOrigin", new TableInfo.Column("videoOrigin", "TEXT", true, 0));
        _columnsYjrDubbing.put("videoLocal", new TableInfo.Column("videoLocal", "TEXT", false, 0));
        _columnsYjrDubbing.put("waitAmixAudio", new TableInfo.Column("waitAmixAudio", "TEXT", false, 0));
        _columnsYjrDubbing.put("audioDubbingPath", new TableInfo.Column("audioDubbingPath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrDubbing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrDubbing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrDubbing = new TableInfo("yjr_dubbing", _columnsYjrDubbing, _foreignKeysYjrDubbing, _indicesYjrDubbing);
        final TableInfo _existingYjrDubbing = TableInfo.read(_db, "yjr_dubbing");
        if (! _infoYjrDubbing.equals(_existingYjrDubbing)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_dubbing(com.brarenor.database.entity.DubbingEntity).\n"
                  + " Expected:\n" + _infoYjrDubbing + "\n"
                  + " Found:\n" + _existingYjrDubbing);
        }
        // createTime is a required INTEGER; the other columns besides taskId may be null.
        final HashMap<String, TableInfo.Column> _columnsYjrLogWarn = new HashMap<String, TableInfo.Column>(4);
        _columnsYjrLogWarn.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1));
        _columnsYjrLogWarn.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0));
        _columnsYjrLogWarn.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", false, 0));
        _columnsYjrLogWarn.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYjrLogWarn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYjrLogWarn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYjrLogWarn = new TableInfo("yjr_log_warn", _columnsYjrLogWarn, _foreignKeysYjrLogWarn, _indicesYjrLogWarn);
        final TableInfo _existingYjrLogWarn = TableInfo.read(_db, "yjr_log_warn");
        if (! _infoYjrLogWarn.equals(_existingYjrLogWarn)) {
          throw new IllegalStateException("Migration didn't properly handle yjr_log_warn(com.brarenor.database.entity.LogWarnEntity).\n"
                  + " Expected:\n" + _infoYjrLogWarn + "\n"
                  + " Found:\n" + _existingYjrLogWarn);
        }
      }

      // Removes Room's FTS content-sync triggers before any migration runs, so migrations can
      // alter tables freely; the schema above declares no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to recreate after migrating, because no FTS tables or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "0b8fd45be002069f7eda64f064be3397", "1bb14084a4a52fd39f48c6594416d3e4");
    // Uses the context and name from the Room configuration; a null name yields an in-memory
    // database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  /**
   * The shadow-table and view maps are empty because no FTS tables or views exist. Observers can
   * only watch table names passed in the list below, and that list must match createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "yjr_cache","yjr_app_user_data","yjr_download","yjr_qiniu_upload","yjr_un_zip","yjr_dubbing_audio","yjr_dubbing","yjr_log_warn");
  }

  /**
   * Removes every row from all eight tables as a single transaction, so a failure part way leaves
   * all of them unchanged. The schema and room_master_table are kept. It then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    // Opens the file through the helper if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `yjr_cache`");
      _db.execSQL("DELETE FROM `yjr_app_user_data`");
      _db.execSQL("DELETE FROM `yjr_download`");
      _db.execSQL("DELETE FROM `yjr_qiniu_upload`");
      _db.execSQL("DELETE FROM `yjr_un_zip`");
      _db.execSQL("DELETE FROM `yjr_dubbing_audio`");
      _db.execSQL("DELETE FROM `yjr_dubbing`");
      _db.execSQL("DELETE FROM `yjr_log_warn`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws; without setTransactionSuccessful the transaction rolls
      // back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller wrapped this call in its own transaction, endTransaction above only closed
      // the nested level, and SQLite rejects VACUUM inside a transaction, so compacting is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first. The second null
   * check inside the lock stops two racing threads from each building a CacheDaoImpl. All
   * accessors lock on this same database object.
   */
  @Override
  public CacheDao cacheDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }

  /**
   * Same lazy, once-only creation as cacheDao(), stored in _appUserDataDao.
   */
  @Override
  public UserDataDao appUserDataDao() {
    if (_appUserDataDao != null) {
      return _appUserDataDao;
    } else {
      synchronized(this) {
        if(_appUserDataDao == null) {
          _appUserDataDao = new UserDataDaoImpl(this);
        }
        return _appUserDataDao;
      }
    }
  }

  /**
   * Same pattern, stored in _downloadDao.
   */
  @Override
  public DownloadDao downloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }

  /**
   * Same pattern, creating a QiniuUploadDaoImpl and caching it in _unZipDao.
   */
  @Override
  public QiniuUploadDao qiniuUploadDao() {
    if (_unZipDao != null) {
      return _unZipDao;
    } else {
      synchronized(this) {
        if(_unZipDao == null) {
          _unZipDao = new QiniuUploadDaoImpl(this);
        }
        return _unZipDao;
      }
    }
  }

  /**
   * Same pattern, creating a DubbingDaoImpl and caching it in _dubbingAudioDao.
   */
  @Override
  public DubbingDao dubbingDao() {
    if (_dubbingAudioDao != null) {
      return _dubbingAudioDao;
    } else {
      synchronized(this) {
        if(_dubbingAudioDao == null) {
          _dubbingAudioDao = new DubbingDaoImpl(this);
        }
        return _dubbingAudioDao;
      }
    }
  }

  /**
   * Same pattern, creating a DubbingAudioDaoImpl as the ItemDao and caching it in _dubbingDao.
   */
  @Override
  public ItemDao itemDao() {
    if (_dubbingDao != null) {
      return _dubbingDao;
    } else {
      synchronized(this) {
        if(_dubbingDao == null) {
          _dubbingDao = new DubbingAudioDaoImpl(this);
        }
        return _dubbingDao;
      }
    }
  }

  /**
   * Same pattern, stored in _logWarnDao.
   */
  @Override
  public LogWarnDao warnDao() {
    if (_logWarnDao != null) {
      return _logWarnDao;
    } else {
      synchronized(this) {
        if(_logWarnDao == null) {
          _logWarnDao = new LogWarnDaoImpl(this);
        }
        return _logWarnDao;
      }
    }
  }
}
