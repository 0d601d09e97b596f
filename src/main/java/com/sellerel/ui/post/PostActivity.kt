/*
 * Shows one post's detail screen. It resolves a post id from an extra or a deep link, asks
 * PostViewModel for the details and recommendations, and passes the results to PostController,
 * which fills the RecyclerView below an image slider. A collapsing app bar sets the icon colors
 * and decides when swipe-to-refresh may start. DownloadManager's live data drives a downloading
 * indicator and an error dialog. The binding must be inflated in onCreate before setupUI and
 * setupViewModel run, since both use it.
 */
package com.sellerel.ui.post

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.airbnb.deeplinkdispatch.DeepLink
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import com.google.android.material.appbar.AppBarLayout
import com.sellerel.R
import com.sellerel.data.models.Post
import com.sellerel.databinding.ActivityPostBinding
import com.sellerel.ui.base.BaseActivity
import com.sellerel.ui.common.AppBarStateChangeListener
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.post.fragments.DownloadOptionsFragment
import com.sellerel.ui.search.SearchActivity
import com.sellerel.utils.DownloadManager
import com.sellerel.utils.changeStatusBarIconColor
import com.sellerel.utils.isDeepLink
import com.sellerel.utils.loadImage
import org.koin.android.ext.android.inject

/**
 * When the screen opens through this URI, the post id arrives as the string extra
 * DEEP_LINK_PARAM_POST_ID, not as the long EXT_POST_ID.
 */
@DeepLink("sellerel://sellerel.com/post")
class PostActivity : BaseActivity<PostViewModel>(), PostController.Listener {

    private lateinit var binding: ActivityPostBinding

    override val viewModel by inject<PostViewModel>()
    /**
     * This is built on first use in setupUI, after the binding exists.
     */
    private val controller by lazy { PostController(this, this) }

    /**
     * This keeps the visible error dialog so a new download error dismisses it instead of stacking
     * a second one.
     */
    private var dialog: AlertDialog? = null

    /**
     * isExpanded picks white icons over the banner, and icon_light otherwise. isNotCollapsed is
     * also true mid-transition: a half-open bar gives isExpanded false and isNotCollapsed true, so
     * the icons are dark but the indicator stays transparent.
     */
    private fun setUpTheme(
        isExpanded: Boolean,
        isNotCollapsed: Boolean
    ) {

        changeStatusBarIconColor(this, isExpanded)

        binding.ivBack.setColorFilter(
            ContextCompat.getColor(
                this,
                if (isExpanded) R.color.white else R.color.icon_light
            )
        )

        binding.ivSearch.setColorFilter(
            ContextCompat.getColor(
                this,
                if (isExpanded) R.color.white else R.color.icon_light
            )
        )

        binding.ivDownload.loadImage(
            url = "",
            placeholderRes = if (isExpanded) R.drawable.ic_download_light else R.drawable.ic_download_dark
        )

        binding.ivDownloadingIndicator.setBackgroundResource(
            if (isNotCollapsed) {
                R.drawable.bg_oval_trans
            } else {
                R.drawable.bg_oval_background_color
            }
        )
    }

    private fun setupUI(postId: Long) {
        binding.rvPostDetails.setController(controller)

        binding.imageSlider.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Pull-to-refresh is off while the slider is being dragged, so horizontal swipes on
                // the gallery don't start a refresh.
                toggleRefreshing(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })

        // The bar starts collapsed, and the post observer expands it with animation once data
        // arrives.
        binding.appBarLayout.setExpanded(false)

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                setUpTheme(state == State.EXPANDED, state != State.COLLAPSED)
                // Refresh is allowed only when the bar is fully expanded. The slider listener
                // above also writes this flag, and the most recent write wins.
                binding.swipeRefreshLayout.isEnabled = state == State.EXPANDED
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

        // The message shows the failed download's name and version, with an empty string for a
        // null value.
        DownloadManager.downloadingError.observe(this) {
            dialog?.dismiss()
            dialog = AlertDialog.Builder(this)
                .setMessage(getString(R.string.download_error_message, it.postDownload.downloadName.orEmpty(), it.postDownload.downloadVersion.orEmpty()))
                .setPositiveButton(R.string.ok) { _, _ ->
                    // no-op
                }
                .show()
        }

