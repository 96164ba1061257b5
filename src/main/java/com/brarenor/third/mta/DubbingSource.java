/*
 * Lists the entry points for dubbing using the same pattern as the other source enums, where each
 * constant returns its fixed label from its own msg() override.
 */
package com.brarenor.third.mta;

public enum DubbingSource {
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
     * NOTICE here returns a different label than NOTICE in AnimationSource, so constants with the
     * same name in these enums are not interchangeable.
     */
    NOTICE {
        @Override
        public String msg() {
            return "通知列表";
        }
    };

    public abstract String msg();
}
