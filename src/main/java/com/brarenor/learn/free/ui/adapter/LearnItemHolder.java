/*
 * Holds the views of one learning-content row: two title texts, a level label, a play count, and
 * collect and share icons. The constructor looks each one up once by id, so a binder can reach
 * them through the getters without searching the view tree on every bind.
 */
package com.brarenor.learn.free.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.free.AppRes;

/**
 * @className LearnItemHolder
 * @package com.brarenor.learn.free.ui.adapter
 */
public final class LearnItemHolder extends RecyclerView.ViewHolder {

    private final TextView title1;
    private final TextView title2;
    private final TextView level;
    private final TextView playCount;
    private final ImageView collectIcon;
    private final ImageView shareIcon;

    /**
     * Each lookup is cast to its widget type, so the inflated layout must hold these ids with
     * matching view types; a missing id leaves its field null.
     */
    public LearnItemHolder(View itemView) {
        super(itemView);
        View title1View = itemView.findViewById(AppRes.Id.tvTitle1);
        this.title1 = (TextView) title1View;
        View title2View = itemView.findViewById(AppRes.Id.tvTitle2);
        this.title2 = (TextView) title2View;
        View levelView = itemView.findViewById(AppRes.Id.tvLevel);
        this.level = (TextView) levelView;
        View playCountView = itemView.findViewById(AppRes.Id.tvPlayCount);
        this.playCount = (TextView) playCountView;
        View collectView = itemView.findViewById(AppRes.Id.imavCollect);
        this.collectIcon = (ImageView) collectView;
        View shareView = itemView.findViewById(AppRes.Id.imavShare);
        this.shareIcon = (ImageView) shareView;
    }

    public final TextView getTitle1() {
        return this.title1;
    }

    public final TextView getTitle2() {
        return this.title2;
    }

    public final TextView getLevel() {
        return this.level;
    }

    public final TextView getPlayCount() {
        return this.playCount;
    }

    public final ImageView getCollectIcon() {
        return this.collectIcon;
    }

    public final ImageView getShareIcon() {
        return this.shareIcon;
    }
}
