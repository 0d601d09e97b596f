/*
 * Shows one category screen: a collapsing header with the category banner and title, a horizontal
 * strip of sub-collection tabs, and a pager whose pages match those tabs. The category id arrives
 * as an intent extra. onCreate closes the screen when the id is missing; otherwise it wires the
 * views, then subscribes to the view model's LiveData and requests the details. Each sub-tab
 * emission feeds both the tab controller and the pager adapter, and tab taps and page swipes keep
 * each other in step. The app bar's collapse state restyles the toolbar and decides whether
 * swipe-to-refresh is allowed.
 */
package com.sellerel.ui.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.sellerel.R
import com.sellerel.data.models.Category
import com.sellerel.data.models.Collection
import com.sellerel.data.models.ExclusiveCollection
import com.sellerel.data.models.Post
import com.sellerel.databinding.ActivityCategoryBinding
import com.sellerel.ui.base.BaseActivity
import com.sellerel.ui.category.fragments.SubCategoryPagerAdapter
import com.sellerel.ui.collection.CollectionActivity
import com.sellerel.ui.common.AppBarStateChangeListener
import com.sellerel.ui.common.CategoryTabController
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.home.fragments.CategoryDetailsController
import com.sellerel.ui.post.PostActivity
import com.sellerel.ui.search.SearchActivity
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.changeStatusBarIconColor
import com.sellerel.utils.loadImage
import org.koin.android.ext.android.inject

class CategoryActivity : BaseActivity<CategoryViewModel>(), CategoryDetailsController.Listener, CategoryTabController.Listener {
    companion object {
        private const val EXT_CATEGORY_ID = "EXT_CATEGORY_ID"

        /**
         * Builds the launch intent. onCreate and reloadOnNetwork treat -1 as a missing id, so
         * passing -1 here opens a screen that closes at once.
         */
        fun getStartIntent(context: Context, categoryId: Long) =
            Intent(context, CategoryActivity::class.java).apply {
                putExtra(EXT_CATEGORY_ID, categoryId)
            }
    }

    private lateinit var binding: ActivityCategoryBinding

    override val viewModel by inject<CategoryViewModel>()

    /**
     * Lazily created on first use, which is in setupUI after the binding has been inflated.
     */
    private val categoryDetailsController by lazy { CategoryDetailsController(this, this) }

    private val categoryTabController by lazy { CategoryTabController(this) }

    /**
     * isNotCollapsed is true while the bar is expanded or moving, so the icons and title are
     * white. Once collapsed they switch to icon_light, and the tab strip gains elevation.
     */
    private fun setUpTheme(isNotCollapsed: Boolean) {
        changeStatusBarIconColor(this, isNotCollapsed)
        binding.ivBack.setColorFilter(ContextCompat.getColor(this, if (isNotCollapsed) R.color.white else R.color.icon_light))
        binding.ivSearch.setColorFilter(ContextCompat.getColor(this, if (isNotCollapsed) R.color.white else R.color.icon_light))
        binding.ivDownload.loadImage("", placeholderRes = if (isNotCollapsed) R.drawable.ic_download_light else R.drawable.ic_download_dark)
        binding.tvToolbarTitle.setTextColor(ContextCompat.getColor(this, if (isNotCollapsed) R.color.white else R.color.icon_light))
        binding.rvCategories.elevation = if (isNotCollapsed) 0f else resources.getDimension(R.dimen.category_elevation)
        binding.ivDownloadingIndicator.setBackgroundResource(if (isNotCollapsed) R.drawable.bg_oval_trans else R.drawable.bg_oval_background_color)
    }

