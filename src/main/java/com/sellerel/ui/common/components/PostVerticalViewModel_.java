/*
 * Describes a full-width list item that shows an image URL, a title and a description on a
 * PostVerticalView. Callers set the three strings and any listeners through chained setters, and
 * each setter calls onMutation before changing its field. On bind the strings are pushed into the
 * view, or only the changed ones when the previous model is of the same class. handlePostBind then
 * calls the view's own bind so it can apply them together. equals and hashCode decide when a
 * rebind is needed; they use the strings but only whether each listener is set.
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
public class PostVerticalViewModel_ extends EpoxyModel<PostVerticalView> implements GeneratedModel<PostVerticalView>, PostVerticalViewModelBuilder {
  /**
   * Run from handlePostBind after the setters. In equals and hashCode only whether it is set
   * counts, not which object it is.
   */
  private OnModelBoundListener<PostVerticalViewModel_, PostVerticalView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<PostVerticalViewModel_, PostVerticalView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<PostVerticalViewModel_, PostVerticalView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<PostVerticalViewModel_, PostVerticalView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The three strings start as null and change only through their setters or reset. A null is
   * passed to the view as it is.
   */
  private String imageUrl_String = null;

  private String title_String = null;

  private String description_String = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bind(PostVerticalView object) {
    // Every attribute is set, nulls included, because a recycled view may still hold another
    // post's values.
    super.bind(object);
    object.setImageUrl(imageUrl_String);
    object.setTitle(title_String);
    object.setDescription(description_String);
  }

  @Override
  public void bind(PostVerticalView object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to diff against, so the full bind runs.
    if (!(previousModel instanceof PostVerticalViewModel_)) {
      bind(object);
      return;
    }
    PostVerticalViewModel_ that = (PostVerticalViewModel_) previousModel;
    super.bind(object);
    // A setter runs only when the value differs from the previous model's, and the comparison is
    // null-safe. Example: previous "A" and new "A" skips it, previous "A" and new null calls it
    // with null, and both null skips it.
    if ((imageUrl_String != null ? !imageUrl_String.equals(that.imageUrl_String) : that.imageUrl_String != null)) {
      object.setImageUrl(imageUrl_String);
    }
    if ((title_String != null ? !title_String.equals(that.title_String) : that.title_String != null)) {
      object.setTitle(title_String);
    }
    if ((description_String != null ? !description_String.equals(that.description_String) : that.description_String != null)) {
      object.setDescription(description_String);
    }
  }

  @Override
  public PostVerticalView buildView(ViewGroup parent) {
    PostVerticalView view = new PostVerticalView(parent.getContext());
    // Fills the parent's width and wraps its height. Margin layout params let the parent apply
    // margins.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public PostVerticalViewModel_ description(String description) {
    onMutation();
    this.description_String = description;
    return this;
  }

  public String description() {
    return description_String;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof rejects null and other model classes before the base fields are compared.
    if (!(o instanceof PostVerticalViewModel_)) return false;
    if (!super.equals(o)) return false;
    PostVerticalViewModel_ that = (PostVerticalViewModel_) o;
    // Listeners count only as set or unset, so replacing one listener with another keeps two
    // models equal and causes no rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (imageUrl_String != null ? !imageUrl_String.equals(that.imageUrl_String) : that.imageUrl_String != null) return false;
    if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) return false;
    if (description_String != null ? !description_String.equals(that.description_String) : that.description_String != null) return false;
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    // buildView creates the view in code, so there is no layout resource; layout(int) below throws
    // for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes the item fill a full grid row; with 3 spans it takes
    // all 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(PostVerticalView object, int position) {
    // The listener runs before the check, so the check catches a listener that changes the model
    // during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs last, after the setters from bind and the listener, so the view sees every attribute at
    // once.
    object.bind();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, PostVerticalView object, int position) {
    // Reports a change made after addTo before any setter runs.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set or 0 if not, matching equals. Each string adds its hash, or 0
    // for null, and every step multiplies the running result by 31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imageUrl_String != null ? imageUrl_String.hashCode() : 0);
    result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
    result = 31 * result + (description_String != null ? description_String.hashCode() : 0);
    return result;
  }

  @Override
  public PostVerticalViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PostVerticalViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostVerticalViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostVerticalViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostVerticalViewModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public PostVerticalViewModel_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public PostVerticalViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostVerticalViewModel_ imageUrl(String imageUrl) {
    // Like every setter here, it calls onMutation before the field changes and returns this so
    // calls can be chained.
    onMutation();
    this.imageUrl_String = imageUrl;
    return this;
  }

  public String imageUrl() {
    return imageUrl_String;
  }

  @Override
  public PostVerticalViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PostVerticalViewModel_ onBind(OnModelBoundListener<PostVerticalViewModel_, PostVerticalView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostVerticalViewModel_ onUnbind(OnModelUnboundListener<PostVerticalViewModel_, PostVerticalView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PostVerticalViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<PostVerticalViewModel_, PostVerticalView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PostVerticalView view) {
    // If a listener is set, it receives this model and the view before the base class handles the
    // change.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public PostVerticalViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PostVerticalViewModel_, PostVerticalView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PostVerticalView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public PostVerticalViewModel_ reset() {
    // Sets all listeners and strings back to null before the base fields are reset, so the model
    // holds no values of its own.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.imageUrl_String = null;
    this.title_String = null;
    this.description_String = null;
    super.reset();
    return this;
  }

  @Override
  public PostVerticalViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PostVerticalViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostVerticalViewModel_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PostVerticalViewModel_ title(String title) {
    onMutation();
    this.title_String = title;
    return this;
  }

  public String title() {
    return title_String;
  }

  @Override
  public String toString() {
    // Only the three strings are listed; the listeners are left out, and the base class text is
    // appended.
    return "PostVerticalViewModel_{" +
        "imageUrl_String=" + imageUrl_String +
        ", title_String=" + title_String +
        ", description_String=" + description_String +
        "}" + super.toString();
  }

  @Override
  public void unbind(PostVerticalView object) {
    // The base unbind runs first, and then the listener, if set, is told the view was released.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }
}
