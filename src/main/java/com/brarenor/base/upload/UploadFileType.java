/*
 * Lists the kinds of files uploaded to Qiniu, each giving the directory its objects go under and a
 * format name; QiniuUploader.getObjectKey places the directory between enjoy/app/prod and the
 * caller's key.
 */
package com.brarenor.base.upload;

/**
 * 上传到七牛的文件类型
 * Constant names travel as strings in work input and queued rows and are read back with valueOf,
 * so renaming one breaks uploads already queued.
 */
public enum UploadFileType {
    /**
     * 月考展示图片
     */
    YJR_MONTH_TEST_SHOW {
        @Override
        public String getDirectory() {
            return "/children/monthtest/show";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    /**
     * 月考展示语音
     */
    YJR_MONTH_TEST_SHOW_VOICE {
        @Override
        public String getDirectory() {
            return "/children/monthtest/voice";
        }

        @Override
        public String getFormat() {
            return "MP3_64K";
        }
    },
    /**
     * 日志
     */
    YJR_LOG {
        @Override
        public String getDirectory() {
            return "/children/debug/log";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    /**
     * 评论音频
     */
    COMMENT_VOICE {
        @Override
        public String getDirectory() {
            return "/children/comment/video";
        }

        @Override
        public String getFormat() {
            return "MP3_64K";
        }
    },
    /**
     * As with every constant, the directory is used verbatim in the object key, so changing it
     * sends new uploads to another folder while objects uploaded earlier stay where they were.
     */
    ENJOY_SHOW_MEDIA_VIDEO {
        @Override
        public String getDirectory() {
            return "/children/enjoyShow/video";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    ENJOY_SHOW_MEDIA_IMAGE {
        @Override
        public String getDirectory() {
            return "/children/enjoyShow/image";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    DUBBING_AUDIO {
        @Override
        public String getDirectory() {
            return "/children/dubbing/audio";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    /**
     * 用户头像
     */
    USER_AVATAR {
        @Override
        public String getDirectory() {
            return "/user/avatar";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    /**
     * 儿童头像
     */
    CHILD_AVATAR {
        @Override
        public String getDirectory() {
            return "/children/avatar";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    /**
     * 意见反馈
     */
    FEEDBACK {
        @Override
        public String getDirectory() {
            return "/feedback";
        }

        @Override
        public String getFormat() {
            return "IMAGE";
        }
    },
    /**
     * 绘本语音
     */
    CHILD_PICTURE_BOOK_AUDIO {
        @Override
        public String getDirectory() {
            return "/children/pictureBook/audio";
        }

        @Override
        public String getFormat() {
            return "MP3_64K";
        }
    },
    /**
     * Shares MP3_64K with the other audio constants but has its own folder, so its keys never mix
     * with pictureBook or generic audio keys.
     */
    CHILD_HOMEWORK_AUDIO {
        @Override
        public String getDirectory() {
            return "/children/homework/audio";
        }

        @Override
        public String getFormat() {
            return "MP3_64K";
        }
    },
    AUDIO {
        @Override
        public String getDirectory() {
            return "/children/audio";
        }

        @Override
        public String getFormat() {
            return "MP3_64K";
        }
    }
    /**
     * Each constant must override both abstract methods below, or the enum does not compile.
     */
    ;

    /**
     * Each directory starts with "/" and has no trailing slash; getObjectKey relies on this when
     * it adds "/" before a key that lacks one, and a trailing slash here would double it.
     */
    public abstract String getDirectory();

    /**
     * Returns either "IMAGE" or "MP3_64K" for every constant here.
     */
    public abstract String getFormat();

}