    /**
     * Runs on every sub-tab emission. An empty list hides the tab strip, but the pager still gets
     * a new adapter.
     */
    private fun setupTab(collections: List<Collection>) {
        binding.rvCategories.visibility = if (collections.isEmpty()) View.GONE else View.VISIBLE
        binding.vpCatSubTab.adapter = SubCategoryPagerAdapter(supportFragmentManager, collections)
        binding.vpCatSubTab.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // A swipe selects the tab with the same index and scrolls the strip to it.
            // onCategorySelected does the reverse for taps.
            override fun onPageSelected(position: Int) {
                categoryTabController.selectCategoryByIndex(position)
                binding.rvCategories.smoothScrollToPosition(position)
            }
        })
    }

    private fun setupUI(categoryId: Long) {
        binding.rvHeader.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvCategories.setController(categoryTabController)
        binding.rvHeader.setController(categoryDetailsController)
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                setUpTheme(state != State.COLLAPSED)
                // The overlay toolbar is shown for every state except IDLE. Refresh is enabled
                // only when EXPANDED, so COLLAPSED and IDLE both disable it.
                val isMoving = state != State.IDLE
                binding.clToolbar.visibility = if (isMoving) View.VISIBLE else View.GONE
                binding.swipeRefreshLayout.isEnabled = state == State.EXPANDED
            }
        })
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSearch.setOnClickListener { startActivity(SearchActivity.newStartIntent(this)) }
        binding.ivDownload.setOnClickListener { startActivity(DownloadActivity.getStartIntent(this)) }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner this starts is stopped in the sub-tab observer once new tabs arrive.
            viewModel.getCategoryDetails(categoryId, true)
        }
    }

    private fun setupViewModel(categoryId: Long) {
        viewModel.loading.observe(this, Observer {
            binding.pbLoading.visibility = if (it.isLoading) View.VISIBLE else View.GONE
        })
        viewModel.categoryDetailsResponse.observe(this, Observer {
            // Html.fromHtml renders markup in the name. A null categoryDetails or a null name
            // gives an empty title.
            binding.tvToolbarTitle.text = Html.fromHtml(it.categoryDetails?.name ?: "")
            binding.ivHeader.loadImage(it.categoryDetails?.banner, placeholderRes = R.drawable.bg_category_holder)
        })
        viewModel.subTab.observe(this, Observer {
            // Tabs are sorted by order, and only the first one after sorting is marked selected.
            // The pager gets the same order, so a tab and its page share an index.
            val subTabs = it.sortedBy { c -> c.order }
            // Example: tabs with orders 3, 1 and 2 sort to 1, 2, 3. The tab with order 1 gets
            // index 0 and the pager's first page.
            categoryTabController.categories = subTabs.mapIndexed { i, c ->
                Category(c.title, null, i == 0)
            }
            setupTab(subTabs)
            binding.swipeRefreshLayout.isRefreshing = false
        })
        viewModel.collectionToPost.observe(this, Observer {
            categoryDetailsController.collectionToPost = it
        })
        // The fetch is requested only after all the observers above are registered.
        viewModel.getCategoryDetails(categoryId)
        DownloadManager.downloadingInfo.observe(this, Observer { info ->
            val showIndicator = info.any { it.value.isDownloading() }
            binding.ivDownloadingIndicator.visibility = if (showIndicator) View.VISIBLE else View.GONE
        })
    }

    override fun onCategorySelected(index: Int, category: Category) {
        // Animating the pager fires onPageSelected, which selects the same tab again and scrolls
        // the strip to it.
        binding.vpCatSubTab.setCurrentItem(index, true)
        binding.rvCategories.smoothScrollToPosition(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These flags lay the content out under the status bar. setUpTheme then adjusts the status
        // bar icon colour to suit the header.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // A missing extra yields the default -1, which is checked next.
        val categoryId = intent.getLongExtra(EXT_CATEGORY_ID, -1)
        if (categoryId == -1L) {
            finish()
        } else {
            setupUI(categoryId)
            setupViewModel(categoryId)
        }
    }

    override fun onExclusiveCollectionSelected(collection: ExclusiveCollection) {}

    override fun onLastItemVisible(postIndex: Int, collection: Collection) {}

    override fun onPostSelected(post: Post) {
        // A post with a null id opens PostActivity with -1.
        startActivity(PostActivity.newStartIntent(this, post.id ?: -1))
    }

    override fun reloadOnNetwork() {
        // The id is not kept in a field, so it is re-read from the intent and checked against -1
        // the same way onCreate does.
        val categoryId = intent.getLongExtra(EXT_CATEGORY_ID, -1)
        if (categoryId == -1L) {
            finish()
        } else {
            viewModel.getCategoryDetails(categoryId)
        }
    }

    override fun showAllCollection(collection: Collection) {
        // Opens the full listing for the collection whose "show all" was chosen.
        startActivity(CollectionActivity.newStartIntent(this, collection))
    }
}
