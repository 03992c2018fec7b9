package com.jalrazo.android.discounts.livetile

import android.os.Parcel
import android.os.Parcelable

/**
 * What the roadside-request live tile shows: the request's status text, its ETA text and how many
 * of the four steps are done.
 */
data class LiveTilePayload(
    val status: String,
    val eta: String,
    val step: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(eta)
        parcel.writeInt(step)
    }

    val isComplete: Boolean get() = step >= 4

    companion object CREATOR : Parcelable.Creator<LiveTilePayload> {
        /** A request that has just been made. */
        fun getInitial(): LiveTilePayload = LiveTilePayload("Request received", "", 1)

        override fun createFromParcel(parcel: Parcel): LiveTilePayload =
            LiveTilePayload(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt())

        override fun newArray(size: Int): Array<LiveTilePayload?> = arrayOfNulls(size)
    }
}
