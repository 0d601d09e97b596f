/*
 * Declares the chaining calls that configure a PostVerticalView model in an EpoxyController: ids,
 * the post's title, description and image URL, bind and visibility callbacks and a span override,
 * each returning the builder. Because of @EpoxyBuildScope, a block using it reaches the
 * controller's own members only through this@Controller.
 */
package com.sellerel.ui.common.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for a PostVerticalView model.
 */
@EpoxyBuildScope
public interface PostVerticalViewModelBuilder {

    /**
     * Every id overload sets the one stable id Epoxy uses to tell models apart between builds.
     */
    PostVerticalViewModelBuilder id(long id);

    PostVerticalViewModelBuilder id(long id1, long id2);

    PostVerticalViewModelBuilder id(CharSequence id);

    PostVerticalViewModelBuilder id(CharSequence id, long id2);

    PostVerticalViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    PostVerticalViewModelBuilder id(Number... ids);

    /**
     * Only description, imageUrl and title set view content; the other calls configure the model
     * itself.
     */
    PostVerticalViewModelBuilder description(String description);

    PostVerticalViewModelBuilder imageUrl(String imageUrl);

    PostVerticalViewModelBuilder onBind(OnModelBoundListener<PostVerticalViewModel_, PostVerticalView> callback);

    PostVerticalViewModelBuilder onUnbind(OnModelUnboundListener<PostVerticalViewModel_, PostVerticalView> callback);

    PostVerticalViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PostVerticalViewModel_, PostVerticalView> callback);

    PostVerticalViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PostVerticalViewModel_, PostVerticalView> callback);

    PostVerticalViewModelBuilder title(String title);

    PostVerticalViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
