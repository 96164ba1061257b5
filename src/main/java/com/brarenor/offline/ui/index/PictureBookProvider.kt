/*
 * Binds an index item to a course card placed by its position modulo three. It sets the picture's
 * side margins from that column, loads a W400 thumbnail and fills the title, subtitle, play count
 * and level text. A tap on the picture opens the picture book or song screen, depending on the
 * item type. Other types do nothing.
 */
package com.brarenor.offline.ui.index

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.brarenor.analytics.ContentPageName
import com.brarenor.analytics.HomeworkPageName
import com.brarenor.base.helper.DebouncedClickKt
import com.brarenor.base.upload.ImageThumbnailSize
import com.brarenor.base.upload.ImageUrlConverter
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity
import com.brarenor.learn.model.IndexItem
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.learn.model.LearnSongType
import com.brarenor.learn.model.LearnCommonBeanKt.convertIndexItemTypeEnum
import com.brarenor.learn.style.ui.activity.LearnSongsActivity
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

class PictureBookProvider : ItemViewBinder<IndexItem, CourseCardViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CourseCardViewHolder, item: IndexItem) {
        val params = holder.pic.layoutParams as ConstraintLayout.LayoutParams
        val sideMargin = QMUIDisplayHelper.dp2px(holder.itemView.context, 20)
        // sepMargin is a third of 20dp, rounded to the nearest pixel. At density 3 it is
        // 3*20/3+0.5 = 20.5, which becomes 20 px.
        val sepMargin = (QMUIDisplayHelper.getDensity(holder.itemView.context) * 20 / 3 + 0.5).toInt()
        // halfMargin is what is left of the side margin. At density 3, if sideMargin is 60 px, it
        // is 60 - 20 = 40 px on each side of the middle column.
        val halfMargin = sideMargin - sepMargin
        // pos 0, 3, 6 put the wide margin on the left, 1, 4, 7 get balanced margins, and 2, 5, 8
        // put the wide margin on the right. A negative pos gives a negative remainder, matches no
        // branch and keeps whatever margins the recycled view already had.
        when(item.pos % 3) {
            0 -> {
                params.leftMargin = sideMargin
                params.rightMargin = sepMargin
            }
            1 -> {
                params.leftMargin = halfMargin
                params.rightMargin = halfMargin
            }
            2 -> {
                params.leftMargin = sepMargin
                params.rightMargin = sideMargin
            }
        }

        // Assigning layoutParams back makes the view apply the changed margins.
        holder.pic.layoutParams = params
        holder.pic.setImageURI(ImageUrlConverter.INSTANCE.thumbnailUrl(item.image, ImageThumbnailSize.W400))
        holder.title.text = item.titleEn
        holder.subtitle.text = item.title
        holder.playCount.text = "总播放 ${item.plays}"
        holder.levelName.text = "难度:${item.levelName}"

        DebouncedClickKt.debounceClicks(holder.pic) {
            // Only PICTURE_BOOK and SONG are handled, and both pass INDEX_LIST as the source page.
            when(convertIndexItemTypeEnum(item.type)) {
                IndexItemTypeEnum.PICTURE_BOOK -> PictureBookInfoActivity.start(holder.itemView.context, item.id, ContentPageName.INDEX_LIST)
                IndexItemTypeEnum.SONG -> LearnSongsActivity.launch(holder.itemView.context, item.id, LearnSongType.LEVEL, HomeworkPageName.INDEX_LIST)
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CourseCardViewHolder {
        // The given inflater is not used. A new one is taken from the parent's context.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.yjr_learn_free_index_picture_book_item, parent, false)
        return CourseCardViewHolder(view)
    }
}
