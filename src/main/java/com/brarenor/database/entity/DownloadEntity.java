package com.brarenor.database.entity;

/**
 * A row of yjr_download: the md5 of a downloaded url (the key), the url and the local file path.
 */
public class DownloadEntity {
    public String urlMd5;

    public String url;

    public String path;

    public DownloadEntity(String urlMd5, String url, String path) {
        this.urlMd5 = urlMd5;
        this.url = url;
        this.path = path;
    }
}
