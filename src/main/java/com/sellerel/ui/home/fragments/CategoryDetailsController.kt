/*
 * Turns a category page's state into an Epoxy list: collection sections, an optional exclusive
 * section, then a sub-tab strip with the selected tab's posts and an optional load-more row. State
 * enters through the property setters and setTabAndPosts, each of which queues a rebuild, and
 * buildModels reads every field fresh on each build. Taps and scroll-end events go out through
 * Listener, except sub-tab selection, which stays inside as selectedTab. buildModels stores the
 * strip's id in subTabsId, which isStickyHeader later matches, so there is a sticky header only
 * after a build that drew the strip.
 */
package com.sellerel.ui.home.fragments

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.VisibilityState
import com.sellerel.R
import com.sellerel.data.models.Collection
import com.sellerel.data.models.ExclusiveCollection
import com.sellerel.data.models.Post
import com.sellerel.ui.common.components.CategoryViewModel_
import com.sellerel.ui.common.components.LoadMoreIndicatorViewModel_
import com.sellerel.ui.common.components.PostCarouselModel_
import com.sellerel.ui.common.components.PostHorizontalViewModel_
import com.sellerel.ui.common.components.PostVerticalViewModel_
import com.sellerel.ui.common.components.TabViewCarouselModel_
import com.sellerel.ui.common.components.TitleViewModel_

/**
 * Each collection as a title with its posts in a grid, then the exclusive collections, then the
 * sub-tab strip with the selected sub-tab's posts. Each setter rebuilds the models.
 */
class CategoryDetailsController(
    private val listener: Listener,
    private val context: Context
) : EpoxyController() {

    /**
     * Hooks for the screen; onLastItemVisible gets the index of the last post shown and the
     * sub-tab it belongs to, so the receiver can load that tab's next page.
     */
    interface Listener {
        fun onExclusiveCollectionSelected(collection: ExclusiveCollection)
        fun onLastItemVisible(postIndex: Int, collection: Collection)
        fun onPostSelected(post: Post)
        fun showAllCollection(collection: Collection)
    }

    /**
     * A key whose list is empty still yields a title and an empty carousel, because the sections
     * follow the keys, not the lists.
     */
    var collectionToPost: HashMap<Collection, List<Post>> = hashMapOf()
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * Null and empty both leave out the exclusive title and carousel.
     */
    var exclusiveCategories: List<ExclusiveCollection>? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * Shows the load-more row, but only when a sub-tab is selected, since the build stops earlier
     * otherwise.
     */
    var tabsLoadMore: Boolean = false
        set(value) {
            field = value
            requestModelBuild()
        }

    private var tabs: List<Collection> = listOf()
    private var subTabToPost: HashMap<Collection, List<Post>> = hashMapOf()
    /**
     * Index into tabs, changed only by a tap on a sub-tab; setTabAndPosts leaves it as it is.
     */
    private var selectedTab = 0
    private var subTabsId: Long? = null

    /**
     * A call may pass just one argument; the other defaults to the current value, so it is kept.
     */
    fun setTabAndPosts(
        tabs: List<Collection> = this.tabs,
        subTabToPost: HashMap<Collection, List<Post>> = this.subTabToPost
    ) {
        this.tabs = tabs
        this.subTabToPost = subTabToPost
        requestModelBuild()
    }

    // The sub-tab strip is the list's sticky header: it stays on top, on the screen's background,
    // while its posts scroll under it.
    override fun isStickyHeader(position: Int) = adapter.getModelAtPosition(position).id() == subTabsId

    override fun setupStickyHeaderView(stickyHeader: View) = stickyHeader.setBackgroundResource(R.color.background)

    override fun buildModels() {
        // Collections keep the order of the category's list.
        collectionToPost.keys.sortedBy { it.index }.forEach { collection ->
            TitleViewModel_()
                .id("TitleView", collection.title)
                .title(collection.title)
                .enableShowAll(true)
                .showAllClicked { listener.showAllCollection(collection) }
                .addTo(this)
            // Ids carry the collection title, so a post that appears in two collections gets two
            // distinct ids; each child is pinned to one span.
            PostCarouselModel_()
                .id("PostCarousel", collection.title)
                .models(collectionToPost[collection].orEmpty().map { post ->
                    PostVerticalViewModel_()
                        .id("PostVerticalView", collection.title, post.id.toString())
                        .title(post.name ?: "")
                        .imageUrl(post.images?.image ?: "")
                        .description(post.modInfo ?: "")
                        .spanSizeOverride { _, _, _ -> 1 }
                        .onBind { _, view, _ -> view.setOnClickListener { listener.onPostSelected(post) } }
                })
                .addTo(this)
        }
        val exclusives = exclusiveCategories.orEmpty()
        if (exclusives.isNotEmpty()) {
            TitleViewModel_().id("TitleView", "Exclusive").title(context.getString(R.string.exclusive)).addTo(this)
            TabViewCarouselModel_()
                .id("TabViewCarousel", "Exclusive")
                .models(exclusives.map { exclusive ->
                    CategoryViewModel_()
                        .id("CategoryView", "Exclusive", exclusive.id.toString())
                        .categoryTitle(exclusive.title.orEmpty())
                        .categorySelectedListener { listener.onExclusiveCollectionSelected(exclusive) }
                })
                .addTo(this)
        }
        // Without tabs, or with selectedTab past the end of tabs, the build ends here: no strip,
        // no posts and no load-more row.
        val tab = tabs.getOrNull(selectedTab) ?: return
        TabViewCarouselModel_()
            .id("TabViewCarousel", "SubTabs")
            .models(tabs.mapIndexed { index, it ->
                CategoryViewModel_()
                    .id("CategoryView", it.title)
                    .categoryTitle(it.title.orEmpty())
                    .categorySelected(index == selectedTab)
                    .categorySelectedListener {
                        // A tap moves the selection and rebuilds without telling the listener; the
                        // posts shown then come from subTabToPost for the new tab.
                        selectedTab = index
                        requestModelBuild()
                    }
            })
            .also { subTabsId = it.id() }
            .addTo(this)
        // Posts of the selected tab only; a tab with no entry in subTabToPost shows the strip with
        // nothing under it.
        val posts = subTabToPost[tab].orEmpty()
        posts.forEachIndexed { index, post ->
            PostHorizontalViewModel_()
                .id("PostHorizontalView", tab.title, post.id.toString())
                .title(post.name ?: "")
                .imageUrl(post.images?.image ?: "")
                .description(post.modInfo ?: "")
                .paddingHorizontal(true)
                .onBind { _, view, _ -> view.setOnClickListener { listener.onPostSelected(post) } }
                .onVisibilityStateChanged { _, _, visibilityState ->
                    if (index == posts.size - 1 && visibilityState == VisibilityState.VISIBLE) {
                        // Fires each time the last post turns VISIBLE, so scrolling it out and
                        // back in repeats the call with the same index; with 20 posts it reports
                        // 19, and once more posts arrive the reported index grows.
                        listener.onLastItemVisible(index, tab)
                    }
                }
                .addTo(this)
        }
        if (tabsLoadMore) {
            LoadMoreIndicatorViewModel_().id("LoadMoreIndicatorView").addTo(this)
        }
    }
}
