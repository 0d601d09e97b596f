package com.sellerel.ui.search.components

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.sellerel.R
import com.sellerel.ui.common.FlexibleFlexBoxLayoutManager

class HotSearchCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int=0
) : Carousel(context,attrs,defStyle) {

    companion object {
        const val ID = "HotSearchCarousel"
    }

    private var itemDecoration: FlexboxItemDecoration? = null

    /**
     * Whatever decoration is passed in, one cached flex divider is used instead. It is built once
     * and added only while the carousel has none, since every bind passes its spacing in again.
     */
    override fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        if (itemDecoration == null) {
            itemDecoration = FlexboxItemDecoration(context).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.flex_divider))
                setOrientation(FlexboxItemDecoration.HORIZONTAL)
            }
        }
        if (itemDecorationCount == 0) super.addItemDecoration(itemDecoration!!)
    }

    /**
     * A Flexbox row layout lets keywords wrap onto new lines instead of scrolling sideways.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return FlexibleFlexBoxLayoutManager(context, FlexDirection.ROW)
    }
}
