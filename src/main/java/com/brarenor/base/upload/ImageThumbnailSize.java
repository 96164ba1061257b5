/*
 * Each constant maps a thumbnail size to the query-string suffix that
 * ImageUrlConverter.thumbnailUrl appends to an image URL.
 */
package com.brarenor.base.upload;

/**
 * 缩略图尺寸对应的图片处理参数
 */
public enum ImageThumbnailSize {
    W400 {
        @Override
        public String getSuffix() {
            return "?imageView2/2/w/400";
        }
    },
    W500 {
        @Override
        public String getSuffix() {
            return "?imageView2/2/w/500";
        }
    },
    W400_H400 {
        @Override
        public String getSuffix() {
            return "?imageView2/1/w/400/h/400";
        }
    },
    W180_H180 {
        @Override
        public String getSuffix() {
            return "?imageView2/1/w/180/h/180";
        }
    };

    /**
     * Every suffix starts with "?", so it is meant to follow a URL that has no query yet.
     */
    public abstract String getSuffix();
}
