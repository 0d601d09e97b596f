/*
 * Describes one DownloadButtonView item in an Epoxy list. It has no attributes of its own, only
 * the optional bound, unbound and visibility listeners plus the id, span and visibility settings
 * held by the base class. buildView creates the view in code at full width and wrapped height, and
 * binding sets nothing on the view beyond what the base class does. Listener setters call
 * onMutation, so a change after the model is added is caught by the pre-bind and post-bind
 * validation. equals and hashCode compare each listener only by whether it is set.
 */
package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class DownloadButtonViewModel_ extends EpoxyModel<DownloadButtonView> implements GeneratedModel<DownloadButtonView>, DownloadButtonViewModelBuilder {
  private OnModelBoundListener<DownloadButtonViewModel_, DownloadButtonView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DownloadButtonViewModel_, DownloadButtonView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DownloadButtonViewModel_, DownloadButtonView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DownloadButtonViewModel_, DownloadButtonView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds the model to the controller with debug validation. There is no required attribute to
   * check, so a model with nothing configured is accepted.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails if the model was mutated between being added and being bound.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DownloadButtonView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * There are no attributes to push, so only the base-class bind runs.
   */
  @Override
  public void bind(DownloadButtonView object) {
    super.bind(object);
  }

  /**
   * Bind {@code this} with {@code previousModel}. Note that the {@code previousModel} could
   * have been retrieved from a cache, or could just be the previous instance of this class. It is
   * unknown exactly what has changed about this model since the model was previously bound.
   *
   * <p>This is useful to know to allow for fine-grained control over how views can be efficiently
   * updated for different data.
   *
   * <p>It's good practice to ensure that the view represented by the previously bound model is the
   * same as the view represented by {@code this} model. This can be done by checking the {@code id}.
   *
   * @param previousModel The last model that was bound to this same view holder
   */
  @Override
  public void bind(DownloadButtonView object, EpoxyModel previousModel) {
    // Falls back to the full bind when the previous model is null or of another type. Otherwise
    // the outcome is the same, because there is nothing to compare.
    if (!(previousModel instanceof DownloadButtonViewModel_)) {
      bind(object);
      return;
    }
    DownloadButtonViewModel_ that = (DownloadButtonViewModel_) previousModel;
    super.bind(object);
  }

  /**
   * Full width and wrapped height, so the button stretches across its parent, and no layout
   * resource is inflated.
   */
  @Override
  public DownloadButtonView buildView(ViewGroup parent) {
    DownloadButtonView result = new DownloadButtonView(parent.getContext());
    result.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return result;
  }

  /**
   * The bound listener runs first and validation runs afterwards, so any change made inside the
   * listener is covered by the check.
   */
  @Override
  public void handlePostBind(final DownloadButtonView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * No layout resource exists for this model. The view comes from buildView, and getViewType
   * returns 0 instead of a layout id.
   */
  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * Rejects any layout id, so callers cannot switch this model to an inflated layout.
   */
  @Override
  public DownloadButtonViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * Each listener setter calls onMutation before storing, so setting one after the model is added
   * is caught by validation. Passing null removes the listener.
   */
  @Override
  public DownloadButtonViewModel_ onBind(OnModelBoundListener<DownloadButtonViewModel_, DownloadButtonView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DownloadButtonViewModel_ onUnbind(OnModelUnboundListener<DownloadButtonViewModel_, DownloadButtonView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DownloadButtonViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DownloadButtonViewModel_, DownloadButtonView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DownloadButtonViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DownloadButtonViewModel_, DownloadButtonView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The model's listener fires before the base-class visibility handling, and onVisibilityChanged
   * below follows the same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DownloadButtonView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DownloadButtonView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * These id overloads, and the span and show/hide methods below, only delegate to the base class
   * and return this with the concrete type for chaining.
   */
  @Override
  public DownloadButtonViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DownloadButtonViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DownloadButtonViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears all four listeners, then lets the base class reset its own state.
   */
  @Override
  public DownloadButtonViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * The unbound listener is notified only after the base unbind has run. No callback was set on
   * the view, so nothing on it needs clearing.
   */
  @Override
  public void unbind(DownloadButtonView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public String toString() {
    return "DownloadButtonViewModel_{"
        + "}"
        + super.toString();
  }

  /**
   * Each listener adds 1 or 0 for set or unset. For example, with only onBind set the result is
   * 31^4 times the base hash plus 31^3, with int overflow wrapping around.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * Two models are equal when the base-class comparison passes and the same listeners are set,
   * whichever listener objects those are.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DownloadButtonViewModel_)) return false;
    if (!super.equals(o)) return false;
    DownloadButtonViewModel_ that = (DownloadButtonViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Spans every column, so in a grid of 4 spans the button takes a full row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
