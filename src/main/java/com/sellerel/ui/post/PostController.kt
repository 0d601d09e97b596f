/*
 * Builds the Epoxy list for a single post's detail screen: a header, an ad banner and a download
 * button, then a tab row with the selected tab's text when the post has info entries, then a
 * recommendations carousel when there are recommendations. Nothing is shown until post is set.
 * Setting post or postRecommendation, or tapping a tab, calls requestModelBuild, and buildModels
 * reads both properties plus the controller's own postInfoList. Taps on the header, download
 * button and carousel items go to Listener; tab taps stay inside the controller.
 */
package com.sellerel.ui.post

import android.content.Context
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.sellerel.R
import com.sellerel.data.models.Post
import com.sellerel.data.models.PostInfo
import com.sellerel.ui.common.components.AdBannerViewModel_
import com.sellerel.ui.common.components.CategoryViewModel_
import com.sellerel.ui.common.components.DownloadButtonViewModel_
import com.sellerel.ui.common.components.PostCarouselModel_
import com.sellerel.ui.common.components.PostHorizontalViewModel_
import com.sellerel.ui.common.components.Spacing20ViewModel_
import com.sellerel.ui.common.components.Spacing8ViewModel_
import com.sellerel.ui.common.components.TabViewCarouselModel_
import com.sellerel.ui.common.components.TitleViewModel_
import com.sellerel.ui.post.components.PostHeaderViewModel_
import com.sellerel.ui.post.components.PostInfoViewModel_

class PostController(
        private val context: Context,
        private val listener: Listener
) : EpoxyController() {

    interface Listener {
        fun openGPlay(post: Post)
        fun download(post: Post)
        fun onPostSelected(post: Post)
    }

    /**
     * Holds the tab entries, kept apart from post because post.postInfo is cleared once copied;
     * isSelected on these objects drives which tab is highlighted.
     */
    private var postInfoList: List<PostInfo> = ArrayList()

    var post: Post? = null
        set(value) {
            field = value
            // The list is copied before value.postInfo is nulled below, so the tabs survive;
            // assigning the same Post object again therefore yields an empty postInfoList.
            postInfoList = ArrayList(value?.postInfo ?: listOf())
            // The first tab starts out selected
            postInfoList.forEachIndexed { i, postInfo -> postInfo.isSelected = i == 0 }
            value?.postInfo = null
            requestModelBuild()
        }

    var postRecommendation: List<Post>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    private fun buildHorizontalPosts(items: List<Post>) {
        // At most eight recommendations are shown, e.g. ten items give eight cards; each card's id
        // combines the post id and title, and a click hands that exact Post to the listener.
        val models = items.take(8).map { item ->
            PostHorizontalViewModel_()
                    .id("PostHorizontalView", item.id.toString(), item.title)
                    .title(item.name ?: "")
                    .imageUrl(item.images?.image ?: "")
                    .description(item.modInfo ?: "")
                    .spanSizeOverride { _, _, _ -> 1 }
                    .onBind { _, view, _ ->
                        view.setOnClickListener {
                            listener.onPostSelected(item)
                        }
                    }
        }
        PostCarouselModel_()
                .id("PostCarousel")
                .models(models)
                .createLayoutManager(2)
                .padding(Carousel.Padding(context.resources.getDimension(R.dimen.dp16).toInt(), 0, context.resources.getDimension(R.dimen.dp16).toInt(), 0, 0))
                .addTo(this)
        // Spacing after the carousel is added even when models is empty.
        Spacing8ViewModel_().id("Spacing8View").addTo(this)
    }

    private fun selectPostInfo(postInfo: PostInfo) {
        // Selection matches by title, so two entries sharing a title are both marked selected, and
        // a null title matches every other null-titled entry.
        postInfoList.forEach { it.isSelected = it.title == postInfo.title }
        requestModelBuild()
    }

    override fun buildModels() {
        // Local copy lets the nullable property smart-cast and fixes one Post for the click
        // lambdas built in this pass.
        val post = post
        if (post != null) {
            PostHeaderViewModel_()
                    .id("PostHeaderView", post.id.toString())
                    .post(post)
                    .openGPlayListener { listener.openGPlay(post) }
                    .addTo(this)
            AdBannerViewModel_().id("AdBannerView").addTo(this)
            DownloadButtonViewModel_()
                    .id("DownloadButtonView", "PostHeaderView")
                    .onBind { _, view, _ ->
                        view.setOnClickListener {
                            listener.download(post)
                        }
                    }
                    .addTo(this)
            // The tab row and info block are skipped entirely when the post had no info entries.
            if (postInfoList.isNotEmpty()) {
                Spacing20ViewModel_().id("Spacing20View", "TabViewCarousel").addTo(this)
                TabViewCarouselModel_()
                        .id("TabViewCarousel")
                        .padding(Carousel.Padding(context.resources.getDimension(R.dimen.dp16).toInt(), 0, context.resources.getDimension(R.dimen.dp16).toInt(), 0, 0))
                        .models(
                        postInfoList.map { info ->
                            CategoryViewModel_()
                                    .id("CategoryView", info.title)
                                    .categoryTitle(info.title ?: "")
                                    .categorySelected(info.isSelected)
                                    .categorySelectedListener { selectPostInfo(info) }
                        }
                )
                        .addTo(this)
                Spacing20ViewModel_().id("Spacing20View", "PostInfoView").addTo(this)
                // Uses the first selected entry; the id changes with its title so switching tabs
                // produces a new model, and with nothing selected both id part and text fall back
                // to "".
                PostInfoViewModel_()
                        .id("PostInfoView", postInfoList.find { it.isSelected }?.title ?: "")
                        .info(
                        postInfoList.find { it.isSelected }?.content ?: ""
                )
                        .addTo(this)
            }
            // Recommendations are only built inside the post check, so they stay hidden until post
            // is also set.
            if ((postRecommendation ?: listOf()).isNotEmpty()) {
                Spacing20ViewModel_().id("Spacing20View", "TitleView", "1").addTo(this)
                TitleViewModel_().id("TitleView").title(context.getString(R.string.recommended_for_you)).enableShowAll(false).addTo(this)
                buildHorizontalPosts(postRecommendation ?: listOf())
            }
        }
    }
}
