/*
 * Declares insert and update for QiniuUploadEntity rows, plus a query for those still pending.
 */
package com.brarenor.database.dao;

import com.brarenor.database.entity.QiniuUploadEntity;

import java.util.List;

public interface QiniuUploadDao {
    void insert(QiniuUploadEntity qiniuUploadEntity);

    void update(QiniuUploadEntity qiniuUploadEntity);

    List<QiniuUploadEntity> getPendingUploads();
}
