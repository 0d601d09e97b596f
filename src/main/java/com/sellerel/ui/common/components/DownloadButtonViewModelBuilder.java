/*
 * Lists the chaining calls that configure a DownloadButtonView model in an EpoxyController: ids,
 * bind and visibility callbacks and a span override, each returning the builder. With
 * @EpoxyBuildScope, a block using this builder reaches the controller's members only through
 * this@Controller.
 */
package com.sellerel.ui.common.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for a DownloadButtonView model. It has no attributes of its own.
 */
@EpoxyBuildScope
public interface DownloadButtonViewModelBuilder {

    DownloadButtonViewModelBuilder id(long id);

    DownloadButtonViewModelBuilder id(long id1, long id2);

    DownloadButtonViewModelBuilder id(CharSequence id);

    DownloadButtonViewModelBuilder id(CharSequence id, long id2);

    DownloadButtonViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    DownloadButtonViewModelBuilder id(Number... ids);

    /**
     * The bind and unbind callbacks receive both the model and the view, so a caller can act on
     * the view as Epoxy attaches or detaches it.
     */
    DownloadButtonViewModelBuilder onBind(OnModelBoundListener<DownloadButtonViewModel_, DownloadButtonView> callback);

    DownloadButtonViewModelBuilder onUnbind(OnModelUnboundListener<DownloadButtonViewModel_, DownloadButtonView> callback);

    DownloadButtonViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<DownloadButtonViewModel_, DownloadButtonView> callback);

    DownloadButtonViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DownloadButtonViewModel_, DownloadButtonView> callback);

    /**
     * The callback's span size replaces the model's default when the model sits in a grid.
     */
    DownloadButtonViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
