/*
 * Holds one post's download record with its saved file path, id, progress, state and timestamps,
 * and lets it be passed through an Android Parcel. The nested Post and Download write and read
 * themselves inline in the same stream. writeToParcel and createFromParcel must keep their fields
 * in the same order.
 */
package com.sellerel.utils

import android.os.Parcel
import android.os.Parcelable
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post

data class DownloadManagementModel(
    val post: Post,
    val postDownload: Download,
    val savedFile: String,
    var downloadId: Int = 0,
    var progress: Int = 0,
    var downloadState: DownloadState = DownloadState.NOT_STARTED,
    var addedTimestamp: Long? = null,
    var downloadedTimestamp: Long? = null
) : Parcelable {

    // Returns true while the download is not started, running or paused
    fun isDownloading(): Boolean {
        return downloadState == DownloadState.DOWNLOADING || downloadState == DownloadState.PAUSE || downloadState == DownloadState.NOT_STARTED
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        post.writeToParcel(parcel, flags)
        postDownload.writeToParcel(parcel, flags)
        parcel.writeString(savedFile)
        parcel.writeInt(downloadId)
        parcel.writeInt(progress)
        // The state is stored by enum name, so valueOf on read throws if the name no longer
        // matches a DownloadState constant.
        parcel.writeString(downloadState.name)
        // writeValue keeps a null timestamp as null, which readValue then returns for the Long?
        // cast.
        parcel.writeValue(addedTimestamp)
        parcel.writeValue(downloadedTimestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DownloadManagementModel> {
        override fun createFromParcel(parcel: Parcel): DownloadManagementModel {
            // Arguments are read in the exact order writeToParcel wrote them; any mismatch shifts
            // every later field.
            return DownloadManagementModel(
                Post.CREATOR.createFromParcel(parcel),
                Download.CREATOR.createFromParcel(parcel),
                parcel.readString() as String,
                parcel.readInt(),
                parcel.readInt(),
                DownloadState.valueOf(parcel.readString() as String),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?
            )
        }

        override fun newArray(size: Int): Array<DownloadManagementModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadManagementModel> = Creator()
    }
}
