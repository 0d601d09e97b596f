/*
 * Exercises the home screen, built fresh for each test by the field initializers: the tab strip
 * and ViewPager kept in step, banners and toolbar icons starting the right activities, pull to
 * refresh, and the Mods category page with its collections and paged sub-tabs. Every started
 * activity is read through startedActivity, which consumes one intent per call, so each tap is
 * checked before the next. modsList, page and subTabPosts locate the Mods page's RecyclerView and
 * read post titles from its Epoxy models rather than from its views.
 */
package com.sellerel.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.sellerel.AppTest
import com.sellerel.R
import com.sellerel.data.models.Category
import com.sellerel.data.models.Collection
import com.sellerel.ui.common.components.PostHorizontalViewModel_
import com.sellerel.ui.common.components.TitleView
import com.sellerel.ui.download.DownloadActivity
import com.sellerel.ui.home.fragments.CategoryDetailsFragment
import com.sellerel.ui.post.PostActivity
import com.sellerel.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeActivityTest : AppTest() {

    /**
     * JUnit makes a new test instance per test, so each test starts from its own HomeActivity.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
    private val root = activity.window.decorView

    private fun startedActivity() = shadowOf(activity).nextStartedActivity

    @Test
    fun homeShowsTabsAndBannersAndOpensWhatIsTapped() {
        idleUntil { texts(root).containsAll(listOf("Games", "Apps", "Mods", "Puzzle Quest 1", "Trending Games")) }

        // A tab shows its page, and a swipe selects the tab
        tap(root, "Apps")
        assertEquals(1, pager.currentItem)
        pager.setCurrentItem(2, false)
        // Moving the page without a tap must still move the tab selection to the third tab.
        idleUntil { selectedTab(activity.findViewById(R.id.rv_categories)!!) == "Mods" }

        activity.findViewById<View>(R.id.iv_search)!!.performClick()
        assertEquals(SearchActivity::class.java.name, startedActivity().component?.className)
        activity.findViewById<View>(R.id.iv_download)!!.performClick()
        assertEquals(DownloadActivity::class.java.name, startedActivity().component?.className)

        // The first banner opens its post; its install button asks for the download options too
        val banner = find(activity.findViewById(R.id.vp_banner)!!) { it.id == R.id.ad_view }!!
        banner.performClick()
        assertEquals(1L, startedActivity().getLongExtra("EXT_POST_ID", -1))
        (banner.parent as View).findViewById<View>(R.id.tv_install)!!.performClick()
        assertTrue(startedActivity().getBooleanExtra("EXT_SHOW_DOWNLOAD", false))
    }

    @Test
    fun pullReloadsTheBannersAndTabsWithoutTheLoadingIndicator() {
        idleUntil { pager.adapter?.count == 3 }
        val loading = mutableListOf<Boolean>()
        // observeForever also delivers the current value if one is set, so loading records the
        // state before the pull as well as every change during it.
        activity.viewModel.loading.observeForever { loading += it.isLoading }
        val shown = pager.adapter
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
        pull(refresh)
        // A new adapter instance shows the tabs were rebuilt, not just refreshed in place; the
        // swipe indicator must also have stopped.
        idleUntil { pager.adapter !== shown && pager.adapter?.count == 3 && !refresh.isRefreshing }
        // No recorded value may be true: a pull refresh shows only the swipe indicator, never the
        // loading state.
        assertTrue(loading.none { it })
    }

    @Test
    fun categoryTabListsItsCollectionsAndLoadsMoreSubTabPostsAtTheLastItem() {
        val list = modsList()
        idleUntil { texts(list).containsAll(listOf("Top Mods", "Show all")) }
        // The collection's title row holds exactly its title and the Show all link.
        assertEquals(listOf("Top Mods", "Show all"), texts(find(list) { it is TitleView && "Top Mods" in texts(it) }!!))
        tap(list, "Show all")
        assertEquals("Top Mods", startedActivity().getParcelableExtra<Collection>("EXT_COLLECTION")?.title)
        tap(list, "Puzzle Quest 1")
        assertEquals(1L, startedActivity().getLongExtra("EXT_POST_ID", -1))

        scrollTo(list, "Premium Unlocked")
        tap(list, "Premium Unlocked")
        assertEquals(4L, startedActivity().getLongExtra("EXT_CATEGORY_ID", -1))

        // Sub-tabs come sorted by order: "New" (30 posts, one page) first, then "Popular" (40)
        scrollTo(list, "Popular")
        tap(list, "Popular")
        idleUntil { subTabPosts(list).firstOrNull() == "Puzzle Quest 1" }
        assertEquals(30, subTabPosts(list).size)
        // Scrolling far past the end brings the last item into view, which loads the next page of
        // Popular posts, taking the count from 30 to 40.
        list.scrollBy(0, 100_000)
        idleUntil { subTabPosts(list).size == 40 }
    }

    @Test
    fun subTabStripStaysAboveItsPostsAndSwitchesThem() {
        val list = modsList()
        idleUntil { subTabPosts(list).size == 30 }
        // Far down the list, Popular must still be tappable, so the strip is not scrolled away
        // with the posts.
        list.scrollBy(0, 100_000)
        tap(list, "Popular")
        idleUntil { subTabPosts(list).firstOrNull() == "Puzzle Quest 1" }
    }

    private fun modsList(): RecyclerView {
        idleUntil { pager.adapter?.count == 3 }
        pager.setCurrentItem(2, false)
        idleUntil { page("Mods") != null }
        // The !! chain holds because page() only returns a fragment whose view exists.
        return page("Mods")!!.view!!.findViewById(R.id.rv_category_details)!!
    }

    /**
     * Matches on the ARG_TAB category's title and skips a fragment whose view is not created yet,
     * so modsList keeps idling until the Mods page is ready.
     */
    private fun page(title: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<CategoryDetailsFragment>()
        .firstOrNull { it.arguments?.getParcelable<Category>("ARG_TAB")?.title == title && it.view != null }

    /**
     * Reads the Epoxy controller's current models, so posts beyond the screen are counted even
     * when no view was bound for them.
     */
    private fun subTabPosts(list: RecyclerView) =
        (list.adapter as EpoxyControllerAdapter).copyOfModels.filterIsInstance<PostHorizontalViewModel_>().map { it.title() }
}
