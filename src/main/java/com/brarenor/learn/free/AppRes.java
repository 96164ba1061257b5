/*
 * Gives the free-learning screens one place to read resource ints, split into nested classes by
 * kind: Id, Layout, Drawable2 and Color2. Code that uses AppRes.Id.tvTitle gets the same int as
 * R.id.tvTitle, so findViewById, inflation and resource loading behave exactly as they do with R.
 * Nothing here holds state or does work at run time beyond copying ints. Renaming or deleting a
 * resource means updating the matching line, because each right side must name an existing R field
 * for the class to compile.
 */
package com.brarenor.learn.free;

import com.brarenor.offline.R;

/**
 * The free-learning screens' names for the app's resources: each constant is the app's R value of
 * the same name (only the ones the screens use).
 */
public final class AppRes {

    /**
     * The private constructor stops AppRes from being instantiated, since it only groups the
     * nested classes.
     */
    private AppRes() {
    }

    /**
     * Ids are app-wide: one R.id value stands for every view that declares that id in any layout.
     * For example, AppRes.Id.imavBack finds the back image in the homework detail tree and also in
     * the reading-result tree, depending on which root it is searched from.
     */
    public static final class Id {
        /**
         * A line here compiles only while some resource still declares that id, so removing the id
         * everywhere means removing its line too.
         */
        public static final int btnGoComment = R.id.btnGoComment;
        public static final int btnGoDubbing = R.id.btnGoDubbing;
        public static final int btnGoShare = R.id.btnGoShare;
        public static final int btnStartDub = R.id.btnStartDub;
        public static final int clLeftAction = R.id.clLeftAction;
        public static final int clRightAction = R.id.clRightAction;
        public static final int clRootView = R.id.clRootView;
        public static final int etWorkComment = R.id.etWorkComment;
        public static final int flPlayVideo = R.id.flPlayVideo;
        public static final int groupButton = R.id.groupButton;
        public static final int groupEdit = R.id.groupEdit;
        public static final int imavBack = R.id.imavBack;
        public static final int imavCollect = R.id.imavCollect;
        public static final int imavEvaluate = R.id.imavEvaluate;
        public static final int imavEvaluateCountIcon = R.id.imavEvaluateCountIcon;
        public static final int imavFav = R.id.imavFav;
        public static final int imavGreat = R.id.imavGreat;
        public static final int imavLike = R.id.imavLike;
        public static final int imavLikeCountIcon = R.id.imavLikeCountIcon;
        public static final int imavListenComplete = R.id.imavListenComplete;
        public static final int imavNum = R.id.imavNum;
        public static final int imavPlayCountIcon = R.id.imavPlayCountIcon;
        public static final int imavReadComplete = R.id.imavReadComplete;
        public static final int imavShare = R.id.imavShare;
        public static final int imavTopBg = R.id.imavTopBg;
        /**
         * recyclerView, tabLayout and viewPager carry the same ints the binding classes look up.
         * Within one tree, a lookup through AppRes and the matching binding field return the same
         * view object.
         */
        public static final int recyclerView = R.id.recyclerView;
        public static final int sdvAvatar = R.id.sdvAvatar;
        public static final int sdvBigPic = R.id.sdvBigPic;
        public static final int sdvChildAvatar = R.id.sdvChildAvatar;
        public static final int sdvPic = R.id.sdvPic;
        public static final int sdvSmallPic = R.id.sdvSmallPic;
        public static final int sdvUserAvatar = R.id.sdvUserAvatar;
        public static final int spaceTop = R.id.spaceTop;
        /**
         * The int only names the view. Its type is checked when the caller casts or uses the typed
         * form of findViewById.
         */
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tipLayout = R.id.tipLayout;
        public static final int titleLayout = R.id.titleLayout;
        public static final int tvCallbackToChildName = R.id.tvCallbackToChildName;
        public static final int tvCartoonCount = R.id.tvCartoonCount;
        public static final int tvCartoonTab = R.id.tvCartoonTab;
        public static final int tvCartoonText = R.id.tvCartoonText;
        public static final int tvChildInfo = R.id.tvChildInfo;
        public static final int tvChildName = R.id.tvChildName;
        public static final int tvCommentCount = R.id.tvCommentCount;
        public static final int tvDate = R.id.tvDate;
        public static final int tvDubbingCount = R.id.tvDubbingCount;
        public static final int tvDubbingTab = R.id.tvDubbingTab;
        public static final int tvDubbingText = R.id.tvDubbingText;
        public static final int tvEvaluateCount = R.id.tvEvaluateCount;
        public static final int tvGreatCount = R.id.tvGreatCount;
        public static final int tvLevel = R.id.tvLevel;
        public static final int tvLevelName = R.id.tvLevelName;
        public static final int tvLikeCount = R.id.tvLikeCount;
        public static final int tvMsg = R.id.tvMsg;
        public static final int tvNum = R.id.tvNum;
        public static final int tvPictureBookCount = R.id.tvPictureBookCount;
        public static final int tvPictureBookTab = R.id.tvPictureBookTab;
        public static final int tvPictureBookText = R.id.tvPictureBookText;
        public static final int tvPlayCount = R.id.tvPlayCount;
        public static final int tvSongCount = R.id.tvSongCount;
        public static final int tvSongTab = R.id.tvSongTab;
        public static final int tvSongText = R.id.tvSongText;
        public static final int tvSourceBookText = R.id.tvSourceBookText;
        public static final int tvStudyDate = R.id.tvStudyDate;
        public static final int tvSubmitWorkDate = R.id.tvSubmitWorkDate;
        public static final int tvSubtitle = R.id.tvSubtitle;
        public static final int tvTabHot = R.id.tvTabHot;
        public static final int tvTabHotSelect = R.id.tvTabHotSelect;
        public static final int tvTabNew = R.id.tvTabNew;
        public static final int tvTabNewSelect = R.id.tvTabNewSelect;
        public static final int tvText = R.id.tvText;
        public static final int tvText1 = R.id.tvText1;
        public static final int tvText2 = R.id.tvText2;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvTitle1 = R.id.tvTitle1;
        public static final int tvTitle2 = R.id.tvTitle2;
        public static final int tvUsername = R.id.tvUsername;
        public static final int tvWorkScore = R.id.tvWorkScore;
        public static final int vBg = R.id.vBg;
        public static final int vCartoonClickArea = R.id.vCartoonClickArea;
        public static final int vDubbingClickArea = R.id.vDubbingClickArea;
        public static final int vEditAreaBg = R.id.vEditAreaBg;
        public static final int vEditLine = R.id.vEditLine;
        public static final int vGreatClick = R.id.vGreatClick;
        public static final int vItemClickArea = R.id.vItemClickArea;
        public static final int vLikeClickArea = R.id.vLikeClickArea;
        public static final int vLikeItemClickArea = R.id.vLikeItemClickArea;
        public static final int vLine = R.id.vLine;
        public static final int vPictureBookClickArea = R.id.vPictureBookClickArea;
        public static final int vPlayClickArea = R.id.vPlayClickArea;
        public static final int vSongClickArea = R.id.vSongClickArea;
        /**
         * Constant names match the R names exactly, so the lines are listed alphabetically, as R
         * lists them; a new id goes into its alphabetical place to keep the list searchable.
         */
        public static final int viewPager = R.id.viewPager;
    }

