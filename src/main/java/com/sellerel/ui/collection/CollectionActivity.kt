/*
 * Shows the posts of one collection passed in the start intent. onCreate reads that collection and
 * finishes the screen when it is missing; otherwise it wires the UI and asks the view model for
 * posts. View model LiveData feeds the controller's post list and its loading-more flag. The
 * collapsing app bar switches icon colours and decides whether pull-to-refresh is allowed.
 * Controller callbacks read the same extra again to load more pages or reload.
 */
package com.sellerel.ui.collection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.material.appbar.AppBarLayout
import com.sellerel.R
import com.sellerel.data.models.Collection
import com.sellerel.data.models.Post
import com.sellerel.databinding.ActivityCollectionBinding
import com.sellerel.ui.base.BaseActivity
import com.sellerel.ui.common.AppBarStateChangeListener
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.post.PostActivity
import com.sellerel.ui.search.SearchActivity
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.changeStatusBarIconColor
import com.sellerel.utils.loadImage
import org.koin.android.ext.android.inject

class CollectionActivity : BaseActivity<CollectionViewModel>(), CollectionController.Listener {

    companion object {
        private const val EXT_COLLECTION = "EXT_COLLECTION"
        /**
         * Packs the collection under EXT_COLLECTION. onCreate and the listener callbacks read it
         * back under that key, so a start intent without it ends the screen at once.
         */
        fun newStartIntent(context: Context, collection: Collection): Intent {
            val intent = Intent(context, CollectionActivity::class.java)
            intent.putExtra(EXT_COLLECTION, collection)
            return intent
        }
    }

    private lateinit var binding: ActivityCollectionBinding
    override val viewModel: CollectionViewModel by inject()
    /**
     * Built on first access in setupUI, with this activity as the listener for paging and post
     * taps.
     */
    private val controller: CollectionController by lazy {
        CollectionController(this)
    }
    /**
     * Must be attached to the list for the controller's onVisibilityStateChanged hooks to fire,
     * since those drive paging. It is detached in onDestroy.
     */
    private val visibilityTracker: EpoxyVisibilityTracker = EpoxyVisibilityTracker()

    /**
     * A collapsed bar (false) gets icon_light tints, the dark download drawable and the
     * background-coloured oval behind the downloading dot. Any other state gets the white and
     * light variants.
     */
    private fun setUpTheme(isNotCollapsed: Boolean) {
        changeStatusBarIconColor(this, isNotCollapsed)
        binding.ivBack.setColorFilter(
            ContextCompat.getColor(
                this, if (isNotCollapsed) R.color.white else R.color.icon_light
            )
        )
        binding.ivSearch.setColorFilter(
            ContextCompat.getColor(
            this, if (isNotCollapsed) R.color.white else R.color.icon_light
        ))
        binding.ivDownload.loadImage(
            "",
            placeholderRes = if (isNotCollapsed) R.drawable.ic_download_light else R.drawable.ic_download_dark
        )
        binding.tvToolbarTitle.setTextColor(
            ContextCompat.getColor(
                this,
                if (isNotCollapsed) R.color.white else R.color.icon_light
            )
        )
        binding.ivDownloadingIndicator.setBackgroundResource(if (isNotCollapsed)
            R.drawable.bg_oval_trans else R.drawable.bg_oval_background_color)
    }

    private fun setupUI(collection: Collection) {
        binding.tvToolbarTitle.text = collection.title ?: ""
        binding.rvPosts.setController(controller)
        // Icons turn dark only when the bar is fully collapsed, but refresh is enabled only when
        // it is fully expanded. In any other state the icons stay white and refresh stays
        // disabled.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                setUpTheme(state != State.COLLAPSED)
                binding.swipeRefreshLayout.isEnabled = (state == State.EXPANDED)
            }
        })
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivSearch.setOnClickListener {
            startActivity(SearchActivity.newStartIntent(this))
        }
        binding.ivDownload.setOnClickListener {
            startActivity(DownloadActivity.getStartIntent(this))
        }
        binding.ivHeader.loadImage(collection.banner,
            placeholderRes = R.drawable.bg_category_holder)
        visibilityTracker.attach(binding.rvPosts)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The posts observer clears the spinner when the reloaded list arrives.
            viewModel.getPosts(collection, isReload = true)
        }
    }

    private fun setupViewModel(collection: Collection) {
        // The first load is requested before the observers exist. LiveData hands the latest value
        // to an observer once it becomes active, so the result is not missed.
        viewModel.getPosts(collection)
        viewModel.posts.observe(this) {
            controller.posts = it
            // Every posts emission, including the first, stops the refresh spinner.
            binding.swipeRefreshLayout.isRefreshing = false
        }
        viewModel.loading.observe(this) {
            binding.pbLoading.isVisible = it.isLoading
        }
        viewModel.loadMoreState.observe(this) {
            controller.loadingMore = it.isLoading
        }
        DownloadManager.downloadingInfo.observe(this) { items ->
            val isDownloading = items.values.any { it.isDownloading() }
            binding.ivDownloadingIndicator.isVisible = isDownloading
        }
    }

    // --------------------------------------
    // ACTIVITY METHODS
    // --------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the layout draw under the status bar so the header image sits behind it. setUpTheme
        // adjusts the icon colours to match.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val collection: Collection? = intent.getParcelableExtra(EXT_COLLECTION)
        // Returning here skips all listener and observer setup.
        if (collection == null) {
            finish()
            return
        } else {
            setupUI(collection)
            setupViewModel(collection)
        }
    }

    override fun onDestroy() {
        // Pairs with attach in setupUI. binding is initialized even after the early finish,
        // because inflation comes before the collection check.
        visibilityTracker.detach(binding.rvPosts)
        super.onDestroy()
    }

    // --------------------------------------
    // CONTROLLER LISTENER
    // --------------------------------------

    override fun onLastItemVisible(index: Int) {
        // Reads the extra again instead of keeping a field; a missing extra ends the screen. index
        // is the last post's position and is passed on to loadMore.
        val collection: Collection? = intent.getParcelableExtra(EXT_COLLECTION)
        if (collection == null) {
            finish()
            return
        }
        viewModel.loadMore(index, collection)
    }

    override fun onPostSelected(post: Post) {
        // A post with no id is opened with -1.
        startActivity(PostActivity.newStartIntent(this, post.id ?: -1))
    }

    override fun reloadOnNetwork() {
        val collection: Collection? = intent.getParcelableExtra(EXT_COLLECTION)
        if (collection == null) {
            finish()
            return
        }
        // Same first-page request as onCreate, without isReload.
        viewModel.getPosts(collection)
    }
}
