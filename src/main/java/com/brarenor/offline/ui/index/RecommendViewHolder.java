/*
 * Holds the five image tiles and five matching done badges of the recommend row, found by id at
 * construction. Each reset method hides one group and returns it as an array in slot order, so
 * index 0 is tile or badge 1. Index i of both arrays refers to the same slot, and
 * RecommendDelegate then shows only the slots it fills.
 */
package com.brarenor.offline.ui.index;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.offline.R;

/**
 * 推荐viewholder
 */
public final class RecommendViewHolder extends RecyclerView.ViewHolder {

  private final SimpleDraweeView pic1;
  private final SimpleDraweeView pic2;
  private final SimpleDraweeView pic3;
  private final SimpleDraweeView pic4;
  private final SimpleDraweeView pic5;
  private final SimpleDraweeView doneFlag1;
  private final SimpleDraweeView doneFlag2;
  private final SimpleDraweeView doneFlag3;
  private final SimpleDraweeView doneFlag4;
  private final SimpleDraweeView doneFlag5;

  public RecommendViewHolder(View itemView) {
    super(itemView);
    View v = itemView.findViewById(R.id.sdvPic1);
    pic1 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvPic2);
    pic2 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvPic3);
    pic3 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvPic4);
    pic4 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvPic5);
    pic5 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvDoneFlag1);
    doneFlag1 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvDoneFlag2);
    doneFlag2 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvDoneFlag3);
    doneFlag3 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvDoneFlag4);
    doneFlag4 = (SimpleDraweeView) v;
    v = itemView.findViewById(R.id.sdvDoneFlag5);
    doneFlag5 = (SimpleDraweeView) v;
  }

  /**
   * INVISIBLE rather than GONE keeps each hidden tile's space in the layout, so filled tiles keep
   * their positions. A new array is built on every call.
   */
  public final SimpleDraweeView[] resetPicViews() {
    pic1.setVisibility(View.INVISIBLE);
    pic2.setVisibility(View.INVISIBLE);
    pic3.setVisibility(View.INVISIBLE);
    pic4.setVisibility(View.INVISIBLE);
    pic5.setVisibility(View.INVISIBLE);
    return new SimpleDraweeView[] {
        pic1,
        pic2,
        pic3,
        pic4,
        pic5
    };
  }

  /**
   * Done badges are reset the same way; a badge stays hidden unless the binder marks its slot
   * completed.
   */
  public final SimpleDraweeView[] resetDoneFlags() {
    doneFlag1.setVisibility(View.INVISIBLE);
    doneFlag2.setVisibility(View.INVISIBLE);
    doneFlag3.setVisibility(View.INVISIBLE);
    doneFlag4.setVisibility(View.INVISIBLE);
    doneFlag5.setVisibility(View.INVISIBLE);
    return new SimpleDraweeView[] {
        doneFlag1,
        doneFlag2,
        doneFlag3,
        doneFlag4,
        doneFlag5
    };
  }
}
