package com.sellerel.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A home tab: its collections, and the exclusive collections that open a category each.
 */
@Parcelize
data class Category(
    val title: String? = null,
    val collection: List<Collection>? = null,
    var isSelected: Boolean = false,
    var index: Int = 0,
    val exclusiveCollections: List<ExclusiveCollection>? = null
) : Parcelable
