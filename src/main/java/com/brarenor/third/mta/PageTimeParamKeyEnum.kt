/*
 * Names the pages whose time is reported to mta. Each constant's msg() returns a string equal to
 * its name, and that string, not name, is the key this enum supplies.
 */
package com.brarenor.third.mta

/**
 * 上报到mta的页面数据枚举
 */
enum class PageTimeParamKeyEnum {

    /**************************** 页面 ****************************/
    FREE_STUDY_LIST {
        // 会员入口进入的免费课程列表
        override fun msg() = "FREE_STUDY_LIST"
    },
    STUDY_FAV_LIST {
        // 我的收藏列表
        override fun msg() = "STUDY_FAV_LIST"
    },
    PICTURE_BOOK_STUDY {
        // 绘本单元课程
        override fun msg() = "PICTURE_BOOK_STUDY"
    },
    SONG_STUDY {
        // 儿歌单元课程
        override fun msg() = "SONG_STUDY"
    },
    ANIMATION_STUDY {
        // 动画单元课程
        override fun msg() = "ANIMATION_STUDY"
    },
    DUBBING_STUDY {
        // 配音单元课程
        override fun msg() = "DUBBING_STUDY"
    },
    STUDY_PLAN_HOMEWORK {
        // 我的作业
        override fun msg() = "STUDY_PLAN_HOMEWORK"
    },
    ME_TAB {
        // 我的 tab 页面
        override fun msg() = "ME_TAB"
    },
    STUDY_TASK {
        // 秀一秀任务
        override fun msg() = "STUDY_TASK"
    },
    ENJOY_SHOW_INFO {
        // 秀一秀的学习内容(图片, 视频, 音频)
        override fun msg() = "ENJOY_SHOW_INFO"
    },

    /**
     * NONE has no page behind it and follows the same rule, returning the literal NONE.
     */
    NONE {
        override fun msg() = "NONE"
    };

    /**
     * Every constant must override this, so a new page entry always carries its own explicit key
     * string.
     */
    abstract fun msg(): String
}
