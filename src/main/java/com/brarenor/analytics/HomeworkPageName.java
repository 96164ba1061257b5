/*
 * Names thirteen pages for homework analytics, each returning a fixed Chinese label. Four
 * constants describe homework steps, with labels built as homework, then the preview or homework
 * stage, then the activity, joined by " - ".
 */
package com.brarenor.analytics;

public enum HomeworkPageName {

    INDEX_AD {
        @Override
        public String getLabel() {
            return "首页广告";
        }
    },

    INDEX_RECOMMEND {
        @Override
        public String getLabel() {
            return "首页推荐";
        }
    },

    INDEX_LIST {
        @Override
        public String getLabel() {
            return "首页列表";
        }
    },

    FAVORITE {
        @Override
        public String getLabel() {
            return "收藏";
        }
    },

    MINE {
        @Override
        public String getLabel() {
            return "我的";
        }
    },

    STUDY_PLAN {
        @Override
        public String getLabel() {
            return "学习计划";
        }
    },

    LIST {
        @Override
        public String getLabel() {
            return "列表页";
        }
    },

    /**
     * The two PREVIEW constants share one middle segment and the two HOMEWORK constants share
     * another. Splitting any of these four labels on " - " gives three parts.
     */
    PREVIEW_LISTEN_SONGS {
        @Override
        public String getLabel() {
            return "作业 - 预习 - 听儿歌";
        }
    },

    PREVIEW_LISTEN_ANIMATIONS {
        @Override
        public String getLabel() {
            return "作业 - 预习 - 听动画";
        }
    },

    HOMEWORK_LISTEN_TALK {
        @Override
        public String getLabel() {
            return "作业 - 作业 - 听讲解";
        }
    },

    HOMEWORK_LEARN_SONGS {
        @Override
        public String getLabel() {
            return "作业 - 作业 - 学儿歌";
        }
    },
    /**
     * DEFAULT returns the literal shown instead of a page description, so events tagged with it
     * cannot be told apart by label.
     */
    DEFAULT {
        @Override
        public String getLabel() {
            return "xx";
        }
    },

    SEARCH {
        @Override
        public String getLabel() {
            return "搜索";
        }
    };

    public abstract String getLabel();
}
