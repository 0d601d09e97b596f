/*
 * An Epoxy Carousel that stays out of nested scrolling and can switch to a grid with a chosen
 * number of spans.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.epoxy.Carousel

class PostCarousel@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : Carousel(context, attributeSet, styleDef) {

    init {
        isNestedScrollingEnabled = false
    }

    @JvmOverloads
    fun createLayoutManager(spanCount: Int = 3) {
        layoutManager = GridLayoutManager(context, spanCount)
    }

    companion object {
        const val ID = "PostCarousel"
    }
}
