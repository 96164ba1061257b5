/*
 * Lists the click and completion events reported to mta, grouped by screen under the banner
 * comments. Each constant overrides the abstract msg() to return a string equal to its own name.
 * The reported key comes from msg(), not from name, so renaming a constant alone leaves its
 * reported string unchanged.
 */
package com.brarenor.third.mta

/**
 * 上报到mta的点击数据枚举
 */
enum class ClickParamKeyEnum {

    /**************************** 首页 ****************************/
    INDEX_CLICK {
        // 点击了首页的课程入口
        override fun msg() = "INDEX_CLICK"
    },

    /**************************** 绘本 ****************************/
    PICTURE_BOOK_INFO_CLICK {
        // 点击了绘本的课程说明tab
        override fun msg() = "PICTURE_BOOK_INFO_CLICK"
    },
    /**
     * PICTURE_READ_DONE and PICTURE_PUBLISH_DONE record finished actions (reading done, self-study
     * submitted), not tab clicks, even though they sit in the click enum.
     */
    PICTURE_READ_DONE {
        //读题完成
        override fun msg() = "PICTURE_READ_DONE"
    },
    PICTURE_PUBLISH_DONE {
        //自主学习提交
        override fun msg() = "PICTURE_PUBLISH_DONE"
    },

    /**************************** 儿歌 ****************************/
    SONG_CLICK {
        // 点击了儿歌的唱儿歌tab
        override fun msg() = "SONG_CLICK"
    },

    /**************************** 动画 ****************************/
    ANIMATION_CLICK {
        // 点击了动画的动画视频tab
        override fun msg() = "ANIMATION_CLICK"
    },

    /**************************** 配音 ****************************/
    DUBBING_INFO_CLICK {
        // 点击配音课程说明tab
        override fun msg() = "DUBBING_INFO_CLICK"
    },

    /**************************** 我的 ****************************/
    STUDY_PLAN_CLICK {
        // 点击学习计划tab
        override fun msg() = "STUDY_PLAN_CLICK"
    },
    HOMEWORK_CLICK {
        // 点击作业tab
        override fun msg() = "HOMEWORK_CLICK"
    },
    WORK_CLICK {
        // 点击创作tab
        override fun msg() = "WORK_CLICK"
    },
    FAV_CLICK {
        // 点击收藏tab
        override fun msg() = "FAV_CLICK"
    },
    ME_CLICK {
        // 点击我的tab
        override fun msg() = "ME_CLICK"
    },

    /**************************** 秀一秀首页 ****************************/
    ENJOY_SHOW_BOTTOM_CLICK {
        // 点击某个底部tab
        override fun msg() = "ENJOY_SHOW_BOTTOM_CLICK"
    },
    /**
     * The ENJOY_SHOW_PUBLISH_* entries mark steps of publishing a post: the description written
     * and the images uploaded.
     */
    ENJOY_SHOW_PUBLISH_CONTENT {
        // 完成秀一秀的描述
        override fun msg() = "ENJOY_SHOW_PUBLISH_CONTENT"
    },
    ENJOY_SHOW_PUBLISH_IMAGE_COUNT {
        // 完成秀一秀的图片上传
        override fun msg() = "ENJOY_SHOW_PUBLISH_IMAGE_COUNT"
    },
    ENJOY_SHOW_CHECK_CONTENT {
        // 切换秀一秀的审核tab
        override fun msg() = "ENJOY_SHOW_CHECK_CONTENT"
    },
    ENJOY_SHOW_TASK_CLICK {
        // 进入秀一秀的任务
        override fun msg() = "ENJOY_SHOW_TASK_CLICK"
    },
    ENJOY_SHOW_INFO_CLICK {
        // 进入秀一秀的学习单元
        override fun msg() = "ENJOY_SHOW_INFO_CLICK"
    },

    // 保留
    NONE {
        // NONE is reserved and matches no screen. If it is used, the literal NONE is what gets
        // reported.
        override fun msg() = "NONE"
    };

    /**
     * Because msg() is abstract, every constant needs its own body overriding it. A constant added
     * without one will not compile.
     */
    abstract fun msg(): String
}
