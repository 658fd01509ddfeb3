/*
 * Flattens a radio link to a Parcel. The seq is written before the title and read back in that
 * same order. The companion named CREATOR becomes the static field that Android looks up to
 * rebuild the object.
 */
package com.veldeto.country.jp.data.model.vodata

import android.os.Parcel
import android.os.Parcelable

// One radio link; it travels as a Parcelable extra.
data class TubeLinkVo(var seq: Int = 0, var title: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seq)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TubeLinkVo> {
        override fun createFromParcel(parcel: Parcel) = TubeLinkVo(parcel.readInt(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<TubeLinkVo>(size)
    }
}
