/*
 * Builds the collection list as a single carousel of vertical post models, plus an optional
 * loading footer. Setting posts or loadingMore schedules a rebuild. Bind and visibility hooks
 * report post taps, and the last post appearing, back to the listener.
 */
package com.sellerel.ui.collection

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.VisibilityState
import com.sellerel.data.models.Post
import com.sellerel.ui.common.components.LoadMoreIndicatorViewModel_
import com.sellerel.ui.common.components.PostCarouselModel_
import com.sellerel.ui.common.components.PostVerticalViewModel_

class CollectionController(
    private val listener: Listener
) : EpoxyController() {

    /**
     * null builds an empty carousel.
     */
    var posts: List<Post>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var loadingMore: Boolean = false
        set(value) {
            field = value
            requestModelBuild()
        }

    interface Listener {
        fun onLastItemVisible(index: Int)
        fun onPostSelected(post: Post)
    }

    private fun buildVerticalPosts(posts: List<Post>) {
        val models: List<PostVerticalViewModel_> = posts.mapIndexed { index, post ->
            PostVerticalViewModel_()
                .id("PostVerticalView", post.id.toString(), post.title)
                .title(post.name ?: "")
                .imageUrl(post.images?.image ?: "")
                .description(post.modInfo ?: "")
                .spanSizeOverride { _, _, _ ->
                    1
                }.onBind { _, view, _ ->
                    view.setOnClickListener {
                        listener.onPostSelected(post)
                    }
                }.onVisibilityStateChanged { _, _, visibilityState ->
                    if (index == posts.size - 1 && visibilityState == VisibilityState.VISIBLE) {
                        listener.onLastItemVisible(index)
                    }
                }
        }

        PostCarouselModel_()
            .id("PostCarousel")
            .models(models)
            .addTo(this)

        // The footer is added after the carousel, so it appears below all posts.
        if (loadingMore) {
            LoadMoreIndicatorViewModel_()
                .id("LoadMoreIndicatorView")
                .addTo(this)
        }
    }

    override fun buildModels() {
        buildVerticalPosts(posts ?: emptyList())
    }
}
