/*
 * Gson maps snake_case keys onto these camelCase fields; each is nullable, so a missing key stays
 * null.
 */
package com.sellerel.data.models

import com.google.gson.annotations.SerializedName

data class LatestVersion (
    @SerializedName("latest_version") val latestVersion : String? = null,
    @SerializedName("force_update") val forceUpdate : Boolean? = null,
    @SerializedName("download_url") val downloadUrl : String? = null
)
