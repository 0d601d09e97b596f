/*
 * Runs post searches for typed keywords and keeps a saved search history and a hot-search list,
 * each posted to LiveData for the screen. Keywords from search pass a 300 ms debounce and a repeat
 * filter before doSearch runs. Each non-empty query also feeds a second stream that saves it to
 * history after 3 s with no newer query, and history is read again after every save, removal or
 * clear.
 */
package com.sellerel.ui.search

import androidx.lifecycle.MutableLiveData
import com.sellerel.data.models.Post
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel
import com.sellerel.utils.LoadingState
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SearchViewModel(
    errorHandler: ErrorHandler,
    private val modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler) {

    private val publishSubject = PublishSubject.create<String>()
    private val historyCandidateSubject = PublishSubject.create<String>()
    private var searchDisposable: Disposable? = null

    val searching = MutableLiveData<LoadingState>()
    val posts = MutableLiveData<List<Post>>()
    val searchHistory = MutableLiveData<List<String>>()
    val hotSearch = MutableLiveData<List<String>>()

    init {
        // A settled keyword equal to the last one searched is skipped: if "ab" was searched, then
        // typing "abc" and going back to "ab" within 300 ms runs no new search.
        publishSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribe(::doSearch)
        historyCandidateSubject
            .debounce(3000, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribe {
                modAppRepo.saveSearchHistory(it)
                searchHistory.postValue(modAppRepo.getSearchHistory())
            }
        searchHistory.postValue(modAppRepo.getSearchHistory())
    }

    private fun doSearch(query: String) {
        // Debounced values arrive off the main thread, hence postValue throughout; an empty
        // keyword clears the results to null and ends the loading state.
        if (query.isEmpty()) {
            posts.postValue(null)
            onCleared()
            searching.postValue(LoadingState(isLoading = false))
            return
        }

        historyCandidateSubject.onNext(query) // Save in history

        // A search still running is dropped, so that its late answer can't replace this one's.
        searchDisposable?.dispose()
        // A null result is posted as an empty list, so a null in posts only ever means a cleared
        // search.
        modAppRepo.search(query)
            .compose(applyScheduleSingle(searching))
            .subscribe(
                { posts.postValue(it ?: emptyList()) },
                ::handleError
            ).also { searchDisposable = it }.add(this)
    }

    fun clearSearchKeyword() {
        modAppRepo.clearSearchKeyword()
        searchHistory.postValue(modAppRepo.getSearchHistory())
    }

    fun getHotSearch() {
        modAppRepo.getHotSearch()
            .compose(applyScheduleSingle())
            .subscribe({
                hotSearch.postValue(it)
            }, ::handleError)
            .add(this)
    }

    fun removeSearchKeyword(keyword: String) {
        modAppRepo.removeSearchKeyword(keyword)
        searchHistory.postValue(modAppRepo.getSearchHistory())
    }

    fun search(keyword: String) {
        publishSubject.onNext(keyword)
    }
}
