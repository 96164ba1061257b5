/*
 * Holds the result of a homework submission, mostly in nullable fields, and implements Parcelable
 * by hand. writeToParcel and the Parcel constructor must handle fields in the same order. Each
 * nullable Long, Boolean and nested CreditScoreResponse is preceded by an int flag: 0 for null, 1
 * for present. Strings go straight through writeString and readString, which carry null on their
 * own.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

data class ApiHomeworkSubmit(
    val homeworkId: Long,
    val nextBookId: Long?,
    val categoryCompleted: Boolean?,
    val subCategory: String?,
    val nextCategory: String?,
    val finished: Boolean?,
    val creditScoreResponse: CreditScoreResponse?,
    val resultHtmlUrl: String?
) : Parcelable {
    /**
     * Reads in exact write order; for example, a null nextBookId reads flag 0 and skips the long,
     * so the next int read is the flag for categoryCompleted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) CreditScoreResponse.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(homeworkId)
        if (nextBookId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(nextBookId)
        }
        if (categoryCompleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean is stored as 1 or 0 after its presence flag, so true is written as two
            // ints, 1 then 1.
            parcel.writeInt(if (categoryCompleted) 1 else 0)
        }
        parcel.writeString(subCategory)
        parcel.writeString(nextCategory)
        if (finished == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (finished) 1 else 0)
        }
        if (creditScoreResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creditScoreResponse.writeToParcel(parcel, flags)
        }
        parcel.writeString(resultHtmlUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiHomeworkSubmit> {
        override fun createFromParcel(parcel: Parcel): ApiHomeworkSubmit {
            return ApiHomeworkSubmit(parcel)
        }

        override fun newArray(size: Int): Array<ApiHomeworkSubmit?> {
            return arrayOfNulls(size)
        }
    }
}
