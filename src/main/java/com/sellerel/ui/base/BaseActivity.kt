package com.sellerel.ui.base

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sellerel.R
import com.sellerel.data.models.LatestVersion
import np.dcc.protect.EntryPoint

/**
 * Base screen tied to one view model type that subclasses supply through viewModel. It shows the
 * view model's errors, and the update dialog on the screens that check the latest version.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    private var shouldCheckLatestVersion: Boolean = false

    private var shouldShowAd: Boolean = false

    private var updateDialog: AlertDialog? = null

    private var networkErrorDialog: AlertDialog? = null

    abstract val viewModel: VM

    /**
     * Open so a subclass can decide whether this screen runs the latest-version check.
     */
    open fun getShouldCheckLatestVersion(): Boolean = shouldCheckLatestVersion

    open fun getShouldShowAd(): Boolean = shouldShowAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.latestVersion.observe(this, BaseActivityUpdateCallback(this))
        viewModel.networkError.observe(this, BaseActivityNetworkErrorCallback(this))
        viewModel.errorMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        if (getShouldCheckLatestVersion()) {
            viewModel.checkLatestVersion()
        }
    }

    /**
     * A version other than the installed one shows the update dialog, one at a time. A forced
     * update has no Later and can't be cancelled.
     */
    fun checkIfShowUpdate(latestVersion: LatestVersion) {
        if (latestVersion.latestVersion == packageManager.getPackageInfo(packageName, 0).versionName) return
        updateDialog?.dismiss()
        val forceUpdate = latestVersion.forceUpdate == true
        val builder = AlertDialog.Builder(this)
            .setTitle(getString(R.string.update_title, latestVersion.latestVersion.orEmpty()))
            .setMessage(R.string.update_message)
            .setCancelable(!forceUpdate)
            .setPositiveButton(R.string.update) { dialog, which ->
                openUpdateDownload(this, latestVersion, dialog, which)
            }
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.later) { dialog, which ->
                dismissUpdate(dialog, which)
            }
        }
        updateDialog = builder.show()
    }

    /**
     * One network error dialog at a time: Retry runs reloadOnNetwork, Close ends the screen.
     */
    fun showNetworkError() {
        if (networkErrorDialog?.isShowing == true) return
        networkErrorDialog = AlertDialog.Builder(this)
            .setTitle(R.string.network_error_title)
            .setMessage(R.string.network_error_message)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { dialog, which ->
                retryOnNetworkError(this, dialog, which)
            }
            .setNegativeButton(R.string.close) { dialog, which ->
                closeOnNetworkError(this, dialog, which)
            }
            .show()
    }

    /**
     * Screens that load data override this to load again after a network error.
     */
    open fun reloadOnNetwork() {
    }

    companion object {
        init {
            // Runs once when the class is initialised, before any member declared here is called.
            EntryPoint.stub(23)
        }

        @JvmStatic
        private fun openUpdateDownload(activity: BaseActivity<*>, latestVersion: LatestVersion, dialog: DialogInterface, which: Int) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(latestVersion.downloadUrl.orEmpty())))
        }

        @JvmStatic
        private fun dismissUpdate(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        private fun retryOnNetworkError(activity: BaseActivity<*>, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.reloadOnNetwork()
        }

        @JvmStatic
        private fun closeOnNetworkError(activity: BaseActivity<*>, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }
}
