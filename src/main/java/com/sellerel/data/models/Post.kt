/*
 * Holds one post as the API sends it, with JSON keys mapped by SerializedName. It travels between
 * screens as a Parcelable through the writeToParcel and Creator pair below.
 */
package com.sellerel.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Written by hand, as DownloadManagementModel is: Kotlin code reads CREATOR, which Parcelize only
 * makes in bytecode. The parcel has no class header, so CREATOR reads a Post where one was written.
 */
data class Post(
    val id: Long? = null,
    val title: String? = null,
    val name: String? = null,
    val images: Images? = null,
    @SerializedName("mod_info") val modInfo: String? = null,
    @SerializedName("post_info") var postInfo: List<PostInfo>? = null,
    @SerializedName("version_download") val versionDownload: List<Version>? = null,
    val banner: String? = null,
    val gallery: List<String>? = null,
    @SerializedName("original_download_url") val originalDownloadUrl: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them in the same order.
     * writeValue stores a type tag before the nullable id and each list, so readValue can rebuild
     * them, null included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(name)
        // writeParcelable stores the class name of images, so readParcelable can find that class's
        // creator through the given class loader.
        parcel.writeParcelable(images, flags)
        parcel.writeString(modInfo)
        parcel.writeValue(postInfo)
        parcel.writeValue(versionDownload)
        parcel.writeString(banner)
        parcel.writeValue(gallery)
        parcel.writeString(originalDownloadUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Post> {
        /**
         * readValue returns Any?, so the list casts are unchecked and the element types are not
         * verified here.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Post {
            // Post's own class loader lets readValue and readParcelable load app classes such as
            // PostInfo and Version inside the lists.
            val loader = Post::class.java.classLoader
            return Post(
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readString(),
                parcel.readValue(loader) as List<PostInfo>?,
                parcel.readValue(loader) as List<Version>?,
                parcel.readString(),
                parcel.readValue(loader) as List<String>?,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = Creator()
    }
}
