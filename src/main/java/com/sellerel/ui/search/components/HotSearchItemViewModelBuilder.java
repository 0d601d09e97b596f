/*
 * Declares the chainable setters for a HotSearchItemView model: the keyword it shows and a
 * callback for when it is picked, plus ids and the bind, unbind, visibility and span hooks. The
 * @EpoxyBuildScope marker stops a nested block from reaching an outer builder's setters without an
 * explicit receiver.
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
 * A builder for a HotSearchItemView model.
 */
@EpoxyBuildScope
public interface HotSearchItemViewModelBuilder {

    HotSearchItemViewModelBuilder id(long id);

    HotSearchItemViewModelBuilder id(long id1, long id2);

    HotSearchItemViewModelBuilder id(CharSequence id);

    HotSearchItemViewModelBuilder id(CharSequence id, long id2);

    HotSearchItemViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    HotSearchItemViewModelBuilder id(Number... ids);

    /**
     * Keyword is the text this item shows; it may be null.
     */
    HotSearchItemViewModelBuilder keyword(String keyword);

    HotSearchItemViewModelBuilder onBind(OnModelBoundListener<HotSearchItemViewModel_, HotSearchItemView> callback);

    /**
     * A Kotlin lambda with no arguments, seen from Java as Function0 returning Unit, which runs
     * when this keyword is chosen.
     */
    HotSearchItemViewModelBuilder onKeywordSelected(Function0<Unit> onKeywordSelected);

    HotSearchItemViewModelBuilder onUnbind(OnModelUnboundListener<HotSearchItemViewModel_, HotSearchItemView> callback);

    HotSearchItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HotSearchItemViewModel_, HotSearchItemView> callback);

    /**
     * This reports changes of state, such as visible or focused, rather than percentages, and
     * needs an EpoxyVisibilityTracker on the list.
     */
    HotSearchItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotSearchItemViewModel_, HotSearchItemView> callback);

    HotSearchItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
