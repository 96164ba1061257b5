/*
 * ViewHolder for the horizontal gap row: it casts the root to ConstraintLayout and the space view
 * to Space, and exposes only the container.
 */
package com.brarenor.base.item;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.R;

import kotlin.jvm.internal.Intrinsics;

public final class WidthDividerHolder extends RecyclerView.ViewHolder {
  private final ConstraintLayout container;

  private final Space space;

  public WidthDividerHolder(View itemView) {
    super(itemView);
    this.container = (ConstraintLayout)itemView;
    View spaceView = itemView.findViewById(R.id.space);
    Intrinsics.checkExpressionValueIsNotNull(spaceView, "itemView.findViewById(R.id.space)");
    // Throws ClassCastException if the view with id space is not a Space.
    this.space = (Space)spaceView;
  }

  public final ConstraintLayout getContainer() {
    return this.container;
  }
}
