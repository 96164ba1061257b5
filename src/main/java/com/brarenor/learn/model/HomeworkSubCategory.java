/*
 * Eleven homework task kinds, each overriding category() to return a fixed string. The strings
 * drop the PREPARE_ or FORMAL_ prefix and may change the rest, as PREPARE_LISTEN_SONG gives
 * LISTEN_SONGS.
 */
package com.brarenor.learn.model;

/**
 * 作业class
 */
public enum HomeworkSubCategory {
    /**
     * 歌曲欣赏
     */
    PREPARE_LISTEN_SONG {
        @Override
        public String category() {
            return "LISTEN_SONGS";
        }
    },
    /**
     * 动画欣赏
     */
    PREPARE_LISTEN_ANIMATION {
        @Override
        public String category() {
            return "LISTEN_ANIMATIONS";
        }
    },
    /**
     * 听绘本
     */
    PREPARE_LISTEN_PICTURE_BOOK {
        @Override
        public String category() {
            // Returns the same string as FORMAL_LISTEN_PICTURE_BOOK, so this string alone cannot
            // be mapped back to one constant.
            return "LISTEN_PICTURE_BOOK";
        }
    },
    /**
     * 听谈话
     */
    FORMAL_LISTEN_TALK {
        @Override
        public String category() {
            return "LISTEN_TALK";
        }
    },

    /**
     * 做游戏
     */
    FORMAL_PLAY_GAME {
        @Override
        public String category() {
            return "PLAY_GAME";
        }
    },
    /**
     * 唱歌曲
     */
    FORMAL_LEARN_SONG {
        @Override
        public String category() {
            return "LEARN_SONGS";
        }
    },
    /**
     * 动画欣赏
     */
    FORMAL_WATCH_ANIMATION {
        @Override
        public String category() {
            // Differs from the LISTEN_ANIMATIONS string of PREPARE_LISTEN_ANIMATION, so the two
            // animation kinds can still be told apart by string.
            return "WATCH_ANIMATIONS";
        }
    },
    /**
     * 听绘本
     */
    FORMAL_LISTEN_PICTURE_BOOK {
        @Override
        public String category() {
            // Shares LISTEN_PICTURE_BOOK with PREPARE_LISTEN_PICTURE_BOOK, so code that needs the
            // stage must keep the constant, not only this string.
            return "LISTEN_PICTURE_BOOK";
        }
    },
    /**
     * 读绘本
     */
    FORMAL_READ_PICTURE_BOOK {
        @Override
        public String category() {
            return "READ_PICTURE_BOOK";
        }
    },
    /**
     * 新爱闯关
     */
    FORMAL_NEW_PLAY_GAME {
        @Override
        public String category() {
            return "NEW_PLAY_GAME";
        }
    },
    /**
     * 趣配音
     */
    FORMAL_DUBBING {
        @Override
        public String category() {
            return "DUBBING";
        }
    };

    public abstract String category();

}
