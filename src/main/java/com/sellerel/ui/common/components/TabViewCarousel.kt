package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet

import com.airbnb.epoxy.Carousel

/**
 * A horizontal row of tabs. Epoxy's default carousel behaviour is used unchanged.
 */
class TabViewCarousel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : Carousel(context, attributeSet, styleDef) {

    companion object {
        const val ID = "TabViewCarousel"
    }
}
