/*
 * Holds three upload strings and an int type, filled at construction, and prints all four fields
 * in toString under the label QiNiuUploadEntity.
 */
package com.brarenor.database.entity;

public class QiniuUploadEntity
{
    public String  waitUploadPath;
    public String uploadType;
    public String qiniuPath;
    public int type;

    public QiniuUploadEntity(String waitUploadPath, String uploadType, String qiniuPath) {
        this.waitUploadPath = waitUploadPath;
        this.uploadType = uploadType;
        this.qiniuPath = qiniuPath;
        // type is not a constructor argument; a caller that needs another value assigns the public
        // field after construction.
        this.type = 0;
    }

    @Override
    public String toString() {
        return "QiNiuUploadEntity{" +
                "waitUploadPath='" + waitUploadPath + '\'' +
                ", uploadType='" + uploadType + '\'' +
                ", qiniuPath='" + qiniuPath + '\'' +
                ", type=" + type +
                '}';
    }
}
