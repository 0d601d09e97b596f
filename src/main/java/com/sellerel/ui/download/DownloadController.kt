/*
 * An Epoxy controller that lists download entries as horizontal post rows, optionally headed by an
 * installation note. Assigning either property requests a rebuild. Each row forwards taps, toggle,
 * remove and install actions to the Listener with that row's DownloadManagementModel.
 */
package com.sellerel.ui.download

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import com.sellerel.R
import com.sellerel.ui.common.components.InstallationNoteViewModel_
import com.sellerel.ui.common.components.PostHorizontalViewModel_
import com.sellerel.utils.DownloadManagementModel

class DownloadController(
    private val context: Context,
    private val listener: Listener
) : EpoxyController() {

    /**
     * A null or empty list builds no rows and no note.
     */
    var downloadModels: List<DownloadManagementModel>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var isDownloadFinished: Boolean = false
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        // The note appears only when there is at least one entry and the finished flag is set.
        if (downloadModels.isNullOrEmpty().not() && isDownloadFinished) {
            InstallationNoteViewModel_()
                .id("InstallationNoteView")
                .addTo(this)
        }
        downloadModels?.forEach { model ->
            PostHorizontalViewModel_()
                .id("PostHorizontalView", model.downloadId.toString())
                .run {
                    title(model.post.name ?: "")
                    imageUrl(model.post.images?.image ?: "")
                    description(model.post.modInfo ?: "")
                    smallPaddingHorizontal(true)
                    showDownload(true)
                    // Example: version "1.2" with note "Mod" gives "1.2 - Mod". With neither a
                    // version nor a note, an empty trimmed string is passed into the version
                    // format resource.
                    var downloadVersion = model.postDownload.downloadVersion ?: ""
                    if (model.postDownload.downloadNote.isNullOrEmpty().not()) {
                        downloadVersion += " - ${model.postDownload.downloadNote}"
                    }
                    downloadVersion(context.getString(R.string.version, downloadVersion.trim()))
                    downloadProgress(model.progress)
                    downloading(model.isDownloading())
                    downloadState(model.downloadState)
                    // A row counts as an apk only when the saved file name ends in ".apk", and the
                    // match is case-sensitive.
                    apk(model.savedFile.endsWith(".apk"))
                    toggleDownload {
                        listener.toggleDownload(model)
                    }
                    removeDownload {
                        listener.removeDownload(model)
                    }
                    // The click listener is set when the row is bound, so tapping anywhere on the
                    // row opens the post for this model.
                    onBind { _, view, _ ->
                        view.setOnClickListener {
                            listener.onPostSelected(model)
                        }
                    }
                    install { listener.install(model) }
                }
                .addTo(this)
        }
    }

    interface Listener {
        fun onPostSelected(downloadManagementModel: DownloadManagementModel)
        fun toggleDownload(downloadManagementModel: DownloadManagementModel)
        fun removeDownload(downloadManagementModel: DownloadManagementModel)
        fun install(downloadManagementModel: DownloadManagementModel)
    }
}
