package com.brarenor.database.dao;

import com.brarenor.database.entity.DownloadEntity;

/**
 * Stores, looks up and deletes DownloadEntity rows by their urlMd5 value.
 */
public interface DownloadDao {

    DownloadEntity findByUrlMd5(String urlMd5);

    void insert(DownloadEntity item);

    void delete(DownloadEntity item);

    /** The row of a download by its key, the md5 of its url (findByUrlMd5 under the callers' name). */
    default DownloadEntity findByKey(String urlMd5) {
        return findByUrlMd5(urlMd5);
    }
}
