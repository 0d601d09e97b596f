package com.sellerel.ui.post.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import com.sellerel.databinding.ItemPostInfoBinding

/**
 * The content of the selected post tab. The text may hold simple HTML, which is rendered; plain
 * text shows as is. Setting info changes nothing on screen until bind() is called.
 */
class PostInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemPostInfoBinding.inflate(LayoutInflater.from(context), this, true)

    var info: String? = null

    fun bind() {
        binding.tvInfo.text = HtmlCompat.fromHtml(info ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        const val ID = "PostInfoView"
    }
}
