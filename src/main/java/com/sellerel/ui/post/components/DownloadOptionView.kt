/*
 * Shows one downloadable file and an action whose text and click target both come from
 * downloadState; the properties are inputs that bind() copies into the inflated views. The click
 * listener reads downloadState when tapped, not when bound, so a state set without a new bind()
 * changes what a tap does while the label stays as it was bound.
 */
package com.sellerel.ui.post.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.sellerel.R
import com.sellerel.databinding.ItemDownloadOptionViewBinding
import com.sellerel.utils.DownloadState

/**
 * One downloadable file: title, description, download info and an action whose label and
 * callback follow the download state. Setting the properties changes nothing on screen until
 * bind() is called.
 */
class DownloadOptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    /**
     * Inflated and attached in the constructor, so the child views exist before any property is
     * set.
     */
    private val binding = ItemDownloadOptionViewBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String? = null
    var description: String? = null
    var downloadInfo: String? = null
    var downloadState: DownloadState? = null
    var downloadProgress: Int? = null
    var loadingAd = false
    var startDownload: (() -> Unit)? = null
    var toggleDownload: (() -> Unit)? = null
    var openDownload: (() -> Unit)? = null

    fun bind() {
        binding.tvTitle.text = title ?: ""
        binding.tvDescription.text = description ?: ""
        binding.tvDescription.isVisible = !description.isNullOrEmpty()
        binding.tvDownloadInfo.text = downloadInfo ?: ""
        // For example, PAUSE keeps the progress bar showing at its last value, while COMPLETED or
        // a null state hides it.
        val started = downloadState == DownloadState.DOWNLOADING || downloadState == DownloadState.PAUSE
        binding.pbDownload.isVisible = started
        // A null progress resets the bar to 0.
        binding.pbDownload.progress = downloadProgress ?: 0
        // While an ad loads, a spinner takes the action's place; the action keeps its space.
        binding.pbLoadingAd.isVisible = loadingAd
        binding.tvAction.isInvisible = loadingAd
        binding.tvAction.text = context.getString(
            when (downloadState) {
                DownloadState.DOWNLOADING -> R.string.downloading
                DownloadState.PAUSE -> R.string.resume
                DownloadState.COMPLETED -> R.string.downloaded
                DownloadState.INSTALLED -> R.string.installed
                else -> R.string.download
            }
        )
        // DOWNLOADING and PAUSE both go to toggleDownload; a null downloadState, like any other
        // unmatched value, goes to startDownload. A callback left null makes the tap do nothing.
        binding.tvAction.setOnClickListener {
            when (downloadState) {
                DownloadState.DOWNLOADING, DownloadState.PAUSE -> toggleDownload?.invoke()
                DownloadState.COMPLETED, DownloadState.INSTALLED -> openDownload?.invoke()
                else -> startDownload?.invoke()
            }
        }
    }

    companion object {
        const val ID = "DownloadOptionView"
    }
}
