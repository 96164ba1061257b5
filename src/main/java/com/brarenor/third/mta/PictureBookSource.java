/*
 * Lists the places a picture book can be reached from, with each constant's msg() override
 * returning a fixed label; unlike the animation enum it adds WORK and LISTEN_END_PAGE and has no
 * NOTICE.
 */
package com.brarenor.third.mta;

public enum PictureBookSource {
    INDEX_AD {
        @Override
        public String msg() {
            return "首页广告";
        }
    },
    INDEX_RECOMMEND {
        @Override
        public String msg() {
            return "首页推荐";
        }
    },
    INDEX_LIST {
        @Override
        public String msg() {
            return "首页列表";
        }
    },
    FAVORITE {
        @Override
        public String msg() {
            return "收藏";
        }
    },
    MINE {
        @Override
        public String msg() {
            return "我的";
        }
    },
    LIST {
        @Override
        public String msg() {
            return "列表页";
        }
    },
    WORK {
        @Override
        public String msg() {
            return "作品详情";
        }
    },
    STUDY_PLAN {
        @Override
        public String msg() {
            return "学习计划";
        }
    },
    /**
     * As the last constant, it ends the list with a semicolon, which must come before the abstract
     * method declaration.
     */
    LISTEN_END_PAGE {
        @Override
        public String msg() {
            return "听绘本结果页";
        }
    };

    public abstract String msg();
}
