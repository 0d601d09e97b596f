package com.sellerel.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isExpand is a constructor property, so copy() keeps whether the version is shown expanded.
 */
@Parcelize
data class Version(
    val version: String? = null,
    @SerializedName("version_note") val versionNote: String? = null,
    val downloads: List<Download>? = null,
    var isExpand: Boolean = false
) : Parcelable
