/*
 * Holds a dubbing result and makes it Parcelable by hand, writing the ten fields in declaration
 * order and reading them back in the same order through CREATOR.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 配音结果
 */
data class DubbingResult(
    val image: String, // 图片
    val subtitle: String,
    val title: String,
    val url: String,// 配音文件
    val id: Long,
    val score: Int,
    val nickname: String, // 昵称

    val avatar: String, //头像
    val dubbingId: Long,
    val overview: String,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order and read/write types here must match createFromParcel exactly; adding or
     * reordering a field means changing both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(image)
        writeString(subtitle)
        writeString(title)
        writeString(url)
        writeLong(id)
        writeInt(score)
        writeString(nickname)
        writeString(avatar)
        writeLong(dubbingId)
        writeString(overview)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DubbingResult> = object : Parcelable.Creator<DubbingResult> {
            // Reads positionally, so the arguments line up with the writes in writeToParcel.
            override fun createFromParcel(source: Parcel): DubbingResult = DubbingResult(
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, source.readLong(), source.readInt(),
                source.readString()!!, source.readString()!!, source.readLong(), source.readString()!!
            )
            override fun newArray(size: Int): Array<DubbingResult?> = arrayOfNulls(size)
        }
    }
}
