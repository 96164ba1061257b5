/*
 * Labels the screens an animation can be opened from: every constant overrides the abstract msg()
 * with its own body that returns a fixed Chinese display text, so callers read the label from the
 * constant itself rather than from a lookup table.
 */
package com.brarenor.third.mta;

public enum AnimationSource {
    ANIMATION_RECOMMEND {
        @Override
        public String msg() {
            return "动画页面推荐";
        }
    },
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
    NOTICE {
        @Override
        public String msg() {
            return "通知页";
        }
    };

    /**
     * Because msg() is abstract, a new constant without its own msg() body will not compile;
     * declaration order sets ordinal() and the order of values().
     */
    public abstract String msg();
}