        // A refresh requests both with false as the second argument. The spinner is cleared in the
        // post observer when new details emit.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.getPostDetails(postId, false)
            viewModel.getPostRecommendation(postId, false)
        }
    }

    private fun setupViewModel(postId: Long) {
        // The first load uses the view model's default for the second argument.
        viewModel.getPostDetails(postId)
        viewModel.getPostRecommendation(postId)

        viewModel.loading.observe(this) {
            binding.pbLoading.isVisible = it.isLoading
        }

        viewModel.post.observe(this) {
            // Copy the post together with its nested lists before handing it to the controller
            val postInfo = it.postInfo?.map { info -> info.copy() }?.toList()
            val versionDownload = it.versionDownload?.map { version ->
                version.copy(downloads = version.downloads?.map { download -> download.copy() }?.toList())
            }?.toList()
            // The controller gets its own copy of the post, its info list and each version's
            // download list.
            controller.post = it.copy(versionDownload = versionDownload, postInfo = postInfo)
            binding.appBarLayout.setExpanded(true, true)

            // The banner is always the first slide, followed by the gallery in order, so two
            // gallery images give three slides and a null gallery gives one.
            val list = arrayListOf<SlideModel>()

            list.add(SlideModel(it.banner))

            it.gallery.orEmpty().forEach { gallery ->
                list.add(SlideModel(gallery))
            }

            binding.imageSlider.setImageList(list, ScaleTypes.CENTER_CROP)

            binding.swipeRefreshLayout.isRefreshing = false

            // The extra is never cleared, so every later emission, including one after a refresh,
            // opens the download options again.
            if (intent.getBooleanExtra(EXT_SHOW_DOWNLOAD, false)) {
                download(it)
            }
        }

        viewModel.postRecommendation.observe(this) {
            controller.postRecommendation = it
        }

        DownloadManager.downloadingInfo.observe(this) {
            // The dot shows while at least one tracked download is in progress, and an empty map
            // hides it.
            binding.ivDownloadingIndicator.isVisible = it.any { item ->
                item.value.isDownloading()
            }
        }
    }

    private fun toggleRefreshing(enabled: Boolean) {
        binding.swipeRefreshLayout.isEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The content is laid out behind the status bar so the banner can extend under it.
        window.decorView.run {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }

        // -1 marks "no id". A deep link overrides it, but a missing or non-numeric parameter
        // throws on toLong and leaves the extra's value, so the activity then finishes.
        var postId = intent.getLongExtra(EXT_POST_ID, -1)

        if (isDeepLink(intent)) {
            try {
                postId = (intent.extras?.getString(DEEP_LINK_PARAM_POST_ID).orEmpty()).toLong()
            } catch (nfe: Exception) {
                // do-nothing
            }
        }

        if (postId == -1L) {
            finish()
            return
        }

        setupUI(postId)
        setupViewModel(postId)
    }

    override fun onPostSelected(post: Post) {
        // A null id becomes -1, and the new screen finishes itself at once.
        startActivity(newStartIntent(this, post.id ?: -1))
    }

    override fun download(post: Post) {
        // This ignores the post argument and uses the view model's current post; nothing opens
        // until a post has loaded.
        viewModel.post.value?.let {
            DownloadOptionsFragment.newInstance(it).show(supportFragmentManager)
        }
    }

    override fun openGPlay(post: Post) {
        // The post's originalDownloadUrl is opened with ACTION_VIEW, and any failure, such as
        // having no handler, is swallowed.
        try {
            val webIntent = Intent()
            webIntent.action = Intent.ACTION_VIEW
            webIntent.data = Uri.parse(post.originalDownloadUrl.orEmpty())
            startActivity(webIntent)
        } catch (exp: Exception) {
            // do-nothing
        }
    }

    /**
     * This repeats onCreate's id resolution, reading the same extra through getStringExtra, and
     * refetches both requests without the false argument.
     */
    override fun reloadOnNetwork() {
        var postId = intent.getLongExtra(EXT_POST_ID, -1)

        if (isDeepLink(intent)) {
            try {
                postId = (intent.getStringExtra(DEEP_LINK_PARAM_POST_ID).orEmpty()).toLong()
            } catch (nfe: Exception) {
                // do-nothing
            }
        }

        if (postId == -1L) {
            finish()
            return
        }

        viewModel.getPostDetails(postId)
        viewModel.getPostRecommendation(postId)
    }

    companion object {

        /**
         * This is public because the deep-link parameter name must match the key read here.
         */
        const val DEEP_LINK_PARAM_POST_ID = "postId"

        private const val EXT_POST_ID = "EXT_POST_ID"
        private const val EXT_SHOW_DOWNLOAD = "EXT_SHOW_DOWNLOAD"

        /**
         * showDownload makes the screen open the download options as soon as the post loads.
         */
        fun newStartIntent(context: Context, postId: Long, showDownload: Boolean = false): Intent {
            val intent = Intent(context, PostActivity::class.java)

            intent.putExtra(EXT_POST_ID, postId)
            intent.putExtra(EXT_SHOW_DOWNLOAD, showDownload)

            return intent
        }
    }
}
