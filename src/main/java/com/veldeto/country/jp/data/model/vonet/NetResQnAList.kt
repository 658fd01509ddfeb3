/*
 * Holds the QnAVo question record. Its four nullable strings are written to a Parcel in a fixed
 * order, and the CREATOR companion rebuilds them in that same order.
 */
package com.veldeto.country.jp.data.model.vonet

import android.os.Parcel
import android.os.Parcelable

class NetResQnAList {

    // One question; it travels to ZoomActivity as a Parcelable extra.
    data class QnAVo(
        var title: String? = null,
        var create_date: String? = null,
        var img_url_1: String? = null,
        var img_url_2: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(create_date)
            parcel.writeString(img_url_1)
            parcel.writeString(img_url_2)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<QnAVo> {
            /**
             * The arguments follow the write order in writeToParcel. Swapping two reads would mix
             * up title, date and image urls without any error.
             */
            override fun createFromParcel(parcel: Parcel) =
                QnAVo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<QnAVo>(size)
        }
    }
}
