/*
 * Inflates the download button layout into this ConstraintLayout once at construction; the binding
 * is not kept, so nothing about the button changes afterwards.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.sellerel.databinding.ItemDownloadButtonBinding

class DownloadButtonView@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    init {
        ItemDownloadButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }
    companion object {
        const val ID = "DownloadButtonView"
    }
}
