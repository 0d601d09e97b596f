package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * An empty 20dp gap between list items. The model gives it full width and wrap-content height,
 * which a scrolling list measures as this minimum height.
 */
class Spacing20View @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : View(context, attributeSet, styleDef) {

    init {
        minimumHeight = (20 * resources.displayMetrics.density).toInt()
    }

    companion object {
        const val ID = "Spacing20View"
    }
}
