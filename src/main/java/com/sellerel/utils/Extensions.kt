package com.sellerel.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.airbnb.deeplinkdispatch.DeepLink
import com.bumptech.glide.Glide
import com.sellerel.ui.base.BaseViewModel
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

fun Disposable.add(viewModel: BaseViewModel) {
    viewModel.add(this)
}

/**
 * Runs the request on the IO threads and delivers on the main thread; loading, when given, is true
 * while the request runs.
 */
fun <T> applyScheduleSingle(loading: MutableLiveData<LoadingState>? = null): SingleTransformer<T, T> =
    SingleTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading?.postValue(LoadingState(true)) }
            .doFinally { loading?.postValue(LoadingState(false)) }
    }

/**
 * lightIcons gives white status bar icons, for a dark header behind them; false gives dark icons.
 */
fun changeStatusBarIconColor(activity: Activity, lightIcons: Boolean) {
    val decorView = activity.window.decorView
    decorView.systemUiVisibility = if (lightIcons) {
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    } else {
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * placeholderRes shows while loading, and errorImage (or the placeholder) when the url fails or is
 * empty.
 */
fun ImageView.loadImage(url: String?, placeholderRes: Int? = null, errorImage: Int? = null) {
    var request = Glide.with(this).load(url)
    placeholderRes?.let { request = request.placeholder(it) }
    (errorImage ?: placeholderRes)?.let { request = request.error(it) }
    request.into(this)
}

/**
 * The installer for a downloaded .apk in the cache, shared through the app's FileProvider.
 */
fun getInstallIntent(downloadManagementModel: DownloadManagementModel, context: Context): Intent =
    Intent(Intent.ACTION_VIEW).apply {
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            File(downloadManagementModel.savedFile)
        )
        setDataAndType(uri, "application/vnd.android.package-archive")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

/**
 * True for an intent that DeepLinkDispatch delivered; its query parameters are string extras.
 */
fun isDeepLink(intent: Intent): Boolean = intent.getBooleanExtra(DeepLink.IS_DEEP_LINK, false)

fun View.hideKeyBoard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboardDelay(delay: Long) {
    postDelayed({
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delay)
}
