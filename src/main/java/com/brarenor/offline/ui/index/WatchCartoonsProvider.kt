/*
 * Binds an index item to a course card placed by the parity of its position, with a W500 thumbnail
 * and the same title, subtitle, play count and level texts as the picture-book card. Each card's
 * outer side gets 20dp and its inner side 10dp. A tap on the picture opens the dubbing or
 * animation screen by item type. Any other type is ignored.
 */
package com.brarenor.offline.ui.index

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.brarenor.analytics.BasicPageName
import com.brarenor.analytics.HomePageName
import com.brarenor.base.helper.DebouncedClickKt
import com.brarenor.base.upload.ImageThumbnailSize
import com.brarenor.base.upload.ImageUrlConverter
import com.brarenor.learn.free.ui.activity.AnimationActivity
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity
import com.brarenor.learn.model.IndexItem
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.learn.model.LearnCommonBeanKt.convertIndexItemTypeEnum
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

class WatchCartoonsProvider : ItemViewBinder<IndexItem, CourseCardViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CourseCardViewHolder, item: IndexItem) {
        val params = holder.pic.layoutParams as ConstraintLayout.LayoutParams
        val largeMargin = QMUIDisplayHelper.dp2px(holder.itemView.context, 20)
        val smallMargin = QMUIDisplayHelper.dp2px(holder.itemView.context, 10)
        // An even pos puts 20dp on the left and an odd pos puts it on the right, so two
        // neighbouring cards sit 20dp apart. A negative odd pos gives -1, matches neither branch
        // and leaves the old margins in place.
        when(item.pos % 2) {
            0 -> {
                params.leftMargin = largeMargin
                params.rightMargin = smallMargin
            }
            1 -> {
                params.leftMargin = smallMargin
                params.rightMargin = largeMargin
            }
        }
        // Assigning layoutParams back makes the view apply the changed margins.
        holder.pic.layoutParams = params
        holder.pic.setImageURI(ImageUrlConverter.INSTANCE.thumbnailUrl(item.image, ImageThumbnailSize.W500))
        holder.title.text = item.titleEn
        holder.subtitle.text = item.title
        holder.playCount.text = "总播放 ${item.plays}"
        holder.levelName.text = "难度:${item.levelName}"
        DebouncedClickKt.debounceClicks(holder.pic) {
            //这里统一跳转，各自跳转各自的
            when(convertIndexItemTypeEnum(item.type)) {
                // Both branches pass INDEX_LIST as the source page, each from its own page-name
                // group.
                IndexItemTypeEnum.DUBBING -> DubbingInfoActivity.start(holder.itemView.context, item.id, BasicPageName.INDEX_LIST)
                IndexItemTypeEnum.ANIMATION -> AnimationActivity.start(holder.itemView.context, item.id, HomePageName.INDEX_LIST)
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CourseCardViewHolder {
        // The parent's context is used for inflation instead of the given inflater.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.yjr_learn_free_index_watch_cartoons_item, parent, false)
        return CourseCardViewHolder(view)
    }
}
