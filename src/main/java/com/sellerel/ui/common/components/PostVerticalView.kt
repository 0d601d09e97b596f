/*
 * bind() copies the three nullable fields into an inflated layout, loading the image with a
 * placeholder drawable and turning missing text into empty strings; ID is a fixed key string for
 * this view.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.sellerel.R
import com.sellerel.databinding.ItemPostVerticalBinding
import com.sellerel.utils.loadImage

/**
 * A post grid cell: image above title and description. Setting the properties changes nothing
 * on screen until bind() is called.
 */
class PostVerticalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemPostVerticalBinding.inflate(LayoutInflater.from(context), this, true)

    var imageUrl: String? = null
    var title: String? = null
    var description: String? = null

    fun bind() {
        binding.ivImage.loadImage(imageUrl, R.drawable.ic_placeholder)
        // Empty rather than skipped, so a reused view never shows the previous post's text.
        binding.tvTitle.text = title ?: ""
        binding.tvDescription.text = description ?: ""
    }

    companion object {
        const val ID = "PostVerticalView"
    }
}
