package com.sellerel.ui.base

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sellerel.data.models.LatestVersion
import np.dcc.protect.EntryPoint

/**
 * Base screen tied to one view model type that subclasses supply through viewModel. Members marked
 * external are implemented through JNI, not in Kotlin.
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
    open external fun getShouldCheckLatestVersion(): Boolean

    open external fun getShouldShowAd(): Boolean

    external override fun onCreate(savedInstanceState: Bundle?)

    external override fun onResume()

    external fun checkIfShowUpdate(latestVersion: LatestVersion)

    external fun showNetworkError()

    open external fun reloadOnNetwork()

    companion object {
        init {
            // Runs once when the class is initialised, so it always runs before any external
            // function declared here is called.
            EntryPoint.stub(23)
        }

        @JvmStatic
        private external fun `checkIfShowUpdate$lambda$3`(activity: BaseActivity<*>, latestVersion: LatestVersion, dialog: DialogInterface, which: Int)

        @JvmStatic
        private external fun `checkIfShowUpdate$lambda$4`(dialog: DialogInterface, which: Int)

        @JvmStatic
        private external fun `showNetworkError$lambda$0`(activity: BaseActivity<*>, dialog: DialogInterface, which: Int)

        @JvmStatic
        private external fun `showNetworkError$lambda$1`(activity: BaseActivity<*>, dialog: DialogInterface, which: Int)
    }
}
