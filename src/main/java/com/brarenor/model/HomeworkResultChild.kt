/*
 * Describes the child that a homework report belongs to, and parcels it as a flat sequence: a
 * Long, four strings, an Int and two strings. HomeworkResult writes and reads it inline inside its
 * own parcel, so the field order here must stay the same in both directions.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * @param childrenId 儿童Id
 * @param avatar 儿童头像，用于展示
 * @param age 儿童年龄
 * @param studyDay 学习天数
 * @param gender 孩子性别
 */
data class HomeworkResultChild(
        val childrenId: Long,
        val nickname: String,
        val avatar: String,
        val created: String,
        val age: String,
        val studyDay: Int,
        val gender: String,
        val genderStr: String
                              ) : Parcelable {
    /**
     * Each string is forced non-null with !!, so a parcel that holds a null string makes this
     * throw NullPointerException. The fields are non-null, so writeToParcel never writes a null
     * string.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readString()!!
                                      )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(childrenId)
        writeString(nickname)
        writeString(avatar)
        writeString(created)
        writeString(age)
        writeInt(studyDay)
        writeString(gender)
        writeString(genderStr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeworkResultChild> =
                object : Parcelable.Creator<HomeworkResultChild> {
                    override fun createFromParcel(source: Parcel): HomeworkResultChild =
                            HomeworkResultChild(source)

                    override fun newArray(size: Int): Array<HomeworkResultChild?> =
                            arrayOfNulls(size)
                }
    }
}
