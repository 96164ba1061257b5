/*
 * Caches the title, image, subtitle, play-count and level-name views of a course card, looked up
 * once by id when the holder is created, and exposes them through getters so a binder can fill
 * them without repeating the lookups.
 */
package com.brarenor.offline.ui.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

/**
 * 课程卡片viewholder
 */
public final class CourseCardViewHolder extends RecyclerView.ViewHolder {

  private final TextView title;
  private final SimpleDraweeView pic;
  private final TextView subtitle;
  private final TextView playCount;
  private final TextView levelName;

  /**
   * Each cast assumes the layout's view type for that id: a wrong type throws ClassCastException
   * at construction, and a missing id leaves the field null.
   */
  public CourseCardViewHolder(View itemView) {
    super(itemView);
    View v = itemView.findViewById(R.id.tvTitle);
    title = (TextView) v;

    v = itemView.findViewById(R.id.sdvPic);
    pic = (SimpleDraweeView) v;

    v = itemView.findViewById(R.id.tvSubtitle);
    subtitle = (TextView) v;

    v = itemView.findViewById(R.id.tvPlayCount);
    playCount = (TextView) v;

    v = itemView.findViewById(R.id.tvLevelName);
    levelName = (TextView) v;
  }

  public final TextView getTitle() {
    return title;
  }

  public final SimpleDraweeView getPic() {
    return pic;
  }

  public final TextView getSubtitle() {
    return subtitle;
  }

  public final TextView getPlayCount() {
    return playCount;
  }

  public final TextView getLevelName() {
    return levelName;
  }
}
