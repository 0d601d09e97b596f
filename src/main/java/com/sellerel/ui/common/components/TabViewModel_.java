/*
 * Holds the title, selected flag and selection callback for one tab, and pushes them onto a
 * TabView that is built in code rather than inflated from a layout. Each setter calls onMutation
 * before changing a field. addTo rejects a model whose title was never set. bind copies the values
 * onto the view, and the two-argument bind only pushes values that differ from the previous model.
 * handlePostBind runs the bound listener, then calls the view's own bind. equals and hashCode
 * compare the title and flag by value, but the callback and the listeners only by whether they are
 * null.
 */
package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tab View Model
 */
public class TabViewModel_ extends EpoxyModel<TabView> implements GeneratedModel<TabView>, TabViewModelBuilder {
  /**
   * Only bit 0 is ever set or read here, and it marks that tabTitle was assigned through its
   * setter; reset clears it.
   */
  private final BitSet assignedAttributes = new BitSet(3);

  private boolean tabSelected = false;

  private String tabTitle;

  /**
   * Stays null unless set, and in that case bind passes null to the view.
   */
  private Function0<Unit> onTabSelected = null;

  private OnModelBoundListener<TabViewModel_, TabView> onModelBoundListener;

  private OnModelUnboundListener<TabViewModel_, TabView> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<TabViewModel_, TabView> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<TabViewModel_, TabView> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);

    // This check runs after the model is already registered with the controller, so a model
    // without a title throws at add time rather than at bind time.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for setTabTitle");
    }
  }

  @Override
  public void bind(TabView object) {
    super.bind(object);
    // The full bind always writes all three values, in the order callback, title, selected.
    object.setOnTabSelected(onTabSelected);
    object.setTabTitle(tabTitle);
    object.setTabSelected(tabSelected);
  }

  @Override
  public void bind(TabView object, EpoxyModel previousModel) {
    // A missing or different previous model has nothing to diff against, so every value is
    // written.
    if (!(previousModel instanceof TabViewModel_)) {
      bind(object);
      return;
    }
    TabViewModel_ that = (TabViewModel_) previousModel;
    super.bind(object);
    // The callbacks are compared only by whether each is null. Swapping one non-null callback for
    // another therefore does not call setOnTabSelected here.
    if ((onTabSelected == null) != (that.onTabSelected == null)) {
      object.setOnTabSelected(onTabSelected);
    }
    // This is a null-safe equality check. A title of "A" against a previous "B" is pushed to the
    // view, while null against null is skipped.
    if ((tabTitle != null) ? !tabTitle.equals(that.tabTitle) : that.tabTitle != null) {
      object.setTabTitle(tabTitle);
    }
    if (tabSelected != that.tabSelected) {
      object.setTabSelected(tabSelected);
    }
  }

  @Override
  protected int getDefaultLayout() {
    // There is no layout resource to return; buildView creates the view directly.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // A true value asks Epoxy to save and restore this view's state, keyed by the model id.
    return true;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TabView object,
      int position) {
    // Throws if any setter ran after the model was added, because onMutation compares against the
    // state recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TabView object, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    // Running this after the listener catches setters called from inside onModelBound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called last, so the view sees every setter already applied.
    object.bind();
  }

  @Override
  public TabViewModel_ id(long id) {
    // Each id overload only narrows the return type, so calls can keep chaining on this class.
    super.id(id);
    return this;
  }

  @Override
  public TabViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TabViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TabViewModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public TabViewModel_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public TabViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TabViewModel_ layout(int layoutRes) {
    // Always throws, so a layout can never replace the programmatic view.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public TabViewModel_ onBind(
      OnModelBoundListener<TabViewModel_, TabView> listener) {
    // onMutation runs before the field changes, so a change after adding is caught by the
    // bind-time validation.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public TabViewModel_ onUnbind(
      OnModelUnboundListener<TabViewModel_, TabView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public TabViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TabViewModel_, TabView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public TabViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TabViewModel_, TabView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TabView object) {
    // The user listener runs before the base class handling.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TabView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TabViewModel_ tabTitle(String tabTitle) {
    // Nulls are rejected here, so bit 0 can only mean a non-null title was given.
    if (tabTitle == null) {
      throw new IllegalArgumentException("tabTitle cannot be nulk");
    }
    assignedAttributes.set(0);
    onMutation();
    this.tabTitle = tabTitle;
    return this;
  }

  public String tabTitle() {
    return tabTitle;
  }

  @Override
  public TabViewModel_ tabSelected(boolean tabSelected) {
    onMutation();
    this.tabSelected = tabSelected;
    return this;
  }

  public boolean tabSelected() {
    return tabSelected;
  }

  @Override
  public TabViewModel_ onTabSelected(Function0<Unit> onTabSelected) {
    onMutation();
    this.onTabSelected = onTabSelected;
    return this;
  }

  public Function0<Unit> onTabSelected() {
    return onTabSelected;
  }

  @Override
  public TabViewModel_ reset() {
    // Clears the required-title bit too, so addTo throws again until tabTitle is set anew.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    assignedAttributes.clear();
    tabTitle = null;
    tabSelected = false;
    onTabSelected = null;
    super.reset();
    return this;
  }

  @Override
  public void unbind(TabView object) {
    // The base unbind runs first, then the listener. The listener still sees the view with its
    // callback attached.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Detaching the callback keeps a recycled view from firing this model's action.
    object.setOnTabSelected(null);
  }

  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    // Returns the whole span count, so in a grid each tab takes a full row.
    return spanCount;
  }

  @Override
  public TabViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TabViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TabViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TabView buildView(ViewGroup parent) {
    TabView object = new TabView(parent.getContext());
    // Margin layout params with wrap-content width and height let parents apply margins to the
    // tab.
    object.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return object;
  }

  @Override
  public TabViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public String toString() {
    // Only the title and selected flag are printed; the callback and listeners are left out.
    return "TabViewModel_{"
        + "tabTitle_String=" + tabTitle
        + ", tabSelected_Boolean=" + tabSelected
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TabViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TabViewModel_ that = (TabViewModel_) o;
    // Listeners count only by presence. Two models with different non-null bound listeners are
    // equal if everything else matches.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if ((tabTitle != null) ? !tabTitle.equals(that.tabTitle) : that.tabTitle != null) {
      return false;
    }
    if (tabSelected != that.tabSelected) {
      return false;
    }
    if ((onTabSelected == null) != (that.onTabSelected == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step mirrors equals, so equal models hash alike. A present listener adds 1, and a
    // selected tab adds 1 at its step. That term is then multiplied by 31 at each later step.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + ((tabTitle != null) ? tabTitle.hashCode() : 0);
    result = 31 * result + (tabSelected ? 1 : 0);
    result = 31 * result + ((onTabSelected != null) ? 1 : 0);
    return result;
  }
}
