package com.sellerel.ui.common.components;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for a TitleView model.
 *
 * <p>Not marked @EpoxyBuildScope: EpoxyController implements the marked ModelCollector, so with a
 * marked builder a block like postHorizontalView { } or model.run { } could not use the
 * controller's own members (listener, context) without this@Controller.
 */
public interface TitleViewModelBuilder {

    /**
     * Each id overload sets the model's id from a different key shape. Models in one controller
     * need distinct ids. Every setter returns the builder so calls can be chained.
     */
    TitleViewModelBuilder id(long id);

    TitleViewModelBuilder id(long id1, long id2);

    TitleViewModelBuilder id(CharSequence id);

    TitleViewModelBuilder id(CharSequence id, long id2);

    TitleViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    TitleViewModelBuilder id(Number... ids);

    /**
     * Switches the action label between "clear all" and "show all"; enableShowAll decides
     * whether it is shown at all.
     */
    TitleViewModelBuilder clearAll(boolean clearAll);

    TitleViewModelBuilder enableShowAll(boolean enableShowAll);

    TitleViewModelBuilder onBind(OnModelBoundListener<TitleViewModel_, TitleView> callback);

    TitleViewModelBuilder onUnbind(OnModelUnboundListener<TitleViewModel_, TitleView> callback);

    TitleViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<TitleViewModel_, TitleView> callback);

    TitleViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TitleViewModel_, TitleView> callback);

    TitleViewModelBuilder showAllClicked(Function0<Unit> showAllClicked);

    TitleViewModelBuilder title(String title);

    TitleViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
