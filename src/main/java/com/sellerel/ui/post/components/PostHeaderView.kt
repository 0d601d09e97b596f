package com.sellerel.ui.post.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.sellerel.R
import com.sellerel.data.models.Post
import com.sellerel.databinding.ItemPostHeaderBinding
import com.sellerel.utils.loadImage

/**
 * The top of a post page: image, name, mod info and a link to the store page. Setting the
 * properties changes nothing on screen until bind() is called.
 */
class PostHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemPostHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    var post: Post? = null
    var openGPlayListener: (() -> Unit)? = null

    fun bind() {
        binding.ivImage.loadImage(post?.images?.image, R.drawable.ic_placeholder)
        binding.tvName.text = post?.name ?: ""
        binding.tvModInfo.text = post?.modInfo ?: ""
        // The store link opens originalDownloadUrl, so it is hidden when there is none.
        binding.tvGooglePlay.isVisible = !post?.originalDownloadUrl.isNullOrEmpty()
        binding.tvGooglePlay.setOnClickListener { openGPlayListener?.invoke() }
    }

    companion object {
        const val ID = "PostHeaderView"
    }
}
