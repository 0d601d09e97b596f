package com.sellerel.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * id is the category that the exclusive collection opens.
 */
@Parcelize
data class ExclusiveCollection(
    val id: Long? = null,
    val title: String? = null,
    val banner: String? = null
) : Parcelable
