package com.sellerel.ui.home.fragments

import androidx.lifecycle.MutableLiveData
import com.sellerel.data.models.Category
import com.sellerel.data.models.Collection
import com.sellerel.data.models.ExclusiveCollection
import com.sellerel.data.models.Post
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle

/**
 * A home tab's page: the posts of its collections, its exclusive collections, and its sub-tabs
 * (the inner collections of the collection that holds them) with their posts, page by page.
 */
class CategoryDetailsViewModel(
    errorHandler: ErrorHandler,
    private val modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler) {

    val collectionToPost = MutableLiveData<HashMap<Collection, List<Post>>>()

    val exclusiveCategories = MutableLiveData<List<ExclusiveCollection>>()

    val tabs = MutableLiveData<List<Collection>>()

    val subTabToPost = MutableLiveData<HashMap<Collection, List<Post>>>()

    val tabsLoadMore = MutableLiveData<Boolean>()

    /**
     * Next page of each sub-tab, and the last-visible indexes that already started a page load.
     */
    private val subTabPage = hashMapOf<Collection, Long>()
    private val lastVisibleCached = hashMapOf<Collection, MutableSet<Int>>()

    fun getPosts(category: Category) {
        val collections = category.collection.orEmpty().filter { it.innerCollection.isNullOrEmpty() }
        // Seeds each collection with an empty list, so they are listed in order before any posts
        // arrive.
        collectionToPost.value = HashMap(collections.associateWith { emptyList<Post>() })
        collections.forEachIndexed { index, collection ->
            modAppRepo.getPosts(collection.params ?: emptyMap())
                .compose(if (index == 0) applyScheduleSingle(loading) else applyScheduleSingle())
                .subscribe({
                    val value = collectionToPost.value ?: HashMap()
                    value[collection] = it
                    collectionToPost.value = value
                }, ::handleError)
                .add(this)
        }
    }

    fun getExclusiveCategories(category: Category) {
        exclusiveCategories.value = category.exclusiveCollections.orEmpty()
    }

    fun getPostsSubTabs(category: Category) {
        val subTabs = category.collection?.firstOrNull { !it.innerCollection.isNullOrEmpty() }
            ?.innerCollection.orEmpty().sortedBy { it.order }
        tabs.value = subTabs
        subTabs.forEach { getPostsSubTab(it, 1L) }
    }

    fun loadMorePostSubTabs(postIndex: Int, collection: Collection) {
        // Each last-visible index of a sub-tab starts at most one page load
        if (lastVisibleCached.getOrPut(collection) { mutableSetOf() }.add(postIndex)) {
            tabsLoadMore.value = true
            getPostsSubTab(collection, subTabPage[collection] ?: 2L)
        }
    }

    private fun getPostsSubTab(collection: Collection, page: Long) {
        // A copy of the params, since the repo writes limit and page into the map it gets, and the
        // collection is a map key.
        modAppRepo.getPostsCollection(HashMap(collection.params.orEmpty()), page)
            .compose(applyScheduleSingle())
            .doFinally { tabsLoadMore.value = false }
            .subscribe({ response ->
                val value = subTabToPost.value ?: HashMap()
                value[collection] = value[collection].orEmpty() + response.posts.orEmpty()
                subTabToPost.value = value
                subTabPage[collection] = (response.page ?: page) + 1
            }, ::handleError)
            .add(this)
    }
}
