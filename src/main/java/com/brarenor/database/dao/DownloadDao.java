package com.brarenor.database.dao;

import com.brarenor.database.entity.DownloadEntity;

/**
 * Stores, looks up and deletes DownloadEntity rows by their urlMd5 value.
 */
public interface DownloadDao {

    DownloadEntity findByUrlMd5(String urlMd5);

    void insert(DownloadEntity item);

    void delete(DownloadEntity item);
}
