/*
 * Inflates the load-more indicator layout into this ConstraintLayout once at construction; it
 * keeps no binding or state and has no bind method, so it never changes after creation.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.sellerel.databinding.ItemLoadMoreIndicatorBinding

class LoadMoreIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    init {
        ItemLoadMoreIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    companion object {
        const val ID = "LoadMoreIndicatorView"
    }
}
