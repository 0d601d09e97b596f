/*
 * Describes a full-width Spacing20View item that has no attributes of its own. Its only state is
 * four optional listeners, set through chained methods that each call onMutation first. equals and
 * hashCode look only at whether each listener is set, so two instances with the same listeners set
 * compare equal and cause no rebind. Binding runs the base bind, then the bound listener, then a
 * check that the model has not changed since addTo. Visibility and unbind events are passed on to
 * their listeners.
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

/**
 * Generated file. Do not modify! 
 */
public class Spacing20ViewModel_ extends EpoxyModel<Spacing20View> implements GeneratedModel<Spacing20View>, Spacing20ViewModelBuilder {
  /**
   * Run from handlePostBind. In equals and hashCode only whether it is set counts, not which
   * object it is.
   */
  private OnModelBoundListener<Spacing20ViewModel_, Spacing20View> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<Spacing20ViewModel_, Spacing20View> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<Spacing20ViewModel_, Spacing20View> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<Spacing20ViewModel_, Spacing20View> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(Spacing20View object) {
    // Only the base bind runs, since there is no attribute to push into the view.
    super.bind(object);
  }

  @Override
  public void bind(Spacing20View object, EpoxyModel previousModel) {
    // A previous model of another class falls back to the full bind.
    if (!(previousModel instanceof Spacing20ViewModel_)) {
      bind(object);
      return;
    }
    Spacing20ViewModel_ that = (Spacing20ViewModel_) previousModel;
    // With no attributes to compare, binding against a previous model of the same class does the
    // same as a plain bind.
    super.bind(object);
  }

  @Override
  public Spacing20View buildView(ViewGroup parent) {
    Spacing20View view = new Spacing20View(parent.getContext());
    // Takes the full width of the parent and wraps its height to the view's own content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Spacing20ViewModel_)) return false;
    // Base model fields are compared before the listeners.
    if (!super.equals(o)) return false;
    Spacing20ViewModel_ that = (Spacing20ViewModel_) o;
    // Only presence counts, so replacing a set listener with another keeps the models equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    // buildView creates the view in code, so no layout resource exists; layout(int) throws for the
    // same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Spans the whole row, so in a grid of 2 spans it takes both.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(Spacing20View object, int position) {
    // The listener runs before the check, so a listener that changes the model during bind is
    // reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Spacing20View object, int position) {
    // Runs before any binding, to report changes made since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set or 0 if not, matching equals. With none set, the result is the
    // base hash multiplied by 31 four times, wrapping on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public Spacing20ViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public Spacing20ViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public Spacing20ViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public Spacing20ViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public Spacing20ViewModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public Spacing20ViewModel_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public Spacing20ViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public Spacing20ViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public Spacing20ViewModel_ onBind(OnModelBoundListener<Spacing20ViewModel_, Spacing20View> listener) {
    // Like every setter here, it calls onMutation before the field changes and returns this for
    // chaining.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public Spacing20ViewModel_ onUnbind(OnModelUnboundListener<Spacing20ViewModel_, Spacing20View> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public Spacing20ViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<Spacing20ViewModel_, Spacing20View> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Spacing20View view) {
    // If a listener is set, it receives this model and the view before the base class handles the
    // event.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public Spacing20ViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<Spacing20ViewModel_, Spacing20View> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Spacing20View view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public Spacing20ViewModel_ reset() {
    // Clears the four listeners, then lets the base class reset its own fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public Spacing20ViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public Spacing20ViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public Spacing20ViewModel_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public String toString() {
    // With no attributes, only empty braces come before the base class text.
    return "Spacing20ViewModel_{"
        + "}"
         + super.toString();
  }

  @Override
  public void unbind(Spacing20View object) {
    // The base unbind runs first, then the unbind listener if one is set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }
}
