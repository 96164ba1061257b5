package com.brarenor.base.item;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the row root and its space view so the adapter can resize and color it.
 */
public final class HeightDividerHolder extends RecyclerView.ViewHolder {
  private final ConstraintLayout container;

  private final View space;

  public HeightDividerHolder(View itemView) {
    super(itemView);
    // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
    this.container = (ConstraintLayout)itemView;
    View spaceView = itemView.findViewById(R.id.space);
    // Throws if the layout has no view with id space.
    Intrinsics.checkExpressionValueIsNotNull(spaceView, "itemView.findViewById(R.id.space)");
    this.space = spaceView;
  }

  public final ConstraintLayout getContainer() {
    return this.container;
  }

  public final View getSpace() {
    return this.space;
  }
}
