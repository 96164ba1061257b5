/*
 * Mutable record of five public fields with no behaviour.
 */
package com.brarenor.database.entity;

public class FileCacheEntity {

    public Long cacheId;

    public String url;

    public String path;

    public String md5;

    public String mimeType;
}
