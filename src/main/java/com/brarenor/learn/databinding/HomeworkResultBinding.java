/*
 * Inflates the homework result screen and binds the title, avatar, nickname, two label and value
 * pairs for day counts and two rows of six study figures. The first row is DataItem1Layout and the
 * second is DataItem2Layout, the same shape as the share card binding but under different ids. The
 * comment container is a LinearLayout, so callers can add comment views into it at run time. Every
 * lookup runs once in the constructor.
 */
package com.brarenor.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarenor.base.widget.YjrTitleLayout2;
import com.brarenor.learn.widget.DataItem1Layout;
import com.brarenor.learn.widget.DataItem2Layout;
import com.brarenor.offline.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * View binding of layout homework_result (the homework result), in the form the view-binding
 * generator gives.
 */
public final class HomeworkResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * YjrTitleLayout2 is the same title widget type as menuButton in the calendar binding, bound
     * here under the id yjbTitleView.
     */
    public final YjrTitleLayout2 yjbTitleView;
    public final SimpleDraweeView sdvAvatar;
    public final TextView yjbHomeworkResultNickTextView;
    /**
     * Each day figure has a label view and a value view, so text for the label and for the number
     * is set on two separate fields.
     */
    public final TextView yjbHomeworkResultDayLabelTextView;
    public final TextView yjbHomeworkResultDayTextView;
    public final TextView yjbHomeworkResultAllDayLabelTextView;
    public final TextView yjbHomeworkResultAllDayTextView;
    /**
     * The six DataItem1Layout fields pair by suffix with the six All... DataItem2Layout fields
     * (WatchAnime with AllWatchAnime, and so on). Swapping two ids in the layout would swap which
     * figure each field shows.
     */
    public final DataItem1Layout yjbHomeworkResultWatchAnimeLayout;
    public final DataItem1Layout yjbHomeworkResultListenAnimeLayout;
    public final DataItem1Layout yjbHomeworkResultListenShareLayout;
    public final DataItem1Layout yjbHomeworkResultListenMusicLayout;
    public final DataItem1Layout yjbHomeworkResultListenBookLayout;
    public final DataItem1Layout yjbHomeworkResultPlayGameLayout;
    public final DataItem2Layout yjbHomeworkResultAllWatchAnimeLayout;
    public final DataItem2Layout yjbHomeworkResultAllListenAnimeLayout;
    public final DataItem2Layout yjbHomeworkResultAllListenShareLayout;
    public final DataItem2Layout yjbHomeworkResultAllListenMusicLayout;
    public final DataItem2Layout yjbHomeworkResultAllListenBookLayout;
    public final DataItem2Layout yjbHomeworkResultAllPlayGameLayout;
    /**
     * Typed as LinearLayout so views added here are laid out in its orientation. The field keeps
     * the same container for the binding's whole life.
     */
    public final LinearLayout yjbHomeworkResultCommentContainerLayout;

    /**
     * There are twenty lookups with no null checks, so an id missing from homework_result leaves
     * that one field null while the rest still work.
     */
    private HomeworkResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.yjbTitleView = rootView.findViewById(R.id.yjbTitleView);
        this.sdvAvatar = rootView.findViewById(R.id.sdvAvatar);
        this.yjbHomeworkResultNickTextView = rootView.findViewById(R.id.yjbHomeworkResultNickTextView);
        this.yjbHomeworkResultDayLabelTextView = rootView.findViewById(R.id.yjbHomeworkResultDayLabelTextView);
        this.yjbHomeworkResultDayTextView = rootView.findViewById(R.id.yjbHomeworkResultDayTextView);
        this.yjbHomeworkResultAllDayLabelTextView = rootView.findViewById(R.id.yjbHomeworkResultAllDayLabelTextView);
        this.yjbHomeworkResultAllDayTextView = rootView.findViewById(R.id.yjbHomeworkResultAllDayTextView);
        this.yjbHomeworkResultWatchAnimeLayout = rootView.findViewById(R.id.yjbHomeworkResultWatchAnimeLayout);
        this.yjbHomeworkResultListenAnimeLayout = rootView.findViewById(R.id.yjbHomeworkResultListenAnimeLayout);
        this.yjbHomeworkResultListenShareLayout = rootView.findViewById(R.id.yjbHomeworkResultListenShareLayout);
        this.yjbHomeworkResultListenMusicLayout = rootView.findViewById(R.id.yjbHomeworkResultListenMusicLayout);
        this.yjbHomeworkResultListenBookLayout = rootView.findViewById(R.id.yjbHomeworkResultListenBookLayout);
        this.yjbHomeworkResultPlayGameLayout = rootView.findViewById(R.id.yjbHomeworkResultPlayGameLayout);
        this.yjbHomeworkResultAllWatchAnimeLayout = rootView.findViewById(R.id.yjbHomeworkResultAllWatchAnimeLayout);
        this.yjbHomeworkResultAllListenAnimeLayout = rootView.findViewById(R.id.yjbHomeworkResultAllListenAnimeLayout);
        this.yjbHomeworkResultAllListenShareLayout = rootView.findViewById(R.id.yjbHomeworkResultAllListenShareLayout);
        this.yjbHomeworkResultAllListenMusicLayout = rootView.findViewById(R.id.yjbHomeworkResultAllListenMusicLayout);
        this.yjbHomeworkResultAllListenBookLayout = rootView.findViewById(R.id.yjbHomeworkResultAllListenBookLayout);
        this.yjbHomeworkResultAllPlayGameLayout = rootView.findViewById(R.id.yjbHomeworkResultAllPlayGameLayout);
        this.yjbHomeworkResultCommentContainerLayout = rootView.findViewById(R.id.yjbHomeworkResultCommentContainerLayout);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent is passed, so the caller must attach getRoot before the view appears.
     */
    public static HomeworkResultBinding inflate(LayoutInflater inflater) {
        return new HomeworkResultBinding((LinearLayout) inflater.inflate(R.layout.homework_result, null, false));
    }
}
