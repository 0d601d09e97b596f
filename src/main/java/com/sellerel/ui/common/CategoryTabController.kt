/*
 * Shows a row of category tabs. Selection lives in each Category's isSelected flag, which is set
 * by matching titles. A tap updates the flags, rebuilds the models and notifies the listener.
 * selectCategoryByIndex changes the selection without notifying the listener.
 */
package com.sellerel.ui.common

import com.airbnb.epoxy.EpoxyController
import com.sellerel.data.models.Category
import com.sellerel.ui.common.components.CategoryViewModel_

class CategoryTabController(private val listener: Listener) : EpoxyController() {

    var categories: List<Category> = listOf()
        set(value) {
            field = value
            requestModelBuild()
        }

    private fun selectCategory(category: Category) {
        categories.forEach {
            // Categories that share a title all become selected together.
            it.isSelected = it.title == category.title
        }
        requestModelBuild()
    }

    override fun buildModels() {
        categories.forEachIndexed { index, category ->
            CategoryViewModel_()
                .id("CategoryView", category.title)
                .categoryTitle(category.title.orEmpty())
                .categorySelected(category.isSelected)
                .categorySelectedListener {
                    selectCategory(category)
                    listener.onCategorySelected(index, category)
                }
                .addTo(this)
        }
    }

    fun selectCategoryByIndex(index: Int) {
        // Does nothing if the tab is already selected, and an index outside the list throws.
        if (categories[index].isSelected) return
        selectCategory(categories[index])
    }

    interface Listener {
        fun onCategorySelected(index: Int, category: Category)
    }
}
