/*
 * Declares the chainable setters for a TabView model: its title, whether it is selected and a
 * selection callback, plus ids and the bind, unbind, visibility and span hooks. @EpoxyBuildScope
 * keeps an outer builder's setters out of reach inside a nested block unless the receiver is
 * named.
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
 * A builder for a TabView model.
 */
@EpoxyBuildScope
public interface TabViewModelBuilder {

    TabViewModelBuilder id(long id);

    TabViewModelBuilder id(long id1, long id2);

    TabViewModelBuilder id(CharSequence id);

    TabViewModelBuilder id(CharSequence id, long id2);

    TabViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    TabViewModelBuilder id(Number... ids);

    TabViewModelBuilder onBind(OnModelBoundListener<TabViewModel_, TabView> callback);

    /**
     * A Kotlin lambda with no arguments, seen from Java as Function0 returning Unit, which runs
     * when the tab is chosen.
     */
    TabViewModelBuilder onTabSelected(Function0<Unit> onTabSelected);

    TabViewModelBuilder onUnbind(OnModelUnboundListener<TabViewModel_, TabView> callback);

    TabViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<TabViewModel_, TabView> callback);

    TabViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TabViewModel_, TabView> callback);

    /**
     * Whether this tab is drawn as the selected one; the caller sets it again on each rebuild.
     */
    TabViewModelBuilder tabSelected(boolean tabSelected);

    /**
     * Required and non-null: the model rejects null with an IllegalArgumentException.
     */
    TabViewModelBuilder tabTitle(String tabTitle);

    TabViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
