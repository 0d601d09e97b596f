/*
 * Declares the chainable configuration calls for a list model that shows one search-history entry.
 * Each call returns the builder, so a caller can set the id, the keyword, the delete and select
 * callbacks and the lifecycle listeners in one expression before the model is added to a
 * controller. HistoryItemViewModel_ below implements it and narrows each return type to itself.
 */
package com.sellerel.ui.search.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for a HistoryItemView model.
 */
@EpoxyBuildScope
public interface HistoryItemViewModelBuilder {

    /**
     * The id overloads give the model the identity used to match it across list rebuilds; the
     * chosen form only changes how that identity is built from the given values.
     */
    HistoryItemViewModelBuilder id(long id);

    HistoryItemViewModelBuilder id(long id1, long id2);

    HistoryItemViewModelBuilder id(CharSequence id);

    HistoryItemViewModelBuilder id(CharSequence id, long id2);

    HistoryItemViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    HistoryItemViewModelBuilder id(Number... ids);

    HistoryItemViewModelBuilder keyword(String keyword);

    HistoryItemViewModelBuilder onBind(OnModelBoundListener<HistoryItemViewModel_, HistoryItemView> callback);

    HistoryItemViewModelBuilder onDelete(Function0<Unit> action);

    HistoryItemViewModelBuilder onKeywordSelected(Function0<Unit> action);

    HistoryItemViewModelBuilder onUnbind(OnModelUnboundListener<HistoryItemViewModel_, HistoryItemView> callback);

    HistoryItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HistoryItemViewModel_, HistoryItemView> callback);

    HistoryItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HistoryItemViewModel_, HistoryItemView> callback);

    HistoryItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
