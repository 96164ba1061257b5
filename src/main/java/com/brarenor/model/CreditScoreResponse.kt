/*
 * Carries a credit score result as four ints and flattens them to and from an Android Parcel. The
 * fields are written in declaration order and read back in the same order, so both sides must
 * change together.
 */
package com.brarenor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 获取激励分响应
 * @param obtainScore 本次完成获得激励分
 * @param score 用户总激励分数
 * @param totalDuration 用户观看乐乐秀累计时长
 * @param nextDuration 用户下一级乐乐秀时长要求(对外叫等级共用)
 */
data class CreditScoreResponse(
    val obtainScore : Int,
    val score : Int,
    val totalDuration : Int,
    val nextDuration : Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All four values are plain ints, so reordering these writes without matching createFromParcel
     * would silently swap fields on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(obtainScore)
        out.writeInt(score)
        out.writeInt(totalDuration)
        out.writeInt(nextDuration)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreditScoreResponse> =
            object : Parcelable.Creator<CreditScoreResponse> {
                // Reads the ints in exactly the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): CreditScoreResponse {
                    return CreditScoreResponse(
                        obtainScore = parcel.readInt(),
                        score = parcel.readInt(),
                        totalDuration = parcel.readInt(),
                        nextDuration = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<CreditScoreResponse?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
