/*
 * Holds one download link of a post version, read from JSON through the SerializedName keys and
 * passed between screens as a Parcelable.
 */
package com.sellerel.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Written by hand like Post, since Kotlin code reads CREATOR. downloadName and downloadVersion are
 * not sent by the server: PostViewModel copies them in from the post and its version.
 */
data class Download(
    @SerializedName("download_link") val downloadLink: String? = null,
    @SerializedName("download_note") val downloadNote: String? = null,
    @SerializedName("download_type") val downloadType: String? = null,
    @SerializedName("download_size") val downloadSize: String? = null,
    var downloadName: String? = null,
    var downloadVersion: String? = null
) : Parcelable {

    /**
     * The six strings are written in constructor order, and Creator reads them back in that same
     * order. A new field must be added to both in the same place, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadLink)
        parcel.writeString(downloadNote)
        parcel.writeString(downloadType)
        parcel.writeString(downloadSize)
        parcel.writeString(downloadName)
        parcel.writeString(downloadVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Download> {
        override fun createFromParcel(parcel: Parcel): Download {
            return Download(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Download?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on Download, which is where the Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Download> = Creator()
    }
}
