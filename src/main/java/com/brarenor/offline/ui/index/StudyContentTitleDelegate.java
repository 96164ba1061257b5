/*
 * Binds a String list item to a section title card: onCreateViewHolder inflates the card into a
 * StudyContentTitleViewHolder, and onBindViewHolder casts the raw-typed holder and item before
 * bindTitle writes the string into the title view.
 */
package com.brarenor.offline.ui.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.offline.R;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 学习内容标题
 */
public final class StudyContentTitleDelegate extends ItemViewBinder {
  protected StudyContentTitleViewHolder inflateHolder(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_ipa_study_content_title, viewGroup, false);
    return new StudyContentTitleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
    // A non-String item or a different holder type throws ClassCastException here, when the item
    // is bound.
    bindTitle((StudyContentTitleViewHolder) viewHolder, (String) item);
  }

  protected void bindTitle(StudyContentTitleViewHolder holder, String item) {
    holder.getTitle().setText(item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return inflateHolder(layoutInflater, viewGroup);
  }
}
