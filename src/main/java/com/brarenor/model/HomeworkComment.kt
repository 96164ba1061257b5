/*
 * Holds one homework comment with its ordered audio clips and flattens them into an Android Parcel
 * and back. writeToParcel writes the scalar fields, then the audio count, then each audio in list
 * order. CREATOR reads them back in exactly that order, so the write and read sides must always
 * change together.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

data class HomeworkComment(
  val id: Long,
  val commentType: String,
  val star: Int,
  val content: String,
  val starText: String,
  val commentAudios: List<HomeworkCommentAudio>
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeString(commentType)
    out.writeInt(star)
    out.writeString(content)
    out.writeString(starText)
    // The count tells createFromParcel how many audio records follow. An empty list writes 0 and
    // reads back as an empty list.
    out.writeInt(commentAudios.size)
    for (it in commentAudios) {
      it.writeToParcel(out, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<HomeworkComment> {
      override fun createFromParcel(parcel: Parcel): HomeworkComment {
        val id = parcel.readLong()
        val commentType = parcel.readString()!!
        val star = parcel.readInt()
        val content = parcel.readString()!!
        val starText = parcel.readString()!!
        val commentAudiosSize = parcel.readInt()
        val list = ArrayList<HomeworkCommentAudio>(commentAudiosSize)
        for (i in 0 until commentAudiosSize) {
          list.add(HomeworkCommentAudio.CREATOR.createFromParcel(parcel))
        }
        return HomeworkComment(id, commentType, star, content, starText, list)
      }

      override fun newArray(size: Int): Array<HomeworkComment?> {
        return arrayOfNulls(size)
      }
    }
  }
}
