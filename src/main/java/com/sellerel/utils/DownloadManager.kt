/*
 * Tracks app file downloads made through PRDownloader and keeps a live map of their state, keyed
 * by download link, for observers, the notification and the repository. requestDownload starts a
 * transfer and adds a DownloadManagementModel to that map. The download's listeners feed each
 * start, pause, cancel and progress event into updateDownloadState. That method changes the model,
 * posts the map, refreshes the notification and saves every model through repo. restore must run
 * first at startup: it sets repo, reloads the saved models and asks again for those that were
 * mid-download.
 */
package com.sellerel.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import com.downloader.PRDownloader
import com.downloader.Status
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.data.repo.ModAppRepo
import java.io.File

object DownloadManager {

    private val DOWNLOAD_CACHE_DIR = "apk_downloaded"
    /**
     * One entry per download link, and the same map object is changed in place and posted again.
     * An entry is added only by requestDownload or restore, and is dropped on error or removal.
     */
    val downloadingInfo = MutableLiveData<HashMap<String, DownloadManagementModel>>()
    val downloadingError = SingleLiveData<DownloadManagementModel>()
    var repo: ModAppRepo? = null
    /**
     * Holds the time of the last update for each link. It gates only progress events, but every
     * update resets it.
     */
    private val lastUpdateProgress = hashMapOf<String?, Long>()

    internal fun updateDownloadState(
        context: Context,
        download: Download,
        downloadState: DownloadState,
        post: Post? = null,
        progress: Long? = null,
        totalBytes: Long? = null,
        isUpdateProgress: Boolean = false
    ) {
        // Progress updates are throttled to at most one per second for each download
        if (System.currentTimeMillis() - (lastUpdateProgress[download.downloadLink] ?: 0L) < 1000 && isUpdateProgress) return
        lastUpdateProgress[download.downloadLink] = System.currentTimeMillis()
        val map = downloadingInfo.value ?: hashMapOf()
        // Updates for a link that has no entry are ignored. So events that arrive after
        // removeDownload or an error change nothing.
        val downloadingModel = map[download.downloadLink ?: return] ?: return
        downloadingModel.downloadState = downloadState
        if (progress != null && totalBytes != null && totalBytes > 0) {
            // Integer division truncates toward zero. For example, 1536 of 2048 bytes gives 153600
            // / 2048 = 75. A total of zero or less leaves the old percentage in place.
            downloadingModel.progress =
                ((progress * 100) / (totalBytes)).toInt()
        }

        // An error sends the model once to downloadingError and takes it out of the map, so the
        // same link can be requested again.
        if (downloadState == DownloadState.ERROR) {
            downloadingError.postValue(downloadingModel)
            map.remove(download.downloadLink)
        } else {
            map[download.downloadLink!!] = downloadingModel
        }

        if (downloadState == DownloadState.DOWNLOADING && post != null) {
            post.id?.let { NotificationUtils.subscribeToPostNotification(it) }
        }
        downloadingInfo.postValue(map)

        NotificationUtils.updateDownloadNotification(
            context = context,
            downloadingModel = downloadingModel
        )

        // Saves the values of the current map, and passes on whether this was only a progress
        // update.
        repo?.saveDownloadModels(
            downloadingInfo.value?.values?.toList() ?: emptyList(),
            isUpdateProgress
        )
    }

    fun markInstalled(context: Context, downloadManagementModel: DownloadManagementModel) {
        updateDownloadState(context, downloadManagementModel.postDownload, DownloadState.INSTALLED)
    }

    fun removeDownload(downloadManagementModel: DownloadManagementModel) {
        PRDownloader.cancel(downloadManagementModel.downloadId)
        val currentDownloadingInfo = downloadingInfo.value ?: hashMapOf()
        // Removed from the current map itself, as updateDownloadState posts it: this download's
        // callbacks that are already queued read that map.
        currentDownloadingInfo.remove(downloadManagementModel.postDownload.downloadLink)
        downloadingInfo.postValue(currentDownloadingInfo)
        repo?.saveDownloadModels(currentDownloadingInfo.values.toList(), false)
        // The stored path is deleted even when the transfer was partial. A post with no id ends
        // the method only after the entry and the file are gone.
        val f = File(downloadManagementModel.savedFile)
        if (f.exists()) {
            f.delete()
        }
        NotificationUtils.removeSubscribeToPostNotification(
            downloadManagementModel.post.id ?: return
        )
    }

