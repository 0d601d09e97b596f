/*
 * Shows one row per Download of a single version: the post title, an optional note, and an action
 * button whose icon, label, background and click target depend on the download's state. That state
 * comes from downloadData, looked up by the download's link. Every value is fixed when the adapter
 * is built, so a change in state is shown only when the parent builds a new adapter. The callbacks
 * are nullable and called with ?.invoke, so a callback that was not passed makes its click do
 * nothing.
 */
package com.sellerel.ui.post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sellerel.R
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.databinding.ItemDownloadOptionBinding
import com.sellerel.utils.DownloadManagementModel
import com.sellerel.utils.DownloadState

class VersionAdapter(
    private val toggleDownload: (
        (DownloadManagementModel) -> Unit
    )? = null,
    private val startDownload: (((Download) -> Unit))? = null,
    private val openDownload: (((DownloadManagementModel) -> Unit))? = null,
    private val currentLoadingAd: String?,
    private val downloadData: HashMap<String, DownloadManagementModel>?,
    private val post: Post? = null,
    private val downloads: List<Download>
) : RecyclerView.Adapter<VersionAdapter.VersionViewHolder>() {


    override fun getItemCount(): Int {
        return downloads.size
    }

    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        holder.bind(downloads[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val binding = ItemDownloadOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VersionViewHolder(binding)
    }

    inner class VersionViewHolder(private val binding: ItemDownloadOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(download: Download) {
            // When this link matches the loading-ad link, the spinner is shown and the action
            // button is hidden while keeping its layout space.
            val isLoading = download.downloadLink == currentLoadingAd
            // The note becomes the description; a null or empty note leaves it empty.
            var des = ""
            if (!download.downloadNote.isNullOrEmpty())
                des += download.downloadNote
            binding.tvTitle.text = post?.title ?: ""
            // A note made only of whitespace trims to empty, so the description view is hidden
            // instead of showing blank text.
            binding.tvDes.visibility =
                if (des.trim().isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvDes.text = des.trim()
            binding.clAction.visibility = View.VISIBLE
            binding.pbLoadingAdIndicator.isVisible = isLoading
            // This call runs after the VISIBLE assignment above, so its value is the one that
            // decides the button's final visibility.
            binding.clAction.isInvisible = isLoading
            // A null map is treated as empty, so the lookup returns null and the row falls through
            // to the else branch.
            val downloads = downloadData ?: hashMapOf()
            val downloadManagementModel = downloads[download.downloadLink]

            binding.clAction.setOnClickListener {
                if (downloadManagementModel != null)
                    toggleDownload?.invoke(downloadManagementModel)
            }
            // Each branch below sets its own click listener, replacing the one set just above; a
            // null model, or a state not listed here, reaches else.
            when (downloadManagementModel?.downloadState) {
                // While downloading, the button shows a pause icon and a click toggles the
                // download through the callback.
                DownloadState.DOWNLOADING -> {
                    binding.ivAction.setImageResource(R.drawable.ic_pause_round)
                    binding.tvAction.text = binding.root.context.getString(R.string.downloading)
                    binding.clAction.setOnClickListener {
                        toggleDownload?.invoke(downloadManagementModel)
                    }

                    binding.clAction.setBackgroundResource(R.drawable.bg_rect_filled_rounded_20_alt)
                }

                // A paused download shows a play icon and a resume label; a click toggles it back
                // to downloading.
                DownloadState.PAUSE -> {
                    binding.ivAction.setImageResource(R.drawable.ic_play_round)
                    binding.tvAction.text = binding.root.context.getString(R.string.resume)
                    binding.clAction.setOnClickListener {
                        toggleDownload?.invoke(downloadManagementModel)
                    }
                    binding.clAction.setBackgroundResource(R.drawable.bg_rect_filled_rounded_20_red)
                }

                // A completed download is opened on click instead of toggled.
                DownloadState.COMPLETED -> {
                    binding.ivAction.setImageResource(R.drawable.ic_button_download)
                    binding.tvAction.text = binding.root.context.getString(R.string.downloaded)
                    binding.clAction.setOnClickListener {
                        openDownload?.invoke(downloadManagementModel)
                    }
                    binding.clAction.setBackgroundResource(R.drawable.bg_rect_filled_rounded_20_blue)
                }

                // An installed download is also opened on click and uses the gray background.
                DownloadState.INSTALLED -> {
                    binding.ivAction.setImageResource(R.drawable.ic_button_download)
                    binding.tvAction.text = binding.root.context.getString(R.string.installed)
                    binding.clAction.setOnClickListener {
                        openDownload?.invoke(downloadManagementModel)
                    }
                    binding.clAction.setBackgroundResource(R.drawable.bg_rect_filled_rounded_20_gray)
                }

                else -> {
                    // With no matching state, the label is built from type and size: "APK" and "12
                    // MB" give "APK (12 MB)"; a null type with "5 MB" gives "(5 MB)"; both null
                    // give "()", because trim removes only outer spaces.
                    binding.ivAction.setImageResource(R.drawable.ic_button_download)
                    binding.tvAction.text =
                        ((download.downloadType ?: "") + " (" + (download.downloadSize
                            ?: "") + ")").trim()
                    // Starts the download with the Download itself; the parent adapter adds the
                    // post before calling its Listener.
                    binding.clAction.setOnClickListener {
                        if (downloadManagementModel?.downloadState == DownloadState.PAUSE)
                            toggleDownload?.invoke(downloadManagementModel)
                        else
                            startDownload?.invoke(download)
                    }
                    binding.clAction.setBackgroundResource(R.drawable.bg_rect_filled_rounded_20)
                }
            }
        }
    }
}
