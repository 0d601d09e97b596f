/*
 * Declares the chainable setters for a PostInfoView model: the info text, plus ids and the bind,
 * unbind, visibility and span hooks. Each setter returns the builder for chaining.
 */
package com.sellerel.ui.post.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for a PostInfoView model.
 */
@EpoxyBuildScope
public interface PostInfoViewModelBuilder {

    PostInfoViewModelBuilder id(long id);

    PostInfoViewModelBuilder id(long id1, long id2);

    PostInfoViewModelBuilder id(CharSequence id);

    PostInfoViewModelBuilder id(CharSequence id, long id2);

    PostInfoViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    PostInfoViewModelBuilder id(Number... ids);

    /**
     * PostInfoView renders this text as HTML in HtmlCompat's legacy mode, so plain text shows
     * unchanged and null shows as empty text.
     */
    PostInfoViewModelBuilder info(String info);

    PostInfoViewModelBuilder onBind(OnModelBoundListener<PostInfoViewModel_, PostInfoView> callback);

    PostInfoViewModelBuilder onUnbind(OnModelUnboundListener<PostInfoViewModel_, PostInfoView> callback);

    PostInfoViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PostInfoViewModel_, PostInfoView> callback);

    /**
     * Visibility callbacks fire only when an EpoxyVisibilityTracker is attached to the list.
     */
    PostInfoViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PostInfoViewModel_, PostInfoView> callback);

    PostInfoViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
