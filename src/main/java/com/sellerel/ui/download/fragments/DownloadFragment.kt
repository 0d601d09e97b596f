/*
 * Shows one page of the downloads list, either the entries still downloading or the finished ones,
 * as chosen by the boolean argument that newInstance stores. The fragment watches
 * DownloadManager.downloadingInfo and splits every emitted map into both groups. It sorts each
 * group, hands the chosen one to the controller and shows the empty view when that group has no
 * entries. The controller calls back into this fragment, which forwards toggles and removals to
 * DownloadManager or starts the install, downloads or post screens. The binding is usable only
 * between onCreateView and onDestroyView.
 */
package com.sellerel.ui.download.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sellerel.databinding.FragmentDownloadBinding
import com.sellerel.ui.base.BaseFragment
import com.sellerel.ui.download.DownloadController
import com.sellerel.ui.download.DownloadViewModel
import com.sellerel.ui.post.PostActivity
import com.sellerel.utils.DownloadManagementModel
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.NotificationUtils
import com.sellerel.utils.getInstallIntent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DownloadFragment : BaseFragment<DownloadViewModel>(), DownloadController.Listener {
    private var _binding: FragmentDownloadBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * touch it.
     */
    private val binding get() = _binding!!

    /**
     * Taken from the hosting activity's scope, so both pages of the pager share one instance.
     */
    override val viewModel by sharedViewModel<DownloadViewModel>()

    /**
     * Built on first use in onViewCreated, once a context is attached, with this fragment as its
     * listener.
     */
    private val controller: DownloadController by lazy { DownloadController(requireContext(), this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or bundle falls back to the finished-downloads page.
        val isDownloading = arguments?.getBoolean(ARG_IS_DOWNLOADING) ?: false

        setupUI()
        setupViewModel(isDownloading)

        controller.isDownloadFinished = !isDownloading
    }

    private fun setupUI() {
        binding.rvDownloadItems.setController(controller)
        (binding.rvDownloadItems.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun setupViewModel(isDownloading: Boolean) {
        DownloadManager.downloadingInfo.observe(viewLifecycleOwner) { downloads ->
            val finishedDownloads =
                downloads.values.toList().filter { !it.isDownloading() }.sortedBy { it.downloadedTimestamp }

            val downloadingDownloads = downloads.values.toList().filter { it.isDownloading() }.sortedBy { it.addedTimestamp }

            val downloadsDisplay = if (isDownloading) {
                downloadingDownloads
            } else {
                finishedDownloads
            }

            controller.downloadModels = downloadsDisplay
            binding.clEmpty.visibility = if (downloadsDisplay.isEmpty()) View.VISIBLE else View.GONE

            // Runs on every emission from either page and clears notifications for all finished
            // downloads. The context check skips this once the fragment is detached.
            context?.let { NotificationUtils.clearDownloadedNotification(it, finishedDownloads) }
        }
    }

    override fun toggleDownload(downloadManagementModel: DownloadManagementModel) {
        DownloadManager.toggleDownload(requireContext(), downloadManagementModel)
    }

    override fun removeDownload(downloadManagementModel: DownloadManagementModel) {
        DownloadManager.removeDownload(downloadManagementModel)
    }

    override fun install(downloadManagementModel: DownloadManagementModel) {
        // Only a saved name ending in ".apk" goes to the installer and is marked installed right
        // after the intent starts. For example, "x.pdf" opens the downloads screen instead.
        if (downloadManagementModel.savedFile.endsWith(suffix = ".apk")) {
            startActivity(getInstallIntent(downloadManagementModel, requireContext()))
            DownloadManager.markInstalled(requireContext(), downloadManagementModel)
        } else {
            // Non-APK files are opened in the system downloads screen
            startActivity(Intent("android.intent.action.VIEW_DOWNLOADS"))
        }
    }

    override fun onPostSelected(downloadManagementModel: DownloadManagementModel) {
        // A post without an id opens nothing.
        downloadManagementModel.post.id?.let { postId ->
            startActivity(PostActivity.newStartIntent(requireContext(), postId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState : Bundle?
    ): View {
        _binding = FragmentDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_IS_DOWNLOADING = "ARG_IS_DOWNLOADING"

        /**
         * The default of false builds the finished-downloads page.
         */
        fun newInstance(isDownloading: Boolean = false) =
            DownloadFragment().apply {
                arguments = bundleOf(
                    ARG_IS_DOWNLOADING to isDownloading
                )
            }
    }
}
