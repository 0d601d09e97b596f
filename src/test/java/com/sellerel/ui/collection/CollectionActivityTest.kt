/*
 * Tests paging in CollectionActivity and CollectionViewModel over a collection whose params ask
 * for posts tagged game. The screen shows the first page and loads the next one once the last post
 * is reported visible. A pull to refresh goes back to the first page. The view model test counts
 * service calls to show that the same last visible index requests the next page only once.
 */
package com.sellerel.ui.collection

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.VisibilityState
import com.sellerel.AppTest
import com.sellerel.CountingService
import com.sellerel.R
import com.sellerel.data.models.Collection
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.ui.common.components.PostCarousel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

class CollectionActivityTest : AppTest() {

    /**
     * The params carry a limit of 6, yet the first page holds 30 posts.
     */
    private val collection = Collection(title = "Trending Games", params = hashMapOf("tags" to "game", "limit" to "6"))

    @Test
    fun loadsTheNextPageAtTheLastItemAndRefreshesFromPageOne() {
        val intent = CollectionActivity.newStartIntent(app, collection)
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_posts)!!
        // 36 posts carry the tag: 30 on page 1, then 6
        idleUntil { posts(list) == 30 }
        // The grid's last post shows (as Epoxy's visibility tracker reports it)
        val grid = find(list) { it is PostCarousel } as RecyclerView
        (grid.findViewHolderForAdapterPosition(29) as EpoxyViewHolder).visibilityStateChanged(VisibilityState.VISIBLE)
        // The remaining 6 posts are added to the 30.
        idleUntil { posts(list) == 36 }

        pull(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!)
        // Refreshing replaces the list with the first page's 30 posts.
        idleUntil { posts(list) == 30 }
    }

    @Test
    fun closesWithoutACollection() {
        val activity = Robolectric.buildActivity(CollectionActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadsEachLastVisibleIndexOnce() {
        val counted = CountingService()
        val viewModel = CollectionViewModel(GlobalContext.get().get(), ModAppRepo(counted.service, GlobalContext.get().get()))
        viewModel.getPosts(collection)
        idleUntil { viewModel.posts.value?.size == 30 }
        // 29 is the last index of the first page; repeating it makes no second request.
        viewModel.loadMore(29, collection)
        viewModel.loadMore(29, collection)
        idleUntil { viewModel.posts.value?.size == 36 }
        // There is one call for each page.
        assertEquals(listOf("getPosts", "getPosts"), counted.calls)
    }

    /**
     * The number of posts in the grid, or null before the grid shows.
     */
    private fun posts(list: RecyclerView) = (find(list) { it is PostCarousel } as RecyclerView?)?.adapter?.itemCount
}
