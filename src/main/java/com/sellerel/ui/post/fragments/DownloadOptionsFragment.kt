/*
 * A bottom sheet lists a post's download versions through ParentVersionAdapter and acts on that
 * adapter's callbacks. startDownload stores the post and download in tempPost and tempDownload,
 * then startDownloadWithReward either queues the download with DownloadManager or asks for storage
 * permission, and onRequestPermissionsResult finishes the pending request. While the view exists,
 * updates from DownloadManager.downloadingInfo are passed to the adapter. openDownload picks an
 * installer, the system downloads screen or DownloadActivity, depending on the item's state.
 */
package com.sellerel.ui.post.fragments

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager.ACTION_VIEW_DOWNLOADS
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellerel.R
import com.sellerel.data.models.Download
import com.sellerel.data.models.Post
import com.sellerel.databinding.FragmentDownloadOptionsBinding
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.post.adapter.ParentVersionAdapter
import com.sellerel.utils.DownloadManagementModel
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.DownloadState
import com.sellerel.utils.getInstallIntent

class DownloadOptionsFragment : BottomSheetDialogFragment(), ParentVersionAdapter.Listener {

    companion object {
        private const val TAG = "DownloadOptionsFragment"
        private const val ARG_POST = "ARG_POST"
        private const val REQ_STORAGE_PERMISSION = 123

        /**
         * The post travels in the arguments bundle, so it survives fragment recreation;
         * onViewCreated reads it back with getParcelable.
         */
        fun newInstance(post: Post): DownloadOptionsFragment {
            return DownloadOptionsFragment().apply {
                arguments = bundleOf(ARG_POST to post)
            }
        }
    }

    private var _binding: FragmentDownloadOptionsBinding? = null
    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView, when
     * _binding is null.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Set in onAttach; every DownloadManager call and startActivity in this class uses it.
     */
    private lateinit var mContext: Context

    private var parentVersionAdapter: ParentVersionAdapter? = null

    /**
     * A pending request kept across the permission dialog; cleared once queued or after the
     * permission result arrives.
     */
    private var tempDownload: Download? = null
    private var tempPost: Post? = null

    private val downloadLinkReward: Set<String> = emptySet()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheet)

        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDownloadOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept, since the fragment can
        // outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without the argument nothing is set up and the sheet stays empty.
        val post = arguments?.getParcelable<Post>(ARG_POST) ?: return

        setupUI(post)
        setupViewModel()
    }

    private fun setupUI(post: Post) {
        // The first version starts expanded
        post.versionDownload?.firstOrNull()?.apply {
            isExpand = true
        }

        // Receives the same list whose first item was just expanded, so the adapter sees isExpand
        // already true.
        parentVersionAdapter = ParentVersionAdapter(this, post, post.versionDownload.orEmpty())
        binding.rvDownloadOptions.apply {
            adapter = parentVersionAdapter
        }
    }

    private fun setupViewModel() {
        // Tied to viewLifecycleOwner, so updates stop at onDestroyView and start again when the
        // view is recreated.
        DownloadManager.downloadingInfo.observe(viewLifecycleOwner) { downloads ->
            parentVersionAdapter?.setDownloadData(downloads)
        }
    }

    private fun startDownloadWithReward() {
        // Oculta cualquier loading de anuncio si lo usas al interactuar
        parentVersionAdapter?.setCurrentLoadingAd(null)

        // Any missing piece ends the call silently and leaves the temp fields as they were.
        val dl = tempDownload ?: return
        val post = tempPost ?: return
        val link = dl.downloadLink ?: return

        // Links ending in .apk are queued without a permission check, and other links need
        // WRITE_EXTERNAL_STORAGE first. For example, a .zip link without the grant goes to
        // requestStoragePermission and waits in tempPost and tempDownload.
        if (link.endsWith(".apk")) {
            DownloadManager.requestDownload(post, dl, mContext)
            tempDownload = null
            tempPost = null
        } else if (isStoragePermissionGranted()) {
            DownloadManager.requestDownload(post, dl, mContext)
            tempDownload = null
            tempPost = null
        } else {
            requestStoragePermission()
        }
    }

    private fun isStoragePermissionGranted(): Boolean =
        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED

    private fun requestStoragePermission() {
        // The fragment version of requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult with REQ_STORAGE_PERMISSION.
        requestPermissions(arrayOf(WRITE_EXTERNAL_STORAGE), REQ_STORAGE_PERMISSION)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, which matches the single permission requested.
        if (requestCode == REQ_STORAGE_PERMISSION &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PERMISSION_GRANTED
        ) {
            val dl = tempDownload ?: return
            val post = tempPost ?: return
            DownloadManager.requestDownload(post, dl, mContext)
        }
        // Cleared whether the permission was granted or denied, so a later grant cannot replay an
        // old request.
        tempDownload = null
        tempPost = null
    }

    fun show(fragmentManager: FragmentManager) {
        // TAG becomes the fragment transaction tag.
        show(fragmentManager, TAG)
    }

    override fun startDownload(post: Post, download: Download
    ) {
        // Guarda para reanudar post-reward (archivo o permiso)
        tempPost = post
        tempDownload = download
        startDownloadWithReward()
    }

    override fun openDownload(downloadManagementModel: DownloadManagementModel) {

        // A completed .apk opens the installer and is marked installed, another completed file
        // opens the system downloads list, and anything not completed opens DownloadActivity.
        if (downloadManagementModel.downloadState == DownloadState.COMPLETED){
            if (downloadManagementModel.savedFile.endsWith(".apk")){
                mContext.startActivity(getInstallIntent(downloadManagementModel, mContext))
                DownloadManager.markInstalled(mContext, downloadManagementModel)
            }else{
                mContext.startActivity(Intent(ACTION_VIEW_DOWNLOADS))
            }
        }else{
            mContext.startActivity(DownloadActivity.getStartIntent(mContext, false))
        }
    }

    override fun toggleDownload(downloadManagementModel: DownloadManagementModel) {
        // Passes the model straight to DownloadManager; no state in this fragment changes.
        DownloadManager.toggleDownload(mContext, downloadManagementModel)
    }
}
