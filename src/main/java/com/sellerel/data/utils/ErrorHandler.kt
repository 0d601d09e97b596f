package com.sellerel.data.utils

import android.content.Context
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.sellerel.R
import java.io.IOException

/**
 * Sorts a failed request: no connection or a timeout is a network error, a missing or unreadable
 * payload a data error, anything else (an HTTP error status, say) keeps its own message.
 */
class ErrorHandler(private val context: Context) {

    fun parseError(throwable: Throwable): AppError = when (throwable) {
        is NullPointerException, is JsonParseException, is MalformedJsonException ->
            AppError(AppError.Kind.DATA, context.getString(R.string.error_data))
        is IOException -> AppError(AppError.Kind.NETWORK, context.getString(R.string.error_network))
        else -> AppError(AppError.Kind.OTHER, throwable.message ?: context.getString(R.string.error_unknown))
    }
}

class AppError(private val kind: Kind, private val message: String) {

    enum class Kind { NETWORK, DATA, OTHER }

    fun isNetworkError() = kind == Kind.NETWORK

    fun isDataError() = kind == Kind.DATA

    fun provideErrorMessage() = message
}
