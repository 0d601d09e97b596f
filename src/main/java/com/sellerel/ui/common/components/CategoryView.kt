/*
 * Shows one category label whose text, text color and background opacity follow a selected flag,
 * and passes clicks to a callback. Callers set the title, flag and listener, then call bind to
 * apply them to the inflated layout.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.sellerel.R
import com.sellerel.databinding.ItemCategoryBinding

class CategoryView@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemCategoryBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind() {
        binding.tvCategoryTitle.apply {
            text = categoryTitle
            val color = ContextCompat.getColor(
                context,
                if (isCategorySelected) R.color.selectedCategory else R.color.unselectedCategory
            )
            setTextColor(color)
            // Alpha 255 shows the label background fully when selected; 0 makes it invisible.
            background.alpha = if (isCategorySelected) 255 else 0
        }
        // The lambda reads the listener only at click time, so a later replacement works without
        // rebinding, and a null listener makes clicks do nothing.
        setOnClickListener { categorySelectedListener?.invoke() }
    }

    var categorySelectedListener: (() -> Unit)? = null
    var isCategorySelected = false
    var categoryTitle = ""

    companion object {
        const val ID = "CategoryView"
    }
}
