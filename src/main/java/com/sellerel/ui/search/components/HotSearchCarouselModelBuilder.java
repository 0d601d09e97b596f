/*
 * Declares the chainable configuration calls for a carousel row model. Besides the id and
 * lifecycle listeners, it takes the nested item models, sizing and prefetch hints, and padding.
 * Each call returns the builder, so a caller sets everything in one expression before adding the
 * model to a controller.
 */
package com.sellerel.ui.search.components;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

/**
 * A builder for a HotSearchCarousel model.
 */
@EpoxyBuildScope
public interface HotSearchCarouselModelBuilder {

    HotSearchCarouselModelBuilder id(long id);

    HotSearchCarouselModelBuilder id(long id1, long id2);

    HotSearchCarouselModelBuilder id(CharSequence id);

    HotSearchCarouselModelBuilder id(CharSequence id, long id2);

    HotSearchCarouselModelBuilder id(CharSequence id, CharSequence... otherIds);

    HotSearchCarouselModelBuilder id(Number... ids);

    HotSearchCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

    HotSearchCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

    /**
     * Takes the child EpoxyModels shown inside the carousel, as one list.
     */
    HotSearchCarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

    /**
     * A fractional count is allowed: 2.5 sizes the items so that two and a half fit across the
     * visible width.
     */
    HotSearchCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

    HotSearchCarouselModelBuilder onBind(OnModelBoundListener<HotSearchCarouselModel_, HotSearchCarousel> callback);

    HotSearchCarouselModelBuilder onUnbind(OnModelUnboundListener<HotSearchCarouselModel_, HotSearchCarousel> callback);

    HotSearchCarouselModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HotSearchCarouselModel_, HotSearchCarousel> callback);

    HotSearchCarouselModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotSearchCarouselModel_, HotSearchCarousel> callback);

    /**
     * Padding can be given three ways: a Carousel.Padding object, a dp value, or a dimension
     * resource id.
     */
    HotSearchCarouselModelBuilder padding(Carousel.Padding padding);

    HotSearchCarouselModelBuilder paddingDp(int paddingDp);

    HotSearchCarouselModelBuilder paddingRes(int paddingRes);

    HotSearchCarouselModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
