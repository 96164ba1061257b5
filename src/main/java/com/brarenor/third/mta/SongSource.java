/*
 * Lists the places a song can be started from, with each constant returning its fixed label
 * through its own msg() override; besides the shared page entries it adds two homework entries and
 * DEFAULT.
 */
package com.brarenor.third.mta;

public enum SongSource {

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
    STUDY_PLAN {
        @Override
        public String msg() {
            return "学习计划";
        }
    },
    LIST {
        @Override
        public String msg() {
            return "列表页";
        }
    },
    /**
     * Both homework labels join three segments with " - ", and their first two segments are
     * identical.
     */
    HOMEWORK_LISTEN_TALK {
        @Override
        public String msg() {
            return "作业 - 作业 - 听讲解";
        }
    },
    HOMEWORK_LEARN_SONGS {
        @Override
        public String msg() {
            return "作业 - 作业 - 学儿歌";
        }
    },
    /**
     * DEFAULT's label is the literal two characters shown, not a page name.
     */
    DEFAULT {
        @Override
        public String msg() {
            return "xx";
        }
    };

    public abstract String msg();
}
