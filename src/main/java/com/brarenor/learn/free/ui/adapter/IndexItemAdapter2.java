/*
 * Renders each IndexItem as a card in a multitype RecyclerView list. The item's type is converted
 * once and handed to the holder so it can size the cover before content is set. The card
 * background follows the item's position in its group. The cover image, titles and a relative
 * completion time are filled in, and the card click is bound to an IndexItemClickAction that holds
 * this item and holder.
 */
package com.brarenor.learn.free.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.ViewClickKt;
import com.brarenor.learn.free.AppRes;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnCommonBeanKt;

import org.joda.time.DateTime;

import java.util.Objects;

/**
 * Binds IndexItem rows to IndexItemViewHolder. The overrides onBindViewHolder and onCreateViewHolder only cast their arguments and
 * forward to bindItem and createHolder.
 */
public final class IndexItemAdapter2 extends me.drakeet.multitype.ItemViewBinder {
    /**
     * 创建ViewHolder
     */
    protected IndexItemViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // The inflater argument is ignored and a new inflater is built from the parent's context.
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppRes.Layout.yjr_learn_free_item_my_studied, parent, false);
        return new IndexItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((IndexItemViewHolder) holder, (IndexItem) item);
    }

    /**
     * 更新ViewHolder
     */
    @SuppressLint("SetTextI18n")
    protected void bindItem(IndexItemViewHolder holder, IndexItem item) {
        // The converted type drives only the cover constraints here. IndexItemClickAction converts
        // the raw type again when the card is clicked.
        IndexItemTypeEnum infoType = LearnCommonBeanKt.convertIndexItemTypeEnum(item.getType());
        holder.applyLayoutForType(infoType);
        //背景 单个和末尾使用圆角
        switch (item.getPosType()) {
            // SINGLE and BOTTOM cards get rounded bottom corners, while TOP and CENTER get plain
            // white so stacked cards join up. With no default branch, any other position type
            // keeps whatever background the recycled holder last had.
            case SINGLE:
            case BOTTOM:
                holder.getCoverView().setBackgroundResource(AppRes.Drawable2.yjr_pub_shape_write_radius_10_only_bottom);
                break;
            case TOP:
            case CENTER:
                holder.getCoverView().setBackgroundResource(AppRes.Color2.yjr_pub_pure_write);
                break;
        }
        //封面
        holder.getPictureView().setImageURI(item.getImage());
        //标题、副标题
        holder.getTitleView().setText(item.getTitle());
        holder.getSubtitleView().setText(item.getTitleEn());
        //完成时间
        DateTime dateTime = null;
        try {
            // Any exception from the Joda DateTime constructor, such as an unsupported value type,
            // is swallowed and leaves dateTime null.
            dateTime = new DateTime(item.getPublished());
        } catch (Exception e) {
        }
        if (dateTime == null) {
            // Writing an empty string clears the text that a recycled holder may still show from
            // an earlier row.
            holder.getDateView().setText("");
        } else {
            DateTime now = DateTime.now();
            // Both the day of the year and the year must equal today's for the short form, e.g. "今天 09:05";
            // otherwise the "MM-dd HH:mm" pattern is used.
            if (now.getDayOfYear() == dateTime.getDayOfYear() && Objects.equals(now.year(), dateTime.year())) {
                holder.getDateView().setText("今天 " + dateTime.toString("HH:mm"));
            } else {
                holder.getDateView().setText(dateTime.toString("MM-dd HH:mm"));
            }
        }

        //事件
        ViewClickKt.onViewClick(holder.getCoverView(), new IndexItemClickAction(item, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createHolder(inflater, group);
    }
}
