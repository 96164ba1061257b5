/*
 * Room database stored in one named file, opened once through init with double-checked locking on
 * the volatile instance. The static accessors all return DAOs from that instance, so init must run
 * before any of them or they throw NullPointerException. An upgrade from version 3 to 4 runs the
 * one migration; any upgrade path with no migration falls back to dropping and recreating the
 * tables, losing their rows.
 */
package com.brarenor.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.brarenor.database.dao.CacheDao;
import com.brarenor.database.dao.DownloadDao;
import com.brarenor.database.dao.DubbingDao;
import com.brarenor.database.dao.ItemDao;
import com.brarenor.database.dao.LogWarnDao;
import com.brarenor.database.dao.QiniuUploadDao;
import com.brarenor.database.dao.UserDataDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Null until init() has been called.
     */
    public static volatile AppDatabase instance;

    /**
     * The unlocked first check skips synchronization once built; the second check inside the lock
     * stops two racing threads from each building a database.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Only the first call's context is used; later calls do nothing.
                    instance = buildDatabase(context);
                }
            }
        }
    }

    /**
     * The file name is fixed, so every build opens the same database file.
     */
    private static AppDatabase buildDatabase(Context context) {
        return (AppDatabase) Room.databaseBuilder(context, AppDatabase.class, "yjr.db")
                .addMigrations(MIGRATION_3_4)
                .fallbackToDestructiveMigration()
                .build();
    }

    public abstract CacheDao cacheDao();
    public abstract UserDataDao appUserDataDao();
    public abstract DownloadDao downloadDao();
    public abstract QiniuUploadDao qiniuUploadDao();
    public abstract DubbingDao dubbingDao();
    public abstract ItemDao itemDao();
    public abstract LogWarnDao warnDao();

    /** The warnings kept until SubmitWarnWorker reports them. */
    public static LogWarnDao logWarnDao() {
        return instance.warnDao();
    }

    /** Version 4 adds the warnings' table; the other tables keep their rows. */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets the step succeed when the table already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS `yjr_log_warn` (`taskId` TEXT NOT NULL, `errorCode` TEXT, `errorMsg` TEXT, `createTime` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        }
    };

    /**
     * The names the dubbing code reaches the two dubbing DAOs by (AppDatabase.Companion.x()), over
     * the one opened database.
     */
    public static final class Companion {
        private Companion() {
        }

        public static DubbingDao getDubbingDao() {
            return instance.dubbingDao();
        }

        /**
         * Returns the same DubbingDao as getDubbingDao; the two names are interchangeable.
         */
        public static DubbingDao fileCacheDao() {
            return instance.dubbingDao();
        }

        public static ItemDao getItemDao() {
            return instance.itemDao();
        }

        /**
         * Another name for getItemDao, returning the same ItemDao.
         */
        public static ItemDao settingDao() {
            return instance.itemDao();
        }
    }
}
