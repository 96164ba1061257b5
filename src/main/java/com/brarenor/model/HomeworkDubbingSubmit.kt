/*
 * Holds one homework dubbing submission as a Parcelable so it can be passed through Android
 * parcels. writeToParcel writes the fields in a fixed order and CREATOR reads them back in that
 * same order, so any change to one side must be made to the other as well.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

data class HomeworkDubbingSubmit(
    val homeworkId: Long,
    val categoryCompleted: Boolean,
    val subCategory: String,
    val finished: Boolean,
    val dubbingResult: DubbingResult
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeworkDubbingSubmit> {
            override fun createFromParcel(parcel: Parcel): HomeworkDubbingSubmit {
                return HomeworkDubbingSubmit(
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    DubbingResult.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<HomeworkDubbingSubmit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Booleans go out as 1 or 0 and are read back as nonzero, which gives true. The nested
     * DubbingResult is written last, inline, so CREATOR must also read it last through
     * DubbingResult.CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(homeworkId)
        out.writeInt(if (categoryCompleted) 1 else 0)
        out.writeString(subCategory)
        out.writeInt(if (finished) 1 else 0)
        dubbingResult.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
