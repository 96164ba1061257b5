/*
 * Lists the kinds of file the app uploads. For each kind, path() gives a path prefix under which
 * its files are stored, and type() gives a type string, always either IMAGE or MP3_64K.
 * UploadChildPictureBookAudioWorker stores a constant's name in work input and reads it back with
 * valueOf, so renaming a constant stops already queued work from resolving its type.
 */
package com.brarenor.base.upload

enum class UploadFileType {
    /**
     * 月考展示图片
     */
    YJR_MONTH_TEST_SHOW {
        // Each path() starts with / and has no trailing slash.
        override fun path() = "/children/monthtest/show"
        override fun type() = "IMAGE"
    },


    /**
     * 月考展示语音
     */
    YJR_MONTH_TEST_SHOW_VOICE {
        override fun path() = "/children/monthtest/voice"
        override fun type() = "MP3_64K"
    },

    /**
     * 日志
     */
    YJR_LOG {
        override fun path() = "/children/debug/log"
        override fun type() = "IMAGE"
    },

    /**
     * 评论音频
     */
    COMMENT_VOICE {
        // The path ends in video even though this constant is for voice comments.
        override fun path() = "/children/comment/video"
        override fun type() = "MP3_64K"
    },

    ENJOY_SHOW_MEDIA_VIDEO {
        override fun path() = "/children/enjoyShow/video"
        // type() is IMAGE here even though the path is for video, and likewise for DUBBING_AUDIO
        // and YJR_LOG.
        override fun type() = "IMAGE"
    },

    ENJOY_SHOW_MEDIA_IMAGE {
        override fun path() = "/children/enjoyShow/image"
        override fun type() = "IMAGE"
    },

    DUBBING_AUDIO {
        override fun path() = "/children/dubbing/audio"
        override fun type() = "IMAGE"
    },

    /**
     * 用户头像
     */
    USER_AVATAR {
        override fun path() = "/user/avatar"
        override fun type() = "IMAGE"
    },

    /**
     * 小朋友头像
     */
    CHILD_AVATAR {
        override fun path() = "/children/avatar"
        override fun type() = "IMAGE"
    },

    /**
     * 意见反馈图片
     */
    FEEDBACK {
        override fun path() = "/feedback"
        override fun type() = "IMAGE"
    },

    CHILD_PICTURE_BOOK_AUDIO {
        // This is the type that UploadChildPictureBookAudioWorker's enqueue is documented for.
        override fun path() = "/children/pictureBook/audio"
        override fun type() = "MP3_64K"
    },

    /**
     * 小朋友作业音频
     */
    CHILD_HOMEWORK_AUDIO {
        override fun path() = "/children/homework/audio"
        override fun type() = "MP3_64K"
    },

    AUDIO {
        override fun path() = "/children/audio"
        override fun type() = "MP3_64K"
    };


    /**
     * 返回文件路径
     */
    abstract fun path(): String

    /**
     * 返回文件类型
     */
    abstract fun type(): String
}
