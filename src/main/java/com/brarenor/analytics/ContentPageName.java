/*
 * Names eleven pages for content analytics, each with a fixed Chinese label. Beyond the pages in
 * BasicPageName, this set adds work-detail, picture-book listening result and notice pages.
 */
package com.brarenor.analytics;

public enum ContentPageName {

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

    LIST {
        @Override
        public String getLabel() {
            return "列表页";
        }
    },

    WORK {
        @Override
        public String getLabel() {
            return "作品详情";
        }
    },

    STUDY_PLAN {
        @Override
        public String getLabel() {
            return "学习计划";
        }
    },

    LISTEN_END_PAGE {
        @Override
        public String getLabel() {
            return "听绘本结果页";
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
     * The ordinal order differs from BasicPageName, since STUDY_PLAN comes after WORK here. Code
     * relying on ordinal() or values() order must not mix the two enums.
     */
    public abstract String getLabel();
}
