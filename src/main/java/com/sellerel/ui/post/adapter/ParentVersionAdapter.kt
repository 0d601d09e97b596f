/*
 * Shows a list of versions, each as a card that expands or collapses and holds a nested list of
 * that version's downloads. Each bind builds a new VersionAdapter from the current loading-ad link
 * and the download-state map, and sends its three callbacks to the Listener; startDownload also
 * receives the post this adapter was created with. The expanded state is stored on each Version's
 * isExpand flag, so a click changes that flag and then rebinds every row. The two setters also
 * rebind every row, because each nested adapter only sees values passed to it at bind time.
 */
package com.sellerel.ui.post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.data.models.Version
import com.sellerel.databinding.ItemDownloadOptionParentBinding
import com.sellerel.utils.DownloadManagementModel

class ParentVersionAdapter(
    private val listener: Listener,
    private val post: Post,
    private var versions: List<Version>,
    private var downloadData: HashMap<String, DownloadManagementModel>? = null,
) :
    RecyclerView.Adapter<ParentVersionAdapter.ParentVersionViewHolder>() {

    /**
     * Link of the download whose ad is loading; each nested row compares its downloadLink with it
     * to decide whether to show a progress spinner.
     */
    private var currentLoadingAd: String? = null
    override fun getItemCount(): Int {
        return versions.size
    }

    override fun onBindViewHolder(holder: ParentVersionViewHolder, position: Int) {
        holder.bind(versions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentVersionViewHolder {
        val binding = ItemDownloadOptionParentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ParentVersionViewHolder(binding)
    }

    inner class ParentVersionViewHolder(private val binding: ItemDownloadOptionParentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(version: Version) {
            binding.tvVersion.text = version.version
            binding.tvVersionCollapse.text = version.version
            binding.noteView.isVisible = !version.versionNote.isNullOrEmpty()
            binding.note.text = version.versionNote
            // A version with null downloads gets an empty nested list, so its card shows no
            // download options.
            val downloads = version.downloads ?: listOf()
            // The nested adapter keeps these values as read-only fields, so it captures them as
            // they are now; later changes reach it only through another bind that builds a new
            // adapter.
            val adapter = VersionAdapter(
                {
                    listener.toggleDownload(it)
                },
                {
                    listener.startDownload(post, it)
                },
                {
                    listener.openDownload(it)
                }, currentLoadingAd, downloadData, post, downloads
            )
            binding.rvDownloadOptions.adapter = adapter
            // Visibility is set from isExpand on every bind, so a recycled holder never keeps the
            // expanded state of the row it showed before.
            if (version.isExpand) {
                binding.expandedView.visibility = View.VISIBLE
                binding.collapseView.visibility = View.GONE
            } else {
                binding.collapseView.visibility = View.VISIBLE
                binding.expandedView.visibility = View.GONE
            }
            // The views change at once, and the flag stored on version keeps the collapsed state
            // when notifyDataSetChanged rebinds all rows.
            binding.expandedView.setOnClickListener {
                binding.expandedView.isVisible = false
                binding.collapseView.isVisible = true
                version.isExpand = false
                notifyDataSetChanged()
            }
            // A click on the nested list collapses the card, the same as a click on the expanded
            // view.
            binding.rvDownloadOptions.setOnClickListener {
                binding.expandedView.isVisible = false
                binding.collapseView.isVisible = true
                version.isExpand = false
                notifyDataSetChanged()
            }
            // Expands the card, stores the flag on version, then rebinds all rows so the new state
            // is redrawn.
            binding.collapseView.setOnClickListener {
                binding.expandedView.visibility = View.VISIBLE
                binding.collapseView.visibility = View.GONE
                version.isExpand = true
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Rebinds all rows so that every nested adapter is rebuilt with the new link.
     */
    fun setCurrentLoadingAd(currentLoadingAd: String?) {
        this.currentLoadingAd = currentLoadingAd
        notifyDataSetChanged()
    }


    interface Listener {
        fun toggleDownload(downloadManagementModel: DownloadManagementModel)
        fun startDownload(post: Post, download: Download)
        fun openDownload(downloadManagementModel: DownloadManagementModel)
    }

    /**
     * The map is keyed by download link; each nested adapter treats a null map as empty.
     */
    fun setDownloadData(downloadData: HashMap<String, DownloadManagementModel>?) {
        this.downloadData = downloadData
        notifyDataSetChanged()
    }
}
