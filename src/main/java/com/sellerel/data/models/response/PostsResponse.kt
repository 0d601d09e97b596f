package com.sellerel.data.models.response

import com.sellerel.data.models.Post

/**
 * page is the page that was served.
 */
data class PostsResponse(
    val posts: List<Post>? = null,
    val page: Long? = null
)
