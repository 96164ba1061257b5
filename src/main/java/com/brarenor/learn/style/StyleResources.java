/*
 * Gives the study screens their own names for the app's ids, layouts, drawables and colors. Each
 * nested holder copies R values under the same names, grouped by resource kind. The ints are
 * generated at build time, so they suit lookups at run time but not storage.
 */
package com.brarenor.learn.style;

import com.brarenor.offline.R;

/**
 * The study screens' names for the app's resources: each constant is the app's R value of the same
 * name (only the ones the screens use).
 */
public final class StyleResources {

    /**
     * The class holds only constants, so it is never instantiated.
     */
    private StyleResources() {
    }

    /**
     * View ids that the study layouts declare and the screens look up.
     */
    public static final class Id {
        public static final int btnGoMainPage = R.id.btnGoMainPage;
        public static final int btnGoWork = R.id.btnGoWork;
        public static final int btnPublishDub = R.id.btnPublishDub;
        public static final int btnStudyPictureBook = R.id.btnStudyPictureBook;
        public static final int clRootView = R.id.clRootView;
        public static final int flPlayVideo = R.id.flPlayVideo;
        public static final int imavBtnListen = R.id.imavBtnListen;
        public static final int imavShare2Friend = R.id.imavShare2Friend;
        public static final int imavShare2WeChatFriends = R.id.imavShare2WeChatFriends;
        public static final int readControl = R.id.readControl;
        public static final int recyclerView = R.id.recyclerView;
        public static final int scoreBar = R.id.scoreBar;
        public static final int sdvBookPic = R.id.sdvBookPic;
        public static final int sdvChildAvatar = R.id.sdvChildAvatar;
        public static final int sdvCover = R.id.sdvCover;
        public static final int submitContainer = R.id.submitContainer;
        /**
         * Entries are read by name, so their order carries no meaning.
         */
        public static final int simpleRatingBar = R.id.simpleRatingBar;
        public static final int textNum = R.id.textNum;
        public static final int tvChildName = R.id.tvChildName;
        public static final int tvEvaluateText = R.id.tvEvaluateText;
        public static final int tvReadScore = R.id.tvReadScore;
        public static final int tvSentenceContent = R.id.tvSentenceContent;
        public static final int tvSentenceScore = R.id.tvSentenceScore;
        public static final int tvStarText = R.id.tvStarText;
        public static final int tvText1 = R.id.tvText1;
        public static final int tvText2 = R.id.tvText2;
        /**
         * The last id in this holder; any new view id the screens need is added here with R.id of
         * the same name.
         */
        public static final int vBottomViewPager = R.id.vBottomViewPager;
    }

    /**
     * Layouts of the dubbing result, share, listen-book, read-book and sentence screens, passed
     * wherever a layout id is expected.
     */
    public static final class Layout {
        public static final int yjr_learn_style_act_go_dubbing_result_preview = R.layout.yjr_learn_style_act_go_dubbing_result_preview;
        public static final int yjr_learn_style_act_go_dubbing_share = R.layout.yjr_learn_style_act_go_dubbing_share;
        public static final int yjr_learn_style_frg_lpb_listen_book = R.layout.yjr_learn_style_frg_lpb_listen_book;
        public static final int yjr_learn_style_frg_lpb_listen_book_action = R.layout.yjr_learn_style_frg_lpb_listen_book_action;
        public static final int yjr_learn_style_frg_lpb_read_book = R.layout.yjr_learn_style_frg_lpb_read_book;
        public static final int yjr_learn_style_frg_lpb_read_end = R.layout.yjr_learn_style_frg_lpb_read_end;
        public static final int yjr_learn_style_item_dubbing_result_score = R.layout.yjr_learn_style_item_dubbing_result_score;
        public static final int yjr_learn_style_item_go_dubbing_single_sentence = R.layout.yjr_learn_style_item_go_dubbing_single_sentence;
        /**
         * Layout of the audio cover used while dubbing playback runs.
         */
        public static final int yjr_learn_style_layout_dubbing_play_play_audio_cover = R.layout.yjr_learn_style_layout_dubbing_play_play_audio_cover;
    }

    /**
     * Drawables referred to from code, grouped apart from the ids and layouts so each holder keeps
     * one resource kind.
     */
    public static final class DrawableResources {
        public static final int yjr_learn_style_ic_audio_play0 = R.drawable.yjr_learn_style_ic_audio_play0;
        public static final int yjr_learn_style_ic_audio_play1 = R.drawable.yjr_learn_style_ic_audio_play1;
        public static final int yjr_learn_style_ic_audio_play2 = R.drawable.yjr_learn_style_ic_audio_play2;
        /**
         * A shared drawable from the common resources, reached under the same name.
         */
        public static final int yjr_pub_ic_share = R.drawable.yjr_pub_ic_share;
    }

    /**
     * Color resource ids, not color values; code resolves them against a Context before use.
     */
    public static final class ColorRes {
        public static final int yjr_pub_line = R.color.yjr_pub_line;
        /**
         * The same R color that MyWorkActivity uses for its active tab, here under this holder.
         */
        public static final int yjr_pub_main_highlight = R.color.yjr_pub_main_highlight;
        public static final int yjr_pub_pure_block = R.color.yjr_pub_pure_block;
    }
}
