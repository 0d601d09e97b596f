/*
 * Fixed view whose whole content is its inflated layout, attached to itself once at construction;
 * it takes no data or callbacks.
 */
package com.sellerel.ui.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sellerel.databinding.ItemSearchEmptyBinding

class SearchEmptyItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The binding isn't stored, since nothing here changes after inflation.
     */
    init {
        ItemSearchEmptyBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    companion object {
        const val ID = "SearchEmptyItem"
    }
}
