/*
 * bind() puts tabTitle on the text view, drives both its selected state and its colour from
 * tabSelected, and makes the whole tab clickable, passing taps on to onTabSelected.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.sellerel.R
import com.sellerel.databinding.ItemTabBinding

/**
 * One tab: its title, coloured by whether it is selected. Setting the properties changes nothing
 * on screen until bind() is called.
 */
class TabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemTabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Non-null, with an empty default, so bind() needs no null handling for the title.
     */
    var tabTitle = ""
    var tabSelected = false
    var onTabSelected: (() -> Unit)? = null

    fun bind() {
        binding.tvTabTitle.text = tabTitle
        binding.tvTabTitle.isSelected = tabSelected
        binding.tvTabTitle.setTextColor(
            ContextCompat.getColor(
                context,
                if (tabSelected) R.color.indicatorSelected else R.color.unselectedCategory
            )
        )
        // The lambda reads onTabSelected at tap time, so a callback set after binding still
        // applies, and a null callback makes the tap do nothing.
        setOnClickListener { onTabSelected?.invoke() }
    }

    companion object {
        const val ID = "TabView"
    }
}
