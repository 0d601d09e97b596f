/*
 * Fetches home data from the repository, publishes the result through a LiveData for observers,
 * and sends any failure to the base class error handler.
 */
package com.sellerel.ui.home

import androidx.lifecycle.MutableLiveData
import com.sellerel.data.models.HomeData
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel
import com.sellerel.utils.add
import com.sellerel.utils.applyScheduleSingle

class HomeViewModel(
    errorHandler: ErrorHandler,
    private val modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler) {

    val homeData = MutableLiveData<HomeData>()

    /**
     * Passing false picks the transformer without the loading argument, for refreshes that should
     * not show the loading state.
     */
    fun getHomeData(showLoading: Boolean = true) {
        modAppRepo.getHomeData()
            .compose(if (showLoading) applyScheduleSingle(loading) else applyScheduleSingle())
            .subscribe(
                homeData::setValue,
                ::handleError
            ).add(this)
    }

}
