/*
 * Builds the search list with Epoxy, redrawing whenever posts, searchHistory or hotSearch is
 * assigned, since each setter requests a model build. Before a result exists (posts is null) the
 * history section with its clear action and a horizontal hot search carousel are shown. A
 * non-empty result shows only post rows. All taps are forwarded to the listener rather than
 * handled here.
 */
package com.sellerel.ui.search

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import com.sellerel.R
import com.sellerel.data.models.Post
import com.sellerel.ui.common.components.postHorizontalView
import com.sellerel.ui.common.components.titleView
import com.sellerel.ui.search.components.HotSearchCarousel
import com.sellerel.ui.search.components.HotSearchCarouselModel_
import com.sellerel.ui.search.components.HotSearchItemViewModel_
import com.sellerel.ui.search.components.historyItemView
import com.sellerel.ui.search.components.searchEmptyItem

/**
 * Renders either only the empty-result item, or history and hot searches followed by posts.
 * History and hot searches show only while posts is null.
 */
class SearchController(private val context: Context, private val listener: Listener) : EpoxyController() {

    /**
     * Callbacks that the activity implements, so that the views here trigger the actual searches,
     * deletions and navigation.
     */
    interface Listener {
        fun clearAllSearchHistory()
        fun clearSearchHistoryKeyword(keyword: String)
        fun onKeywordSelected(keyword: String)
        fun onPostSelected(post: Post)
    }

    companion object {
        private const val SECTION_HOT_SEARCH = "SECTION_HOT_SEARCH"
        private const val SECTION_SEARCH_HISTORY = "SECTION_SEARCH_HISTORY"
    }

    /**
     * Null means no search result yet, while an empty list means a search found nothing, and
     * buildModels treats these cases differently.
     */
    var posts: List<Post>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var searchHistory: List<String>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var hotSearch: List<String>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        // For example, posts = emptyList() adds only the empty item, even if history and hot
        // searches are present.
        posts?.let { list ->
            if (list.isEmpty()) {
                searchEmptyItem {
                    id("SearchEmptyItem")
                }
                return
            }
        }

        // Both section titles use the same view type, so their ids also carry a section constant
        // to stay distinct.
        if (posts == null && !searchHistory.isNullOrEmpty()) {
            titleView {
                id("TitleView", SECTION_SEARCH_HISTORY)
                title(context.getString(R.string.history))
                enableShowAll(true)
                // The show-all action of the history title clears the whole history rather than
                // expanding it.
                showAllClicked {
                    listener.clearAllSearchHistory()
                }
                clearAll(true)
            }
            searchHistory?.forEach { keyword ->
                historyItemView {
                    id("HistoryItemView", keyword)
                    keyword(keyword)
                    // The builder is an @EpoxyBuildScope DSL scope, which hides the controller's
                    // members from the block, so they are reached through this@SearchController.
                    onDelete { this@SearchController.listener.clearSearchHistoryKeyword(keyword) }
                    onKeywordSelected { this@SearchController.listener.onKeywordSelected(keyword) }
                }
            }
        }

        // For example, posts = null with searchHistory = ["a"] and hotSearch = ["b"] builds the
        // history title, one history row, the hot search title and the carousel, in that order.
        if (posts == null && !hotSearch.isNullOrEmpty()) {
            titleView {
                id("TitleView", SECTION_HOT_SEARCH)
                title(context.getString(R.string.hot_search))
                enableShowAll(false)
            }
            // hotSearch is a var with a custom setter, so it cannot be smart cast after the null
            // check, and orEmpty is used when mapping it to carousel items.
            HotSearchCarouselModel_()
                .id(HotSearchCarousel.ID, SECTION_HOT_SEARCH)
                .models(hotSearch.orEmpty().map { keyword ->
                    HotSearchItemViewModel_()
                        .id("HotSearchItemView", keyword)
                        .keyword(keyword)
                        .onKeywordSelected { listener.onKeywordSelected(keyword) }
                })
                .addTo(this)
        }

        posts?.forEach { post ->
            postHorizontalView {
                // The id combines the post id and title, so a null id becomes the text "null" in
                // it.
                id("PostHorizontalView", post.id.toString(), post.title)
                title(post.name ?: "")
                imageUrl(post.images?.image ?: "")
                description(post.modInfo ?: "")
                // The click listener is reset on every bind, so a recycled view always opens the
                // post it currently shows.
                onBind { _, view, _ ->
                    view.setOnClickListener { listener.onPostSelected(post) }
                }
                paddingHorizontal(true)
            }
        }
    }
}
