package com.sellerel.utils

import android.content.Context
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post

/**
 * Ends a download that DownloadManager started: COMPLETED with its finished time, or ERROR, which
 * DownloadManager reports and drops.
 */
class RequestDownloadListener(
    private val context: Context,
    private val download: Download,
    private val post: Post
) : OnDownloadListener {

    override fun onDownloadComplete() {
        DownloadManager.downloadingInfo.value?.get(download.downloadLink)?.downloadedTimestamp =
            System.currentTimeMillis()
        DownloadManager.updateDownloadState(context, download, DownloadState.COMPLETED, post)
    }

    override fun onError(error: Error?) {
        DownloadManager.updateDownloadState(context, download, DownloadState.ERROR, post)
    }
}
