/*
 * Parcelable holder of an optional thumbnail and image string, both null by default.
 */
package com.sellerel.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Images(
    val thumbnail: String? = null,
    val image: String? = null
) : Parcelable
