/*
 * Shows a RecommendData item as a row of up to five image tiles, each opening a detail screen for
 * its content. onCreateViewHolder inflates the row into a RecommendViewHolder; onBindViewHolder
 * casts the raw-typed holder and item and calls bindRecommend. Binding first resets all tiles and
 * done badges through the holder, then walks the item's IndexItem list. Each entry gets a 180x180
 * thumbnail in its tile, a badge if completed, and a click action that routes by content type.
 */
package com.brarenor.offline.ui.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarenor.analytics.BasicPageName;
import com.brarenor.analytics.ContentPageName;
import com.brarenor.analytics.HomePageName;
import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.base.helper.DebouncedClickKt;
import com.brarenor.base.upload.ImageThumbnailSize;
import com.brarenor.base.upload.ImageUrlConverter;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnCommonBeanKt;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;
import com.brarenor.offline.R;
import me.drakeet.multitype.ItemViewBinder;
import com.brarenor.offline.bean.RecommendData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 推荐delegate
 */
public final class RecommendDelegate extends ItemViewBinder {

  protected RecommendViewHolder inflateHolder(LayoutInflater layoutInflater,
      ViewGroup viewGroup) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_ipa_recommend, viewGroup, false);
    return new RecommendViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
    bindRecommend((RecommendViewHolder) viewHolder, (RecommendData) item);
  }

  /**
   * Fills tiles in list order from item.getPic(). Tiles past the list's size stay hidden, and
   * entries past the fifth are not shown because the holder arrays have five slots.
   */
  protected void bindRecommend(RecommendViewHolder holder, RecommendData item) {
    // Hiding everything first matters because holders are recycled: a row last bound with four
    // entries and now bound with two would otherwise keep tiles three and four visible with stale
    // images.
    SimpleDraweeView[] pics = holder.resetPicViews();
    SimpleDraweeView[] doneFlags = holder.resetDoneFlags();
    // i is the tile slot paired with the current entry and only advances at the end of an
    // iteration.
    int i = 0;
    for (IndexItem indexItem : item.getPic()) {
      if (i >= pics.length) {
        break;
      }
      pics[i].setVisibility(View.VISIBLE);
      pics[i].setImageURI(
          ImageUrlConverter.INSTANCE.thumbnailUrl(
              indexItem.getImage(),
              ImageThumbnailSize.W180_H180));

      // The badge is only ever made visible here; entries with no user data, or not completed,
      // keep the INVISIBLE state set by the reset.
      if (indexItem.getUserData() != null
          && indexItem.getUserData().getCompleted()) {
        doneFlags[i].setVisibility(View.VISIBLE);
      }

      // 点击后按内容类型打开对应详情页
      DebouncedClickKt.debounceClicks(pics[i], new Function0<Unit>() {
        @Override
        public Unit invoke() {
          // The type is converted when the tile is tapped, not at bind time, using the entry
          // captured for this tile.
          IndexItemTypeEnum iite = LearnCommonBeanKt.convertIndexItemTypeEnum(indexItem.getType());
          // Each destination gets its own page-name constant for the recommend section; a type
          // outside these four cases leaves the tap with no effect.
          switch (iite) {
            case SONG:
              LearnSongsActivity.Companion.launch(
                  holder.itemView.getContext(),
                  indexItem.getId(),
                  LearnSongType.LEVEL,
                  HomeworkPageName.INDEX_RECOMMEND);
              break;
            case DUBBING:
              DubbingInfoActivity.Companion.start(
                  holder.itemView.getContext(),
                  indexItem.getId(),
                  BasicPageName.INDEX_RECOMMEND);
              break;
            case PICTURE_BOOK:
              PictureBookInfoActivity.Companion.start(
                  holder.itemView.getContext(),
                  indexItem.getId(),
                  ContentPageName.INDEX_RECOMMEND);
              break;
            case ANIMATION:
              AnimationActivity.Companion.start(
                  holder.itemView.getContext(),
                  indexItem.getId(),
                  HomePageName.INDEX_RECOMMEND);
              break;
            default:
              break;
          }
          return Unit.INSTANCE;
        }
      });
      i++;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return inflateHolder(layoutInflater, viewGroup);
  }
}
