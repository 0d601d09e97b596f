/*
 * Shows one hot-search keyword that reacts to taps; the owner sets keyword and onKeywordSelected,
 * then calls bind.
 */
package com.sellerel.ui.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sellerel.databinding.ItemHotSearchBinding

class HotSearchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var keyword: String? = null
    var onKeywordSelected : (() -> Unit)? = null

    private val binding = ItemHotSearchBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind() {
        binding.tvKeyword.text = keyword ?: ""
        // The click listener is set on this whole view, not on an inner child, and a null keyword
        // shows as blank.
        setOnClickListener {
            onKeywordSelected?.invoke()
        }
    }

    companion object {
        const val ID = "HotSearchItemView"
    }
}
