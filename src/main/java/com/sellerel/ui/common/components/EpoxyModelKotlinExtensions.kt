package com.sellerel.ui.common.components

import com.airbnb.epoxy.EpoxyController

/**
 * Kotlin DSL for building models inside EpoxyController.buildModels: each function creates the
 * model, runs the block on its builder and adds it to the controller.
 */
inline fun EpoxyController.postHorizontalView(modelInitializer: PostHorizontalViewModelBuilder.() -> Unit) {
    add(PostHorizontalViewModel_().apply { modelInitializer() })
}

inline fun EpoxyController.titleView(modelInitializer: TitleViewModelBuilder.() -> Unit) {
    add(TitleViewModel_().apply { modelInitializer() })
}
