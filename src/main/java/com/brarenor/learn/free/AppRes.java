package com.brarenor.learn.free;

import com.brarenor.offline.R;

/**
 * The free-learning screens' names for the app's resources: each constant is the app's R value of
 * the same name (only the ones the screens use).
 */
public final class AppRes {

    private AppRes() {
    }

    public static final class Id {
        public static final int recyclerView = R.id.recyclerView;
        public static final int sdvPic = R.id.sdvPic;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tipLayout = R.id.tipLayout;
        public static final int titleLayout = R.id.titleLayout;
        public static final int tvLevelName = R.id.tvLevelName;
        public static final int tvPlayCount = R.id.tvPlayCount;
        public static final int tvSubtitle = R.id.tvSubtitle;
        public static final int tvTitle = R.id.tvTitle;
        public static final int viewPager = R.id.viewPager;
    }

    public static final class Layout {
        public static final int yjr_learn_free_act_picture_book_list = R.layout.yjr_learn_free_act_picture_book_list;
        public static final int yjr_learn_free_frg_picture_book_item = R.layout.yjr_learn_free_frg_picture_book_item;
        public static final int yjr_learn_free_index_picture_book_item = R.layout.yjr_learn_free_index_picture_book_item;
        public static final int yjr_learn_free_index_watch_cartoons_item = R.layout.yjr_learn_free_index_watch_cartoons_item;
    }

    public static final class Drawable2 {
        public static final int yjr_pub_pic_tip_need_reload = R.drawable.yjr_pub_pic_tip_need_reload;
    }
}
