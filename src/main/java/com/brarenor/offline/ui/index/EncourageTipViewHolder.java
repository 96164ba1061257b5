/*
 * Keeps a reference to the tip card's title TextView, looked up by id once when the holder is
 * built.
 */
package com.brarenor.offline.ui.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;

/**
 * 鼓励语viewholder
 */
public final class EncourageTipViewHolder extends RecyclerView.ViewHolder {

  private final TextView title;

  public EncourageTipViewHolder(View itemView) {
    super(itemView);
    View v = itemView.findViewById(R.id.tvTitle);
    title = (TextView) v;
  }
}
