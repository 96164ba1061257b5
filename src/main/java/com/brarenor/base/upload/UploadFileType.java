package com.brarenor.base.upload;

/**
 * 上传到七牛的文件类型
 */
public enum UploadFileType {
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
    },
    /**
     * 日志文件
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
    }
    ;

    /**
     * Every directory starts with "/" and has no trailing slash. getObjectKey appends it straight
     * after "enjoy/app/prod", so new entries must keep that shape or keys get doubled or missing
     * slashes.
     */
    public abstract String getDirectory();

    /**
     * Formats are plain strings: the audio types here return MP3_64K and the rest return IMAGE.
     */
    public abstract String getFormat();

}
