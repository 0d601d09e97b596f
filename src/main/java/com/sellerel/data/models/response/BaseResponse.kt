package com.sellerel.data.models.response

/**
 * Every answer of the API wraps its payload in data. Gson leaves it null when the key is missing,
 * and a null from map makes RxJava report an error.
 */
data class BaseResponse<T>(val data: T)
