package com.sellerel.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A home slider: id is the post it opens.
 */
@Parcelize
data class Banner(
    val id: Long? = null,
    val title: String? = null,
    val category: String? = null,
    val thumbnail: String? = null,
    val banner: String? = null
) : Parcelable
