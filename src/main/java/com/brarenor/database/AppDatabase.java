package com.brarenor.database;

import android.content.Context;

import androidx.room.i;
import androidx.room.j;

import com.brarenor.database.dao.CacheDao;
import com.brarenor.database.dao.DownloadDao;
import com.brarenor.database.dao.DubbingDao;
import com.brarenor.database.dao.ItemDao;
import com.brarenor.database.dao.QiniuUploadDao;
import com.brarenor.database.dao.UserDataDao;

/**
 * Single app-wide database stored in the file "yjr.db".
 */
public abstract class AppDatabase extends j {
    /**
     * Null until initialize() has been called.
     */
    public static AppDatabase instance;

    /**
     * Safe to call more than once: only the first call builds the database, and later contexts are
     * ignored.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context);
                }
            }
        }
    }

    private static AppDatabase buildDatabase(Context context) {
        return (AppDatabase) i.a(context, AppDatabase.class, "yjr.db")
                .a()
                .b();
    }

    /**
     * The DAOs all share the one database instance.
     */
    public abstract CacheDao getCacheDao();
    public abstract UserDataDao getUserDataDao();
    public abstract DownloadDao getDownloadDao();
    public abstract QiniuUploadDao getQiniuUploadDao();
    public abstract DubbingDao getDubbingDao();
    public abstract ItemDao getItemDao();
}