    /**
     * Layout ints are for LayoutInflater.inflate, setContentView or an adapter's row creation.
     * Passing one where a view id is expected compiles, because both are int, but finds nothing.
     */
    public static final class Layout {
        /**
         * The yjr_learn_free_act_ entries and the frg_, index_ and item_ entries are all plain
         * layout ints; which screen, fragment or list row uses each is decided by the code that
         * reads them.
         */
        public static final int yjr_learn_free_act_child_work = R.layout.yjr_learn_free_act_child_work;
        public static final int yjr_learn_free_act_dubbing = R.layout.yjr_learn_free_act_dubbing;
        public static final int yjr_learn_free_act_dubbing_work = R.layout.yjr_learn_free_act_dubbing_work;
        public static final int yjr_learn_free_act_my_collect = R.layout.yjr_learn_free_act_my_collect;
        public static final int yjr_learn_free_act_my_studied = R.layout.yjr_learn_free_act_my_studied;
        public static final int yjr_learn_free_act_my_work = R.layout.yjr_learn_free_act_my_work;
        public static final int yjr_learn_free_act_picture_book_list = R.layout.yjr_learn_free_act_picture_book_list;
        public static final int yjr_learn_free_frg_collect_list = R.layout.yjr_learn_free_frg_collect_list;
        public static final int yjr_learn_free_frg_picture_book_item = R.layout.yjr_learn_free_frg_picture_book_item;
        public static final int yjr_learn_free_frg_work_list = R.layout.yjr_learn_free_frg_work_list;
        public static final int yjr_learn_free_index_picture_book_item = R.layout.yjr_learn_free_index_picture_book_item;
        public static final int yjr_learn_free_index_watch_cartoons_item = R.layout.yjr_learn_free_index_watch_cartoons_item;
        public static final int yjr_learn_free_item_animation_title = R.layout.yjr_learn_free_item_animation_title;
        public static final int yjr_learn_free_item_dubbing_rank = R.layout.yjr_learn_free_item_dubbing_rank;
        public static final int yjr_learn_free_item_dubbing_title = R.layout.yjr_learn_free_item_dubbing_title;
        /**
         * The constant keeps the file name's spelling exactly. Renaming the layout file means
         * renaming this constant and every place that reads it.
         */
        public static final int yjr_learn_free_item_duubing_work_head = R.layout.yjr_learn_free_item_duubing_work_head;
        public static final int yjr_learn_free_item_favorite = R.layout.yjr_learn_free_item_favorite;
        public static final int yjr_learn_free_item_lately_dub_user = R.layout.yjr_learn_free_item_lately_dub_user;
        public static final int yjr_learn_free_item_my_studied = R.layout.yjr_learn_free_item_my_studied;
        public static final int yjr_learn_free_item_pbi_data_item = R.layout.yjr_learn_free_item_pbi_data_item;
        public static final int yjr_learn_free_item_pbi_head = R.layout.yjr_learn_free_item_pbi_head;
        public static final int yjr_learn_free_item_pbi_tab = R.layout.yjr_learn_free_item_pbi_tab;
        public static final int yjr_learn_free_item_rbw_comment_count = R.layout.yjr_learn_free_item_rbw_comment_count;
        public static final int yjr_learn_free_item_rbw_evaluate_item = R.layout.yjr_learn_free_item_rbw_evaluate_item;
        public static final int yjr_learn_free_item_rbw_head = R.layout.yjr_learn_free_item_rbw_head;
        public static final int yjr_learn_free_item_single_recyclerview = R.layout.yjr_learn_free_item_single_recyclerview;
        public static final int yjr_learn_free_item_user_work = R.layout.yjr_learn_free_item_user_work;
    }

