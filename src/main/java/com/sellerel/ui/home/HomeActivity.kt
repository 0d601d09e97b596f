/*
 * Builds the home screen from one home-data load: setupUI wires the category strip, the pager,
 * search, downloads and pull-to-refresh, then setupViewModel observes loading and home data and
 * starts the fetch. Each home-data result rebuilds the banner pager, resets category selection and
 * replaces the content pager. Swipes and tab taps keep the strip and the pager in step, and
 * download state toggles an indicator.
 */
package com.sellerel.ui.home

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sellerel.data.models.Category
import com.sellerel.databinding.ActivityHomeBinding
import com.sellerel.ui.base.BaseActivity
import com.sellerel.ui.common.CategoryTabController
import com.sellerel.ui.common.banner.BannerFragment
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.search.SearchActivity
import com.sellerel.utils.DownloadManager
import org.koin.android.ext.android.inject

/**
 * The launcher: the banners, the category strip and a page per category. It is the screen that
 * checks for a new version of the app.
 */
class HomeActivity : BaseActivity<HomeViewModel>(), CategoryTabController.Listener {

    private lateinit var binding: ActivityHomeBinding

    override val viewModel by inject<HomeViewModel>()

    private val controller by lazy { CategoryTabController(this) }

    override fun getShouldCheckLatestVersion() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        // setupUI reads the binding's views, so it must follow setContentView.
        setContentView(binding.root)
        setupUI()
        setupViewModel()
    }

    private fun setupUI() {
        binding.rvCategories.setController(controller)
        // Keeps the tab strip in step when the user swipes pages.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                controller.selectCategoryByIndex(position)
                binding.rvCategories.smoothScrollToPosition(position)
            }
        })
        binding.ivSearch.setOnClickListener { startActivity(SearchActivity.newStartIntent(this)) }
        binding.ivDownload.setOnClickListener { startActivity(DownloadActivity.getStartIntent(this)) }
        // Pull-to-refresh passes false, unlike the plain getHomeData() used on start and on
        // reconnect.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getHomeData(false) }
    }

    private fun setupViewModel() {
        viewModel.loading.observe(this) {
            binding.pbLoading.isVisible = it.isLoading
        }
        viewModel.homeData.observe(this) {
            // Any home-data delivery ends the pull-to-refresh spinner.
            binding.swipeRefreshLayout.isRefreshing = false
            val banners = it.banners.orEmpty()
            // A fresh adapter is built for each result; null banners give zero pages.
            binding.vpBanner.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getCount() = banners.size

                override fun getItem(position: Int) = BannerFragment.newInstance(banners[position])
            }
            val categories = it.categories.orEmpty()
            // Only index 0 is marked selected, which matches the pager's first page; an empty list
            // marks none.
            categories.forEachIndexed { i, category -> category.isSelected = i == 0 }
            controller.categories = categories
            binding.viewPager.adapter = HomeViewPagerAdapter(supportFragmentManager, categories)
        }
        viewModel.getHomeData()
        // Shown while any tracked download is downloading; with none tracked, any() is false and
        // the indicator hides.
        DownloadManager.downloadingInfo.observe(this) { info ->
            binding.ivDownloadingIndicator.isVisible = info.values.any { it.isDownloading() }
        }
    }

    override fun onCategorySelected(index: Int, category: Category) {
        // Moving the pager with animation also fires onPageSelected when the page changes, which
        // reselects the same index in the controller.
        binding.viewPager.setCurrentItem(index, true)
        binding.rvCategories.smoothScrollToPosition(index)
    }

    override fun reloadOnNetwork() {
        viewModel.getHomeData()
    }
}
