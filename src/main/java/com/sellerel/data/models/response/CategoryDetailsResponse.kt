package com.sellerel.data.models.response

import com.google.gson.annotations.SerializedName
import com.sellerel.data.models.Collection

/**
 * The layer-1 collections are those that list posts; the one with innerCollection holds the
 * sub-tabs.
 */
data class CategoryDetailsResponse(
    @SerializedName("category") val categoryDetails: CategoryDetails? = null,
    val collections: List<Collection>? = null
) {
    val layer1Collections: List<Collection>
        get() = collections.orEmpty().filter { it.innerCollection.isNullOrEmpty() }

    val layer1Tabs: Collection?
        get() = collections?.firstOrNull { !it.innerCollection.isNullOrEmpty() }
}

data class CategoryDetails(
    val id: Long? = null,
    val name: String? = null,
    val banner: String? = null
)
