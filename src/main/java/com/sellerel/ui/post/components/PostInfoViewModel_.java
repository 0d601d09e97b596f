/*
 * Describes one list row for the Epoxy library that carries a single info string into a
 * PostInfoView built in code. Callers set the string and any lifecycle listeners through chained
 * setters, each guarded by onMutation, and then add the model to an EpoxyController. Binding
 * writes the string into the view, fully or only when it differs from the previous model, and
 * handlePostBind then notifies the bound listener and calls the view's bind. equals and hashCode
 * compare the string by value and the listeners only by whether they are set, which decides when
 * Epoxy rebinds.
 */
package com.sellerel.ui.post.components;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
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

public class PostInfoViewModel_ extends EpoxyModel<PostInfoView> implements GeneratedModel<PostInfoView>, PostInfoViewModelBuilder {
  private OnModelBoundListener<PostInfoViewModel_, PostInfoView> onModelBoundListener;

  private OnModelUnboundListener<PostInfoViewModel_, PostInfoView> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<PostInfoViewModel_, PostInfoView> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<PostInfoViewModel_, PostInfoView> onModelVisibilityChangedListener;

  /**
   * Text for the view; null until info(...) is called, and passed to the view unchanged.
   */
  private String info = null;


  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Also adds the model through the debug-validating path, which pairs with the state checks in
    // the bind hooks.
    addWithDebugValidation(controller);
  }


  @Override
  @CallSuper
  public void bind(PostInfoView object) {
    super.bind(object);
    object.setInfo(info);
  }

  @Override
  @CallSuper
  public void bind(PostInfoView object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so the full bind is used.
    if (!(previousModel instanceof PostInfoViewModel_)) {
      bind(object);
      return;
    }

    PostInfoViewModel_ that = (PostInfoViewModel_) previousModel;
    super.bind(object);
    // Null-safe: setInfo runs only when exactly one side is null or the strings differ, e.g. "a"
    // followed by "a" causes no call.
    if (info != null ? !info.equals(that.info) : that.info != null) {
      object.setInfo(info);
    }
  }

  @Override
  public PostInfoView buildView(ViewGroup parent) {
    // Built from the parent's context rather than a layout resource, so both layout methods throw.
    PostInfoView v = new PostInfoView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PostInfoViewModel_) ) {
      return false;
    }
    // The base-class state such as the id must match first.
    if (!super.equals(o)) {
      return false;
    }
    PostInfoViewModel_ that = (PostInfoViewModel_) o;
    // Listeners count only by presence; two different non-null listeners still compare equal.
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
    if (info != null ? !info.equals(that.info) : that.info != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same scheme as equals: with a base hash of 1, everything unset gives 31^5 = 28,629,151, and
    // info then contributes its String hash at the last step.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (info != null ? info.hashCode() : 0);
    return result;
  }


  @Override
  @CallSuper
  public void handlePostBind(final PostInfoView object, int position) {
    // The listener runs before the check, so changing the model inside it trips the check with the
    // message below.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called after bind has already applied the info text.
    object.bind();
  }


  @Override
  @CallSuper
  public void handlePreBind(final EpoxyViewHolder holder, final PostInfoView object, final int position) {
    // Fails if a setter changed the model between being added and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  @CallSuper
  public void onVisibilityStateChanged(int visibilityState,
      PostInfoView object) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  @CallSuper
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PostInfoView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  @CallSuper
  public void unbind(PostInfoView object) {
    // Only the unbound listener is notified; nothing is cleared on the view, so it keeps the last
    // text.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }


  @Override
  public PostInfoViewModel_ onBind(
      OnModelBoundListener<PostInfoViewModel_, PostInfoView> listener) {
    // Every setter calls onMutation first, so setting a property on a model that is already added
    // is rejected by Epoxy.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public PostInfoViewModel_ onUnbind(
      OnModelUnboundListener<PostInfoViewModel_, PostInfoView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public PostInfoViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostInfoViewModel_, PostInfoView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public PostInfoViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostInfoViewModel_, PostInfoView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public PostInfoViewModel_ info(String info) {
    onMutation();
    this.info = info;
    return this;
  }

  /**
   * Getter without onMutation, safe to call at any time.
   */
  public String info() {
    return info;
  }

  @Override
  public PostInfoViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostInfoViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostInfoViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostInfoViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PostInfoViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PostInfoViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostInfoViewModel_ layout(@LayoutRes int layoutRes) {
    // Layout resources are not used because buildView creates the view.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PostInfoViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PostInfoViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PostInfoViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostInfoViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PostInfoViewModel_ reset() {
    // Clears all fields to null before the base reset.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    info = null;
    super.reset();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the whole row: with 4 spans the item takes 4.
    return totalSpanCount;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }



  @Override
  public String toString() {
    // Prints only the info text, not the listeners.
    return "PostInfoViewModel_{"
        + "info_String=" + info
        + "}"
        + super.toString();
  }
}
