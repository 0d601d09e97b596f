/*
 * Fetches a post's details and its recommendations from the repository and publishes each result
 * to LiveData that the screen observes. Errors go to handleError, and each subscription is passed
 * to add(this).
 */
package com.sellerel.ui.post

import androidx.lifecycle.MutableLiveData
import com.sellerel.data.models.Post
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle

class PostViewModel(
    errorHandler: ErrorHandler,
    private val repo: ModAppRepo
) : BaseViewModel(repo, errorHandler) {

    val post = MutableLiveData<Post>()
    val postRecommendation = MutableLiveData<List<Post>>()

    fun getPostDetails(id: Long, showLoading: Boolean = true) {
        repo.getPostDetails(id)
            .compose(if (showLoading) applyScheduleSingle(loading) else applyScheduleSingle())
            .subscribe({
                // Stamps every download entry with the post's name and its version's version, so
                // each entry carries both on its own.
                it.versionDownload?.forEach { v ->
                    v.downloads?.forEach { d ->
                        d.downloadName = it.name
                        d.downloadVersion = v.version
                    }
                }
                // postValue is used, so the result may be delivered from a background thread.
                post.postValue(it)
            }, { handleError(it) })
            .add(this)
    }

    fun getPostRecommendation(id: Long, showLoading: Boolean = true) {
        repo.getPostRecommendation(id)
            .compose(if (showLoading) applyScheduleSingle(loading) else applyScheduleSingle())
            .subscribe({
                postRecommendation.postValue(it)
            }, { handleError(it) })
            .add(this)
    }

}
