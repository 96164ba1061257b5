/*
 * Mutable record of thirteen public boxed fields with no behaviour; every field, including the
 * Boolean flags, is null until assigned.
 */
package com.brarenor.database.entity;

public class SyncRecordEntity {
    public Long serverId;

    public String ownerId;

    public String title;

    public String tag;

    public Boolean dirty;

    public Long createdAt;

    public String content;

    public String remark;

    public Long updatedAt;

    public Integer status;

    public String extra;

    public Boolean deleted;

    public Boolean synced;
}
