/*
 * Names ten pages for home-screen analytics, each with a fixed Chinese label. Unlike the other
 * page-name enums, it starts with an animation-recommendation page.
 */
package com.brarenor.analytics;

public enum HomePageName {

    /**
     * As the first constant it has ordinal 0, so inserting a constant above it shifts every
     * ordinal() value.
     */
    ANIMATION_RECOMMEND {
        @Override
        public String getLabel() {
            return "动画页面推荐";
        }
    },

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

    NOTICE {
        @Override
        public String getLabel() {
            return "通知";
        }
    },

    SEARCH {
        @Override
        public String getLabel() {
            return "搜索";
        }
    };

    /**
     * Each constant's override is its only label source, because there is no label field or
     * constructor.
     */
    public abstract String getLabel();
}
