/*
 * Loads a category's details, then one post list for each of its layer-one collections, and
 * exposes both to the category screen as LiveData. getCategoryDetails starts the chain, and its
 * success calls getPosts, which fills collectionToPost one collection at a time as each request
 * returns. Failures at either step go to the base handleError.
 */
package com.sellerel.ui.category

import androidx.lifecycle.MutableLiveData
import com.sellerel.data.models.Collection
import com.sellerel.data.models.Post
import com.sellerel.data.models.response.CategoryDetailsResponse
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle

class CategoryViewModel(
    errorHandler: ErrorHandler,
    private val modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler) {

    val categoryDetailsResponse = MutableLiveData<CategoryDetailsResponse>()

    val collectionToPost = MutableLiveData<HashMap<Collection, List<Post>>>()

    val subTab = MutableLiveData<List<Collection>>()

    /**
     * When the map already has entries and forceReload is false, this returns at once, so posts
     * are fetched only on the first load or a forced reload.
     */
    private fun getPosts(category: CategoryDetailsResponse, forceReload: Boolean = false) {
        if ((collectionToPost.value ?: HashMap()).isNotEmpty() && !forceReload) {
            return
        }
        val layer1Collections = category.layer1Collections
        val map = collectionToPost.value ?: HashMap()
        // Seeds each collection with an empty list so every key exists before any response
        // arrives. Set here, so that each response adds to this map rather than posting a new one
        // over the last.
        layer1Collections.forEach { map[it] = emptyList() }
        collectionToPost.value = map
        layer1Collections.forEachIndexed { index, collection ->
            modAppRepo.getPosts(collection.params ?: emptyMap())
                // Only the first request drives the loading state
                .compose(if (index == 0) applyScheduleSingle(loading) else applyScheduleSingle())
                .subscribe({
                    // Reads the shared map again and writes into it in place, then posts that same
                    // map. Observers see every seeded key, and collections still loading keep
                    // their empty list.
                    val value = collectionToPost.value ?: HashMap()
                    value[collection] = it
                    collectionToPost.postValue(value)
                    // The same tab list is posted again on every response, not once per load.
                    subTab.postValue(category.layer1Tabs?.innerCollection ?: emptyList())
                }, {
                    handleError(it)
                })
                .add(this)
        }
    }

    /**
     * A forced reload skips the loading state and passes forceReload on, so getPosts fetches again
     * even when posts are already loaded.
     */
    fun getCategoryDetails(categoryId: Long, forceReload: Boolean = false) {
        modAppRepo.getCategory(categoryId)
            .compose(if (forceReload) applyScheduleSingle() else applyScheduleSingle(loading))
            .subscribe({
                categoryDetailsResponse.postValue(it)
                getPosts(it, forceReload)
            }, {
                handleError(it)
            })
            .add(this)
    }
}
