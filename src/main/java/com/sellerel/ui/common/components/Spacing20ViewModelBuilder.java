/*
 * Declares the chainable setters that a Kotlin model-building block uses for a Spacing20View row:
 * ids, bind and visibility callbacks, and a span override. Each setter returns the builder so that
 * calls can be chained.
 */
package com.sellerel.ui.common.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for a Spacing20View model. It has no attributes of its own.
 */
@EpoxyBuildScope
public interface Spacing20ViewModelBuilder {

    /**
     * Epoxy's diffing uses the id to match this row across rebuilds, so each spacer in one list
     * needs an id of its own.
     */
    Spacing20ViewModelBuilder id(long id);

    Spacing20ViewModelBuilder id(long id1, long id2);

    Spacing20ViewModelBuilder id(CharSequence id);

    Spacing20ViewModelBuilder id(CharSequence id, long id2);

    Spacing20ViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    Spacing20ViewModelBuilder id(Number... ids);

    Spacing20ViewModelBuilder onBind(OnModelBoundListener<Spacing20ViewModel_, Spacing20View> callback);

    Spacing20ViewModelBuilder onUnbind(OnModelUnboundListener<Spacing20ViewModel_, Spacing20View> callback);

    Spacing20ViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<Spacing20ViewModel_, Spacing20View> callback);

    Spacing20ViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<Spacing20ViewModel_, Spacing20View> callback);

    /**
     * The callback's result replaces the model's own span size when the list is laid out as a
     * grid.
     */
    Spacing20ViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
