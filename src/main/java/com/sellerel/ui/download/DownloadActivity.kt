/*
 * Screen with two tabs, in-progress and finished downloads, where a tab strip driven by
 * CategoryTabController and a ViewPager keep each other's selection in step by index. onCreate
 * picks the starting tab from a plain intent extra or a deep-link value, then builds the UI. For
 * deep links that carry an install request id, it also watches DownloadManager and launches the
 * installer for the matching download.
 */
package com.sellerel.ui.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.airbnb.deeplinkdispatch.DeepLink
import com.sellerel.R
import com.sellerel.data.models.Category
import com.sellerel.databinding.ActivityDownloadBinding
import com.sellerel.ui.base.BaseActivity
import com.sellerel.ui.common.CategoryTabController
import com.sellerel.ui.download.fragments.DownloadPagerAdapter
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.DownloadState
import com.sellerel.utils.changeStatusBarIconColor
import com.sellerel.utils.getInstallIntent
import com.sellerel.utils.isDeepLink
import org.koin.android.ext.android.getKoinScope

@DeepLink("sellerel://sellerel.com/download")
class DownloadActivity : BaseActivity<DownloadViewModel>(), CategoryTabController.Listener {

    private lateinit var binding: ActivityDownloadBinding

    override val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<DownloadViewModel>() }

    private val controller by lazy { CategoryTabController(this) }

    companion object {
        private const val EXT_DOWNLOADING = "EXT_DOWNLOADING"
        const val DEEP_LINK_PARAMS_DOWNLOADING = "downloading"
        const val DEEP_LINK_PARAMS_INSTALL_REQUEST_ID = "installRequestId"
        /**
         * Passing true opens the first tab and false opens the finished tab. The flag is read back
         * in onCreate with a default of true.
         */
        fun getStartIntent(context: Context, isDownloading: Boolean = true): Intent {
            val intent = Intent(context, DownloadActivity::class.java)
            intent.putExtra(EXT_DOWNLOADING, isDownloading)
            return intent
        }
    }

    private fun setupUI(isDownloading: Boolean) {

        // The flag marks which of the two categories starts selected. Their order, downloading at
        // index 0 and finished at index 1, matches the page index used in setCurrentItem below.
        controller.categories =
            listOf(
                Category(getString(R.string.downloading), null, isDownloading),
                Category(getString(R.string.finished), null, !isDownloading)
            )

        binding.rvTabs.setControllerAndBuildModels(controller)
        binding.viewPager.adapter = DownloadPagerAdapter(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // A swipe updates the tab highlight and scrolls the strip to it. onCategorySelected
            // does the reverse, so tabs and pages stay aligned whichever side the user touches.
            override fun onPageSelected(position: Int) {
                controller.selectCategoryByIndex(position)
                binding.rvTabs.smoothScrollToPosition(position)
            }
        })

        binding.ivBack.setOnClickListener {
            finish()
        }
        // Example: isDownloading false selects page 1, the finished tab. The page listener is
        // attached before this call, so the jump also passes through onPageSelected.
        binding.viewPager.setCurrentItem(if (!isDownloading) 1 else 0, true)
    }


    private fun setupViewModel() {
        // The observer is registered only for deep links with a non-empty installRequestId.
        // Otherwise nothing is observed.
        if (isDeepLink(intent)) {
            val requestId = intent.getStringExtra(DEEP_LINK_PARAMS_INSTALL_REQUEST_ID)
            if (!requestId.isNullOrEmpty()) {
                // The observer is bound to this activity's lifecycle and runs on each emission of
                // downloadingInfo. The download id is compared as text because the extra arrives
                // as a string.
                DownloadManager.downloadingInfo.observe(this) {
                    val downloadManagementModel =
                        it.values.firstOrNull { it.downloadId.toString() == requestId }
                    if (downloadManagementModel != null) {
                        // Entries already in INSTALLED state are skipped, so a later emission does
                        // not start the install intent again for them.
                        if (downloadManagementModel.downloadState == DownloadState.INSTALLED) {
                            return@observe
                        }
                        // The installer is launched before the model is marked. If no entry
                        // matches the id, nothing happens until an emission that contains it
                        // arrives.
                        startActivity(getInstallIntent(downloadManagementModel, this))
                        DownloadManager.markInstalled(this, downloadManagementModel)
                    }
                }
            }
        }
    }

    override fun onCategorySelected(index: Int, category: Category) {
        binding.viewPager.setCurrentItem(index, true)
        binding.rvTabs.smoothScrollToPosition(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        changeStatusBarIconColor(this, false)
        val isDownloading = intent.getBooleanExtra(EXT_DOWNLOADING, true)
        // For deep links, only the exact string "true" opens the first tab. A missing value or any
        // other value, such as "1", opens the finished tab, while plain starts default to true.
        val isRequestOpenDownload = if (isDeepLink(intent)) {
            intent.getStringExtra(DEEP_LINK_PARAMS_DOWNLOADING) == "true"
        } else {
            isDownloading
        }
        setupUI(isRequestOpenDownload)
        setupViewModel()
    }
}
