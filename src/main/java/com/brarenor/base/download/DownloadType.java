/*
 * Enumerates the download categories, and each constant pairs a directory path under /download
 * with the file suffix its files take. Callers read both through the two abstract getters, which
 * every constant overrides with a fixed string.
 */
package com.brarenor.base.download;

public enum DownloadType {
    /**
     * 文件下载地址：/download/dubbing/res
     * 文件后缀：.peiyin
     */
    DUBBING_RES {
        @Override
        public String getPath() {
            return "/download/dubbing/res";
        }

        @Override
        public String getSuffix() {
            return ".peiyin";
        }
    },
    PICTURE_BOOK_VOICE {
        @Override
        public String getPath() {
            return "/download/pictureBook/video";
        }

        @Override
        public String getSuffix() {
            return ".mp3";
        }
    },
    HOMEWORK_VIDEO {
        @Override
        public String getPath() {
            return "/download/homework/video";
        }

        @Override
        public String getSuffix() {
            return ".mp4";
        }
    },
    HOMEWORK_VOICE {
        @Override
        public String getPath() {
            return "/download/homework/voice";
        }

        @Override
        public String getSuffix() {
            return ".mp3";
        }
    },
    HOMEWORK_EXAM_ZIP {
        @Override
        public String getPath() {
            return "/download/homework/exam";
        }

        @Override
        public String getSuffix() {
            return ".zip";
        }
    },
    /**
     * Resources fetched ahead of use; FileDownloadWorker copies each to /download/cache/cache_use.
     * No suffix: the name is the url's md5.
     */
    CACHE_RES {
        @Override
        public String getPath() {
            return "/download/cache/res";
        }

        @Override
        public String getSuffix() {
            return "";
        }
    },
    /**
     * 文件下载地址：/download/app
     * 文件后缀：.apk
     */
    APP {
        @Override
        public String getPath() {
            return "/download/app";
        }

        @Override
        public String getSuffix() {
            return ".apk";
        }
    };


    /**
     * Relative directory that starts with a slash and has no trailing slash; every constant
     * follows this form.
     */
    public abstract String getPath();

    /**
     * Includes the leading dot when not empty, so it can be appended straight to a base name;
     * CACHE_RES returns an empty string.
     */
    public abstract String getSuffix();

}
