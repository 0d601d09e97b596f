package com.sellerel.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * params are the query that lists the collection's posts. A collection with innerCollection holds
 * sub-tabs, one collection each; order sorts those tabs.
 */
@Parcelize
data class Collection(
    val title: String? = null,
    val banner: String? = null,
    val order: Int? = null,
    val params: HashMap<String, String>? = null,
    val innerCollection: List<Collection>? = null,
    var index: Int = 0
) : Parcelable