    /**
     * These are drawable resource ids, not Drawable objects: they go to calls such as
     * setImageResource or setBackgroundResource, or to ContextCompat.getDrawable, which loads the
     * picture.
     */
    public static final class Drawable2 {
        public static final int yjr_learn_free_pic_my_cartoon_bg = R.drawable.yjr_learn_free_pic_my_cartoon_bg;
        public static final int yjr_learn_free_pic_my_dubbing_bg = R.drawable.yjr_learn_free_pic_my_dubbing_bg;
        public static final int yjr_learn_free_pic_my_song_bg = R.drawable.yjr_learn_free_pic_my_song_bg;
        public static final int yjr_learn_free_pic_my_story_bg = R.drawable.yjr_learn_free_pic_my_story_bg;
        /**
         * The three score drawables are separate ints; choosing one for a given score is done by
         * the code that reads them, not here.
         */
        public static final int yjr_learn_style_ic_score_0_59 = R.drawable.yjr_learn_style_ic_score_0_59;
        public static final int yjr_learn_style_ic_score_60_79 = R.drawable.yjr_learn_style_ic_score_60_79;
        public static final int yjr_learn_style_ic_score_80_100 = R.drawable.yjr_learn_style_ic_score_80_100;
        public static final int yjr_pub_ic_title_collect_1 = R.drawable.yjr_pub_ic_title_collect_1;
        public static final int yjr_pub_ic_title_collect_2 = R.drawable.yjr_pub_ic_title_collect_2;
        public static final int yjr_pub_ic_work_like_1 = R.drawable.yjr_pub_ic_work_like_1;
        public static final int yjr_pub_ic_work_like_2 = R.drawable.yjr_pub_ic_work_like_2;
        /**
         * Each tip picture, such as no_song and no_song_record, is its own resource, so swapping
         * the constant passed to a view changes only which picture it shows.
         */
        public static final int yjr_pub_pic_tip_need_reload = R.drawable.yjr_pub_pic_tip_need_reload;
        public static final int yjr_pub_pic_tip_no_cartoon = R.drawable.yjr_pub_pic_tip_no_cartoon;
        public static final int yjr_pub_pic_tip_no_cartoon_record = R.drawable.yjr_pub_pic_tip_no_cartoon_record;
        public static final int yjr_pub_pic_tip_no_dubbing_record = R.drawable.yjr_pub_pic_tip_no_dubbing_record;
        public static final int yjr_pub_pic_tip_no_song = R.drawable.yjr_pub_pic_tip_no_song;
        public static final int yjr_pub_pic_tip_no_song_record = R.drawable.yjr_pub_pic_tip_no_song_record;
        public static final int yjr_pub_pic_tip_no_story = R.drawable.yjr_pub_pic_tip_no_story;
        public static final int yjr_pub_pic_tip_no_story_record = R.drawable.yjr_pub_pic_tip_no_story_record;
        public static final int yjr_pub_shape_write_radius_10_only_bottom = R.drawable.yjr_pub_shape_write_radius_10_only_bottom;
    }

    /**
     * These are color resource ids, not ARGB values: they must go through ContextCompat.getColor
     * or Resources.getColor before being handed to setTextColor or setBackgroundColor. Passing the
     * raw int as a color would give an unrelated color.
     */
    public static final class Color2 {
        /**
         * Reading these through AppRes gives the same int as R.color, so theme or night-mode
         * overrides of the color resource still apply.
         */
        public static final int yjr_pub_line = R.color.yjr_pub_line;
        public static final int yjr_pub_main_highlight = R.color.yjr_pub_main_highlight;
        public static final int yjr_pub_main_yellow = R.color.yjr_pub_main_yellow;
        public static final int yjr_pub_pure_write = R.color.yjr_pub_pure_write;
        public static final int yjr_pub_text_gray_333 = R.color.yjr_pub_text_gray_333;
        public static final int yjr_pub_text_gray_999 = R.color.yjr_pub_text_gray_999;
    }
}
