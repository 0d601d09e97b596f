/*
 * Holds the state that every screen's view model shares: one-shot error and version streams, a
 * loading state, and the Rx subscriptions to drop when the view model is cleared. Subclasses
 * register subscriptions through add and pass failures to handleError, which BaseActivity's
 * observers turn into a toast or a network error dialog.
 */
package com.sellerel.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sellerel.data.models.LatestVersion
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.utils.LoadingState
import com.sellerel.utils.SingleLiveData
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel(
    private val repo: ModAppRepo,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    /**
     * Every subscription passed to add is disposed here in onCleared, so no result arrives after
     * the view model is gone.
     */
    private val compositeDisposable = CompositeDisposable()

    val errorMessage: SingleLiveData<String> = SingleLiveData()

    val networkError: SingleLiveData<String> = SingleLiveData()

    val loading = MutableLiveData<LoadingState>()

    val latestVersion = SingleLiveData<LatestVersion>()

    fun add(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun checkLatestVersion() {
        repo.getLatestVersion()
            .compose(applyScheduleSingle())
            .subscribe({ version ->
                if (version != null) {
                    // Post only a new version, or any version that forces the update
                    if (latestVersion.value?.latestVersion != version.latestVersion || version.forceUpdate == true) {
                        latestVersion.postValue(version)
                    }
                }
            }, {})
            .add(this)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * Network and data errors both go to networkError, which shows the retry dialog; any other
     * error becomes a toast through errorMessage.
     */
    open fun handleError(throwable: Throwable) {
        val error = errorHandler.parseError(throwable)
        if (!error.isNetworkError() && !error.isDataError()) {
            // Setting value rather than calling postValue means this must run on the main thread.
            errorMessage.value = error.provideErrorMessage()
        } else {
            networkError.value = error.provideErrorMessage()
        }
    }
}
