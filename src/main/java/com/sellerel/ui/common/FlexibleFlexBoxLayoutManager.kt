/*
 * Sets up a flexbox layout manager that defaults to row direction with wrapping. It turns any
 * layout params it is given into FlexboxLayoutManager.LayoutParams.
 */
package com.sellerel.ui.common

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class FlexibleFlexBoxLayoutManager @JvmOverloads constructor(
    context: Context,
    flexDirection: Int = FlexDirection.ROW,
    flexWrap: Int = FlexWrap.WRAP
) : FlexboxLayoutManager(context, flexDirection, flexWrap) {
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        // Each branch smart-casts lp, so the copy constructor that matches its type is chosen at
        // compile time.
        return when (lp) {
            is RecyclerView.LayoutParams -> {
                FlexboxLayoutManager.LayoutParams(lp)
            }
            is ViewGroup.MarginLayoutParams -> {
                FlexboxLayoutManager.LayoutParams(lp)
            }
            else -> {
                FlexboxLayoutManager.LayoutParams(lp)
            }
        }
    }
}