    private fun isStoragePermissionGranted(context: Context) =
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    fun requestDownload(post: Post, download: Download, context: Context) {
        // A link that already has an entry is not requested twice. toggleDownload and restore
        // depend on the entry being absent.
        if (downloadingInfo.value?.get(download.downloadLink) != null) return
        val downloadLink = download.downloadLink ?: return

        val dirPath: String
        val fileName: String

        // APK links go to a private cache folder and need no storage permission. Any other link
        // goes to the public Downloads folder and is silently skipped without write permission.
        if (downloadLink.endsWith(".apk")) {
            val file = File(context.cacheDir.path, DOWNLOAD_CACHE_DIR)
            if (!file.exists()) {
                file.mkdirs()
            }
            // Spaces and both kinds of slash become underscores. For example, name "My App" with
            // version "1.2/3" gives "My_App_1.2_3.apk".
            fileName = ("${download.downloadName}_${download.downloadVersion}" + ".apk")
                .replace(' ', '_')
                .replace('/', '_')
                .replace('\\', '_')
            dirPath = file.path
        } else {
            if (!isStoragePermissionGranted(context)) {
                return
            }

            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.path ?: ""
            // The file name is the last path segment of the link, so any query string stays part
            // of the name.
            fileName = downloadLink.split("/").lastOrNull() ?: ""
        }

        val downloadID =
            PRDownloader.download(
                download.downloadLink,
                dirPath,
                fileName
            )
                .build()
                .setOnStartOrResumeListener {
                    updateDownloadState(context, download, DownloadState.DOWNLOADING, post)
                }
                .setOnPauseListener {
                    updateDownloadState(context, download, DownloadState.PAUSE)
                }
                .setOnCancelListener {
                    updateDownloadState(context, download, DownloadState.CANCELED)
                }
                .setOnProgressListener {
                    updateDownloadState(
                        context,
                        download,
                        DownloadState.DOWNLOADING,
                        progress = it.currentBytes,
                        totalBytes = it.totalBytes,
                        isUpdateProgress = true
                    )
                }
                .start(RequestDownloadListener(context, download, post))

        (downloadingInfo.value ?: hashMapOf()).apply {
            // The model is keyed by the link and records the full saved path and the PRDownloader
            // id. Pause, resume, cancel and delete use these later.
            put(
                downloadLink,
                DownloadManagementModel(
                    post = post,
                    postDownload = download,
                    savedFile = dirPath + "/" + fileName,
                    downloadId = downloadID,
                    addedTimestamp = System.currentTimeMillis()
                )
            )
            downloadingInfo.postValue(this)
        }
    }

    fun restore(repo: ModAppRepo, context: Context) {
        this.repo = repo
        val downloadModels = repo.getDownloadModels()
        val downloadingModels = arrayListOf<DownloadManagementModel>()
        val noDownloadingModels = arrayListOf<DownloadManagementModel>()
        downloadModels.forEach {
            // Only DOWNLOADING entries are split off. Paused, canceled and other entries are
            // restored as they were.
            if (it.downloadState == DownloadState.DOWNLOADING) {
                downloadingModels.add(it)
            } else {
                noDownloadingModels.add(it)
            }
        }
        val resultHashMap = hashMapOf<String, DownloadManagementModel>()
        noDownloadingModels.forEach {
            val key = it.postDownload.downloadLink.orEmpty()
            // Entries with a blank or missing link are dropped, since they cannot be keyed.
            if (key.isNotBlank()) {
                resultHashMap[key] = it
            }
        }
        downloadingInfo.postValue(resultHashMap)

        downloadingModels.forEach {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    requestDownload(it.post, it.postDownload, context)
                } catch (_: Exception) {

                }
            }, 1000)
        }

    }

    fun toggleDownload(context: Context, downloadManagementModel: DownloadManagementModel) {
        if (downloadManagementModel.downloadState == DownloadState.DOWNLOADING) {
            PRDownloader.pause(downloadManagementModel.downloadId)
            updateDownloadState(
                context,
                downloadManagementModel.postDownload,
                DownloadState.PAUSE
            )
        } else if (PRDownloader.getStatus(downloadManagementModel.downloadId) == Status.UNKNOWN) {
            // A download saved by an earlier start has no request in this one: it is requested
            // again, and continues its file.
            downloadingInfo.value?.remove(downloadManagementModel.postDownload.downloadLink)
            requestDownload(downloadManagementModel.post, downloadManagementModel.postDownload, context)
        } else {
            // A request PRDownloader still knows, such as a paused one, is resumed under the same
            // id, and the state is set to DOWNLOADING at once.
            PRDownloader.resume(downloadManagementModel.downloadId)
            updateDownloadState(
                context,
                downloadManagementModel.postDownload,
                DownloadState.DOWNLOADING
            )
        }
    }
}
