/*
 * Holds a post, a map of download-management models and a current loading-ad value for an Epoxy
 * list. Each setter stores its value and then calls requestModelBuild, so every assignment is
 * followed by a rebuild.
 */
package com.sellerel.ui.post.fragments

import com.airbnb.epoxy.EpoxyController
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.utils.DownloadManagementModel

class DownloadOptionController(private val listener: Listener) : EpoxyController() {

    /**
     * Host-side callbacks: start a download for a post, or open or toggle an existing
     * download-management model.
     */
    interface Listener {
        fun startDownload(post: Post, download: Download)
        fun openDownload(downloadManagementModel: DownloadManagementModel)
        fun toggleDownload(downloadManagementModel: DownloadManagementModel)
    }

    var post: Post? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var downloadData : HashMap<String, DownloadManagementModel>? = null
        set(value) {
            field = value
            requestModelBuild()
        }


    var currentLoadingAd: String? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
    }
}
