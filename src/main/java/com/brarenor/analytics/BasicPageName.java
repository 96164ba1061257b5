/*
 * Names eight app pages for analytics, and each constant returns a fixed Chinese label from its
 * own getLabel body.
 */
package com.brarenor.analytics;

/**
 * * 首页广告
 * * 首页推荐
 * * 首页列表
 * * 收藏
 * * 我的
 * * 学习计划
 * * 列表页
 */
public enum BasicPageName {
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

    SEARCH {
        @Override
        public String getLabel() {
            return "搜索";
        }
    };

    /**
     * Being abstract, it makes every constant supply a label. Labels repeat across the sibling
     * page-name enums; for example, SEARCH gives the same text in all four.
     */
    public abstract String getLabel();
}
