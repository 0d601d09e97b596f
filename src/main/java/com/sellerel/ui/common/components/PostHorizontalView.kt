package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.sellerel.R
import com.sellerel.databinding.ItemPostHorizontalBinding
import com.sellerel.utils.DownloadState
import com.sellerel.utils.loadImage

/**
 * A post row: image, title and description, plus an optional download part (version, progress,
 * state and actions). Setting the properties changes nothing on screen until bind() is called.
 */
class PostHorizontalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemPostHorizontalBinding.inflate(LayoutInflater.from(context), this, true)

    var imageUrl: String? = null
    var title: String? = null
    var description: String? = null
    var paddingHorizontal = false
    var smallPaddingHorizontal = false

    /**
     * The download part is shown only when showDownload is true; the fields after it are read
     * only then.
     */
    var showDownload: Boolean? = null
    var downloadVersion: String? = null
    var downloadProgress: Int? = null
    var downloadState: DownloadState? = null
    var downloading = false
    var apk = false
    var toggleDownload: (() -> Unit)? = null
    var removeDownload: (() -> Unit)? = null
    var install: (() -> Unit)? = null

    /**
     * Set by the model but not shown.
     */
    var category: Boolean? = null

    fun bind() {
        binding.ivImage.loadImage(imageUrl, R.drawable.ic_placeholder)
        binding.tvTitle.text = title ?: ""
        binding.tvDescription.text = description ?: ""
        // paddingHorizontal wins when both are set; the small padding is half of dp16.
        val horizontal = when {
            paddingHorizontal -> resources.getDimensionPixelSize(R.dimen.dp16)
            smallPaddingHorizontal -> resources.getDimensionPixelSize(R.dimen.dp16) / 2
            else -> 0
        }
        binding.root.setPadding(horizontal, binding.root.paddingTop, horizontal, binding.root.paddingBottom)

        binding.llDownload.isVisible = showDownload == true
        if (showDownload != true) return
        binding.tvDownloadVersion.text = downloadVersion ?: ""
        binding.pbDownload.isVisible = downloading
        binding.pbDownload.progress = downloadProgress ?: 0
        binding.tvDownloadState.text = when (downloadState) {
            DownloadState.NOT_STARTED, DownloadState.DOWNLOADING -> context.getString(R.string.downloading)
            DownloadState.PAUSE -> context.getString(R.string.resume)
            DownloadState.COMPLETED -> context.getString(R.string.downloaded)
            DownloadState.INSTALLED -> context.getString(R.string.installed)
            DownloadState.ERROR -> context.getString(R.string.failed)
            DownloadState.CANCELED -> context.getString(R.string.canceled)
            else -> ""
        }
        // While downloading, the toggle shows pause for a running download and play otherwise.
        binding.ivToggleDownload.isVisible = downloading
        binding.ivToggleDownload.setImageResource(
            if (downloadState == DownloadState.PAUSE) R.drawable.ic_play_round else R.drawable.ic_pause_round
        )
        binding.ivToggleDownload.setOnClickListener { toggleDownload?.invoke() }
        binding.ivRemoveDownload.setOnClickListener { removeDownload?.invoke() }
        // Only a finished file can be installed (an APK) or opened (any other file).
        binding.tvInstall.isVisible =
            downloadState == DownloadState.COMPLETED || downloadState == DownloadState.INSTALLED
        binding.tvInstall.setText(if (apk) R.string.install else R.string.open)
        binding.tvInstall.setOnClickListener { install?.invoke() }
    }

    companion object {
        const val ID = "PostHorizontalView"
    }
}
