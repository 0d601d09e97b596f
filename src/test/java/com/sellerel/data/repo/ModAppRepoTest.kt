/*
 * Tests ModAppRepo over the app's own service wrapped in CountingService, which records each
 * service call by its method name. Because the repo gets the counted service, the recorded calls
 * are exactly the requests the repo and the view model on top of it make. The tests cover the
 * index numbering of collections and categories, the noLimit flag of getPosts, and how
 * CategoryViewModel reuses posts it has already loaded.
 */
package com.sellerel.data.repo

import com.sellerel.AppTest
import com.sellerel.CountingService
import com.sellerel.ui.category.CategoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

class ModAppRepoTest : AppTest() {

    private val counted = CountingService()
    private val repo = ModAppRepo(counted.service, GlobalContext.get().get())

    @Test
    fun indexesFollowListPositionAndRestartInEachCollection() {
        val games = repo.getHomeData().blockingGet().categories!!.first()
        assertEquals(listOf(0, 1, 2), games.collection!!.map { it.index })
        assertEquals(listOf(0, 1, 2), games.collection!![2].innerCollection!!.map { it.index })
        assertEquals(listOf(0, 1, 2), repo.getCategories(emptyMap()).blockingGet().map { it.index })
    }

    @Test
    fun noLimitGivesAllPosts() {
        // The map is passed in and changed by the call: after noLimit its limit is blank.
        val all = hashMapOf("tags" to "popular", "limit" to "6")
        assertEquals(6, repo.getPosts(all).blockingGet().size)
        assertEquals(40, repo.getPosts(all, noLimit = true).blockingGet().size)
        assertEquals("", all["limit"])
    }

    @Test
    fun categoryPostsLoadOnceUnlessForced() {
        val viewModel = CategoryViewModel(GlobalContext.get().get(), repo)
        viewModel.getCategoryDetails(1)
        // The first load makes three calls: getCategory, then getPosts twice.
        idleUntil { viewModel.collectionToPost.value?.values?.all { it.isNotEmpty() } == true && counted.calls.size == 3 }
        // Loading the category again fetches only the category and reuses the loaded posts, adding
        // one call.
        viewModel.getCategoryDetails(1)
        idleUntil { counted.calls.size == 4 }
        // forceReload fetches the posts too, adding three calls.
        viewModel.getCategoryDetails(1, forceReload = true)
        idleUntil { counted.calls.size == 7 }
        // The pause lets any extra late call arrive before the exact list is compared.
        Thread.sleep(300)
        assertEquals(listOf("getCategory", "getPosts", "getPosts", "getCategory", "getCategory", "getPosts", "getPosts"), counted.calls)
    }
}
