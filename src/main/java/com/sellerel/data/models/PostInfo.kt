package com.sellerel.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One info tab of a post: its title and its content. isSelected is kept by PostController.
 */
@Parcelize
data class PostInfo(
    val title: String? = null,
    val content: String? = null,
    var isSelected: Boolean = false
) : Parcelable
