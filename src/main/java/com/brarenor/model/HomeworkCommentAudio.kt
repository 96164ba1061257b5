/*
 * Holds one audio clip of a homework comment and copies its five fields into and out of an Android
 * Parcel, with no header or count around them.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

data class HomeworkCommentAudio(
  val id: Long,
  val commentId: Long,
  val audio: String,
  val audioDuration: Long,
  val sorted: Int
) : Parcelable {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeLong(commentId)
    out.writeString(audio)
    out.writeLong(audioDuration)
    out.writeInt(sorted)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<HomeworkCommentAudio> {
      override fun createFromParcel(parcel: Parcel): HomeworkCommentAudio {
        // Kotlin evaluates arguments left to right, so these reads run in constructor order, which
        // matches the write order in writeToParcel.
        return HomeworkCommentAudio(
          parcel.readLong(),
          parcel.readLong(),
          parcel.readString()!!,
          parcel.readLong(),
          parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<HomeworkCommentAudio?> {
        return arrayOfNulls(size)
      }
    }
  }
}
