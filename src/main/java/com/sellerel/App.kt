/*
 * Starts dependency injection when the process starts and declares every shared object the screens
 * use. onCreate starts Koin with appModule before DownloadManager.restore runs, because restore
 * takes its first argument from Koin's get(). appModule keeps one Retrofit-built ModAppService,
 * one Pref, one ErrorHandler and one ModAppRepo for the whole app. It also has a view model
 * definition for each screen, built from two get() calls.
 */
package com.sellerel

import android.app.Application
import com.downloader.PRDownloader
import com.sellerel.data.local.Pref
import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.service.ModAppService
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.category.CategoryViewModel
import com.sellerel.ui.collection.CollectionViewModel
import com.sellerel.ui.common.banner.BannerViewModel
import com.sellerel.ui.download.DownloadViewModel
import com.sellerel.ui.home.HomeViewModel
import com.sellerel.ui.home.fragments.CategoryDetailsViewModel
import com.sellerel.ui.post.PostViewModel
import com.sellerel.ui.search.SearchViewModel
import com.sellerel.utils.DownloadManager
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        PRDownloader.initialize(this)
        DownloadManager.restore(get(), this)
    }
}

val appModule = module {
    single {
        // The base URL comes from a string resource. The RxJava2 call adapter lets the service
        // methods return Single, and Gson turns each JSON body into the declared BaseResponse
        // type.
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.api_base_url))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ModAppService::class.java)
    }
    single { Pref(androidContext()) }
    single { ErrorHandler(androidContext()) }
    // Both arguments are resolved by type from the single definitions above, so the order of the
    // definitions in the module does not matter.
    single { ModAppRepo(get(), get()) }
    // Each get() is resolved by the type of the constructor parameter, so argument order can
    // differ between view models without harm; BannerViewModel, for example, takes ErrorHandler
    // first.
    viewModel { HomeViewModel(get(), get()) }
    viewModel { CategoryViewModel(get(), get()) }
    viewModel { CollectionViewModel(get(), get()) }
    viewModel { PostViewModel(get(), get()) }
    viewModel { SearchViewModel(get(), get()) }
    viewModel { DownloadViewModel(get(), get()) }
    viewModel { BannerViewModel(get(), get()) }
    viewModel { CategoryDetailsViewModel(get(), get()) }
}
