/*
 * Inflates the ad banner layout into this ConstraintLayout and gives the view equal top and bottom
 * padding from the dp16 dimension, with no horizontal padding; the bound layout is kept but
 * nothing is written into it.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.sellerel.R
import com.sellerel.databinding.ItemAdBannerBinding

class AdBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemAdBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind() {

    }

    init {
        // getDimension returns pixels as a float, and toInt drops any fraction.
        setPadding(
            0,
            context.resources.getDimension(R.dimen.dp16).toInt(),
            0,
            context.resources.getDimension(R.dimen.dp16).toInt(),
        )
    }
    companion object {
        const val ID = "AdBannerView"
    }
}
