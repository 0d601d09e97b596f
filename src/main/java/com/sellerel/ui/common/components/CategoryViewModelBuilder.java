/*
 * Declares the chaining setters a block inside an EpoxyController uses to configure a CategoryView
 * model, each returning the builder so calls can be chained. Because of @EpoxyBuildScope, such a
 * block can reach the controller's own members only through this@Controller.
 */
package com.sellerel.ui.common.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for a CategoryView model.
 */
@EpoxyBuildScope
public interface CategoryViewModelBuilder {

    /**
     * Each id overload sets the model's stable id, which Epoxy uses to match models between
     * builds; the forms with several parts combine them into that one id.
     */
    CategoryViewModelBuilder id(long id);

    CategoryViewModelBuilder id(long id1, long id2);

    CategoryViewModelBuilder id(CharSequence id);

    CategoryViewModelBuilder id(CharSequence id, long id2);

    CategoryViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    CategoryViewModelBuilder id(Number... ids);

    CategoryViewModelBuilder categorySelected(boolean categorySelected);

    /**
     * The listener takes no arguments and returns Unit, so a Kotlin () -> Unit lambda fits it.
     */
    CategoryViewModelBuilder categorySelectedListener(Function0<Unit> categorySelectedListener);

    /**
     * Required and non-null: the model rejects null with an IllegalArgumentException.
     */
    CategoryViewModelBuilder categoryTitle(String categoryTitle);

    CategoryViewModelBuilder onBind(OnModelBoundListener<CategoryViewModel_, CategoryView> callback);

    CategoryViewModelBuilder onUnbind(OnModelUnboundListener<CategoryViewModel_, CategoryView> callback);

    CategoryViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CategoryViewModel_, CategoryView> callback);

    CategoryViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CategoryViewModel_, CategoryView> callback);

    CategoryViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
