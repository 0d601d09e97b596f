/*
 * A header row that inflates its layout into itself and shows a title plus an optional action
 * label. Callers set the public properties first and then call bind, because assigning them does
 * not redraw anything.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.sellerel.R
import com.sellerel.databinding.ItemTitleBinding

class TitleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private lateinit var binding: ItemTitleBinding

    var title: String? = ""
    var enableShowAll: Boolean = false
    var isClearAll = false
    var showAllClicked: (() -> Unit)? = null

    init {
        binding = ItemTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Copies the current property values into the views, with a null title shown as empty text.
     * The click lambda reads showAllClicked at tap time, so reassigning it later works even
     * without another bind.
     */
    fun bind() {
        binding.tvTitle.text = title ?: ""
        binding.tvShowAll.setOnClickListener {
            showAllClicked?.invoke()
        }
        binding.tvShowAll.isVisible = enableShowAll
        // The same label acts as either a clear-all or a show-all action. Only its text and color
        // change, and a tap still goes to showAllClicked.
        if (isClearAll) {
            binding.tvShowAll.text = context.getText(R.string.clear_all)
            binding.tvShowAll.setTextColor(
                ContextCompat.getColor(context, R.color.clearAll)
            )
        } else {
            binding.tvShowAll.text = context.getText(R.string.show_all)
            binding.tvShowAll.setTextColor(ContextCompat.getColor(context, R.color.showAll))
        }
    }

    companion object {
        const val ID = "TitleView"
    }
}
