/*
 * Carries one child's homework study report between Android components as a Parcelable. The
 * secondary constructor reads values from a Parcel in exactly the order writeToParcel writes them,
 * so the two must change together. The nested child and each comment are written into the same
 * stream through their own Parcelable code. CREATOR is how the platform rebuilds an instance from
 * a parcel.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 作业学习报告
 */
data class HomeworkResult(
        val childrenId: Long,
        val children: HomeworkResultChild,
        val homeworkId: Long,
        val homeworkDay: Long,
        val watchAnimationsDuration: Long,//观看动画时长
        val listenAnimationsDuration: Long,//听动画时长
        val listenTalkDuration: Long,//听有声书时长
        val listenSongsDuration: Long,//听儿歌时长
        val listenPictureBookDuration: Long,//听绘本时长
        val readPlayDuration: Long,//玩趣味作业时长
        val allWatchAnimationsDuration: Long,//观看动画累计时长
        val allListenAnimationsDuration: Long,//听动画
        val allListenTalkDuration: Long,//听有声书
        val allListenSongsDuration: Long,//听儿歌
        val allListenPictureBookDuration: Long,//听绘本
        val allReadPlayDuration: Long,//趣味作业
        val childrenContinuedDay: Long,
        val studyRanking: String?,//学习排行榜
        val homeworkComments: List<HomeworkComment>?
                     ) : Parcelable {
    /**
     * Reads in strict write order: a Long, the embedded child, fifteen Longs, the ranking string,
     * then a presence flag for the comment list.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            HomeworkResultChild.CREATOR.createFromParcel(source),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readString(),
            if (source.readInt() == 0) {
                // A flag of 0 means the list was null when written; any other value means a size
                // follows and then that many comments.
                null
            } else
            {
                val homeworkComments = mutableListOf<HomeworkComment>()

                // For example, flag 1 with size 2 reads two comments back to back, while size 0
                // gives an empty list rather than null.
                val n = source.readInt()
                for (i in 0 until n) {
                    val item = HomeworkComment.CREATOR.createFromParcel(source)
                    homeworkComments += item
                }
                homeworkComments

            }
                       )

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(childrenId)
        // The child is written inline with no null marker, so the reader calls
        // HomeworkResultChild's creator directly.
        children.writeToParcel(this, flags)
        writeLong(homeworkId)
        writeLong(homeworkDay)
        writeLong(watchAnimationsDuration)
        writeLong(listenAnimationsDuration)
        writeLong(listenTalkDuration)
        writeLong(listenSongsDuration)
        writeLong(listenPictureBookDuration)
        writeLong(readPlayDuration)
        writeLong(allWatchAnimationsDuration)
        writeLong(allListenAnimationsDuration)
        writeLong(allListenTalkDuration)
        writeLong(allListenSongsDuration)
        writeLong(allListenPictureBookDuration)
        writeLong(allReadPlayDuration)
        writeLong(childrenContinuedDay)
        // writeString accepts null, so a missing ranking reads back as null.
        writeString(studyRanking)
        // Writes 0 for null, or 1 followed by the size and each comment, which matches the
        // reader's branch.
        if (homeworkComments == null) {
            writeInt(0)
        } else
        {
            writeInt(1)
            val n = homeworkComments!!.size
            writeInt(n)
            for (i in 0 until n) {
                homeworkComments[i].writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeworkResult> =
                object : Parcelable.Creator<HomeworkResult> {
                    override fun createFromParcel(source: Parcel): HomeworkResult = HomeworkResult(source)

                    override fun newArray(size: Int): Array<HomeworkResult?> = arrayOfNulls(size)
                }
    }
}
