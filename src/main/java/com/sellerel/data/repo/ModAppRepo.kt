/*
 * Wraps a remote service and local preferences as the app's data layer. Network calls return
 * RxJava Singles whose responses are unwrapped from their data field, and categories and
 * collections get their list positions stamped on. Search history and download records are read
 * and written through Pref. Download saves that only report progress are throttled by the shared
 * lastUpdateDownloadModels timestamp.
 */
package com.sellerel.data.repo

import com.sellerel.data.local.Pref
import com.sellerel.data.models.HomeData
import com.sellerel.data.models.LatestVersion
import com.sellerel.data.models.Post
import com.sellerel.data.models.response.CategoryDetailsResponse
import com.sellerel.data.models.response.PostsResponse
import com.sellerel.data.service.ModAppService
import com.sellerel.utils.DownloadManagementModel
import io.reactivex.Single

class ModAppRepo(private val service: ModAppService, private val pref: Pref) {
    fun getLatestVersion(): Single<LatestVersion> =
        service.getLatestVersion().map { it.data }

    /**
     * For each category, every collection gets its position and each inner collection its position
     * within its parent, so the third inner item of the second collection ends up with indexes 1
     * and 2.
     */
    fun getHomeData(): Single<HomeData> = service.getHomeData().map {
        it.data?.apply {
            categories?.forEach { c ->
                c.collection?.forEachIndexed { i, collection ->
                    collection.index = i
                    collection.innerCollection?.forEachIndexed { j, inner ->
                        inner.index = j
                    }
                }
            }
        }
    }

    fun getCategories(params: Map<String, String>) =
        service.getCategories(params).map {
            // Null data or null categories yields an empty list rather than an error.
            it.data?.categories?.also { l ->
                l.forEachIndexed { i, category ->
                    category.index = i
                }
            } ?: emptyList()
        }

    fun getCategory(id: Long): Single<CategoryDetailsResponse> =
        service.getCategory(id).map { it.data?.apply {
            collections?.forEachIndexed { i, collection ->
                collection.index = i
                collection.innerCollection?.forEachIndexed { j, inner ->
                    inner.index = j
                }
            }
        } }

    fun getPostsCollection(params: Map<String, String>, page: Long): Single<PostsResponse> {
        // params must be a HashMap; the limit of 30 and the page number are written into the
        // caller's own map, which is then sent.
        val _params = params as HashMap<String, String>
        _params[PARAMS_LIMIT] = "30"
        _params[PARAMS_PAGE] = page.toString()
        return service.getPosts(params).map { it.data }
    }

    fun getPosts(params: Map<String, String>, noLimit: Boolean = false): Single<List<Post>> {
        val _params = params as HashMap<String, String>
        if (noLimit) {
            // An empty limit requests every post
            _params[PARAMS_LIMIT] = ""
        }
        return service.getPosts(_params.toMap()).map { it.data?.posts ?: emptyList() }
    }

    fun getPostDetails(id: Long) = service.getPost(id).map { it.data }
    fun getPostRecommendation(id: Long) = service.getPostRecommendation(id).map { it.data }
    fun search(keyword: String) =
        service.search(keyword).map { it.data ?: emptyList() }
    fun getHotSearch() =
        service.getHotSearch().map { (it.data ?: emptyList()).take(HOT_SEARCH_MAX) }
    fun saveSearchHistory(keyword: String) {
        pref.saveSearchHistory(keyword)
    }
    fun getSearchHistory(): List<String> =
        pref.getSearchHistory().reversed().take(SEARCH_HISTORY_MAX)
    fun removeSearchKeyword(keyword: String) {
        pref.removeSearchKeyword(keyword)
    }
    fun clearSearchKeyword() {
        pref.removeAllSearchKeyword()
    }
    fun saveDownloadModels(models: List<DownloadManagementModel>, isUpdateProgress: Boolean) {
        // A progress save within 1000 ms of the previous save is dropped, while a save with
        // isUpdateProgress false always goes through and restarts the timer.
        if (System.currentTimeMillis() - lastUpdateDownloadModels < NOTIFICATION_TIME_INTERVAL && isUpdateProgress) {
            return
        }
        lastUpdateDownloadModels = System.currentTimeMillis()
        pref.saveDownloadInfo(models)
    }
    fun getDownloadModels() = pref.restoreDownloadInfo()

    companion object {
        private const val PARAMS_LIMIT = "limit"
        private const val PARAMS_PAGE = "page"
        private const val HOT_SEARCH_MAX = 10
        private const val SEARCH_HISTORY_MAX = 15
        private const val NOTIFICATION_TIME_INTERVAL = 1000
    }

    /**
     * Epoch milliseconds of the last download save; starting at zero means the first progress save
     * is never dropped.
     */
    private var lastUpdateDownloadModels = 0L
}
