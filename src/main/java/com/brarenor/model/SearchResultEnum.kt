/*
 * Lists six kinds of search result, and each constant overrides the abstract title() to return its
 * own fixed label text, so the label stays with the constant rather than in a separate lookup.
 */
package com.brarenor.model

enum class SearchResultEnum {

    PICTURE_BOOK {
        override fun title(): String {
            return "绘本"
        }
    },
    SONG {
        override fun title(): String {
            return "儿歌"
        }
    },
    ANIMATION {
        override fun title(): String {
            return "动画"
        }
    },
    DUBBING {
        override fun title(): String {
            return "配音"
        }
    },
    HOMEWORK {
        override fun title(): String {
            return "作业"
        }
    },
    USER {
        override fun title(): String {
            return "用户"
        }
    };

    /**
     * Being abstract, this makes every constant supply a label, or the enum will not compile.
     */
    abstract fun title(): String
}
