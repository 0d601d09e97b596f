/*
 * Loads a collection's posts page by page and collects them into posts, while loadMoreState
 * reports whether the latest page had any items. getPosts requests the current page and, on
 * success, either appends the results or replaces the list on reload, then advances page from the
 * response. loadMore lets each last-visible index trigger only one request, and a reload resets
 * both page and that index cache. Only a plain first load drives the shared loading indicator.
 */
package com.sellerel.ui.collection

import androidx.lifecycle.MutableLiveData
import com.sellerel.data.models.Collection
import com.sellerel.data.models.Post
import com.sellerel.data.models.response.PostsResponse
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel
import com.sellerel.utils.LoadingState
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle

class CollectionViewModel(
    errorHandler: ErrorHandler,
    private val modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler) {

    val posts = MutableLiveData<List<Post>>()
    val loadMoreState = MutableLiveData<LoadingState>()

    private var page = 1L
    /**
     * Holds the last-visible indices that have already triggered a page request.
     */
    private val lastVisibleCached = arrayListOf<Int>()

    fun getPosts(
        collection: Collection,
        isLoadMore: Boolean = false,
        isReload: Boolean = false
    ) {
        if (isReload) {
            page = 1L
            lastVisibleCached.clear()
        }

        modAppRepo.getPostsCollection(collection.params.orEmpty(), page)
            .compose(
                if (!isLoadMore && !isReload) applyScheduleSingle(loading) else applyScheduleSingle()
            ).subscribe(
                { response: PostsResponse ->
                    val newPosts = response.posts.orEmpty()
                    // Copies the current list so that the posted value is a new list object.
                    val curPosts = ArrayList(posts.value.orEmpty())
                    if (!isReload) {
                        curPosts += newPosts
                    } else {
                        curPosts.clear()
                        curPosts += newPosts
                    }
                    posts.postValue(curPosts)
                    // If the response reports page 3, the next request asks for 4, and a missing
                    // page number gives 2.
                    page = (response.page ?: 1) + 1
                    // An empty page reports false, which marks the end of the list.
                    loadMoreState.postValue(LoadingState(newPosts.isNotEmpty()))
                },
                {
                    handleError(it)
                }
            )
            .add(this)
    }

    fun loadMore(lastVisibleIndex: Int, collection: Collection) {
        // Each last-visible index triggers at most one page load
        if (!lastVisibleCached.contains(lastVisibleIndex)) {
            lastVisibleCached += lastVisibleIndex
            getPosts(collection, true)
        }
    }
}
