/*
 * Shows one saved search keyword with a remove button; the owner sets keyword and the two
 * callbacks, then calls bind to apply them.
 */
package com.sellerel.ui.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sellerel.databinding.ItemHistoryBinding

class HistoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var keyword: String? = null
    var onKeywordSelected : (() -> Unit)? = null
    var onDelete : (() -> Unit)? = null

    private val binding = ItemHistoryBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The fields are read only here, so later changes need another bind; a null keyword shows
     * blank.
     */
    fun bind() {
        binding.tvKeyword.text = keyword ?: ""
        binding.ivRemove.setOnClickListener {
            onDelete?.invoke()
        }
        binding.clRoot.setOnClickListener {
            onKeywordSelected?.invoke()
        }
    }

    companion object {
        const val ID = "HistoryItemView"
    }
}
