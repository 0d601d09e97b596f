package com.sellerel.ui.search.components

import com.airbnb.epoxy.EpoxyController

/**
 * Kotlin DSL for building models inside EpoxyController.buildModels: each function creates the
 * model, runs the block on its builder and adds it to the controller.
 */
inline fun EpoxyController.historyItemView(modelInitializer: HistoryItemViewModelBuilder.() -> Unit) {
    add(HistoryItemViewModel_().apply { modelInitializer() })
}

inline fun EpoxyController.searchEmptyItem(modelInitializer: SearchEmptyItemModelBuilder.() -> Unit) {
    add(SearchEmptyItemModel_().apply { modelInitializer() })
}
