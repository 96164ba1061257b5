/*
 * Two homework outline types, each returning from category() a string spelled the same as its
 * constant name.
 */
package com.brarenor.learn.model;

/**
 * 作业大纲类型
 */
public enum HomeworkCategory {
    /**
     * 课前热身任务
     */
    PREVIEW {
        @Override
        public String category() {
            return "PREVIEW";
        }
    },
    /**
     * 课中探索任务
     */
    FORMAL {
        @Override
        public String category() {
            return "FORMAL";
        }
    };

    public abstract String category();
}
