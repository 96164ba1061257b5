/*
 * MultiType binder for vertical gap items. Each item inflates a ConstraintLayout row, and on bind
 * the view with id space gets a new height through a ConstraintSet and the bean's color resource
 * as its background. The height uses heightDp when heightDpF is 0, and the density-scaled
 * heightDpF otherwise.
 */
package com.brarenor.base.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.jvm.internal.Intrinsics;

public final class HeightDividerAdapter extends me.drakeet.multitype.ItemViewBinder {

  protected HeightDividerHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yjr_pub_item_height_divider, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…t_divider, parent, false)");
    return new HeightDividerHolder(itemView);
  }

  protected void bindHeightDivider(HeightDividerHolder holder, HeightDividerBean item) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    Intrinsics.checkParameterIsNotNull(item, "item");
    ConstraintSet constraintSet = new ConstraintSet();
    // Cloning the current constraints means applyTo changes only the height.
    constraintSet.clone(holder.getContainer());
    int viewId;
    int heightPx;

    // heightDpF为0时使用整数dp高度，否则按比例换算
    if (0.0F == item.getHeightDpF()) {
      viewId = R.id.space;
      heightPx = QMUIDisplayHelper.dp2px(holder.getContainer().getContext(), item.getHeightDp());
    } else {
      viewId = R.id.space;
      double scaled = QMUIDisplayHelper.getDensity(holder.getContainer().getContext()) * item.getHeightDpF();
      // Adding 0.5 before the int cast rounds positive values half up.
      heightPx = (int) (scaled + 0.5D);
    }

    constraintSet.constrainHeight(viewId, heightPx);
    constraintSet.applyTo(holder.getContainer());
    // getBackgroundColor is a color resource id, resolved here to a color value.
    holder.getSpace().setBackgroundColor(ActivityCompat.getColor(holder.getSpace().getContext(), item.getBackgroundColor()));
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return this.createHolder(inflater, parent);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // The casts require that this binder is registered only for HeightDividerBean items.
    this.bindHeightDivider((HeightDividerHolder) holder, (HeightDividerBean) item);
  }
}
