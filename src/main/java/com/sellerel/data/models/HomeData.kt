/*
 * Gson model mapping the JSON keys sliders and tabs onto banners and categories.
 */
package com.sellerel.data.models

import com.google.gson.annotations.SerializedName

data class HomeData(
    @SerializedName("sliders") val banners: List<Banner>?=null,
    @SerializedName("tabs") val categories: List<Category>? = null
)
