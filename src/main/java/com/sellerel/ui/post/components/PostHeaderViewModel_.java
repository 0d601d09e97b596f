/*
 * Describes one row of a RecyclerView list built with the Epoxy library: it holds a Post and a
 * no-argument callback and applies them to a PostHeaderView that is built in code, not from a
 * layout resource. Callers chain the setters, each of which calls onMutation first, and then add
 * the model to an EpoxyController through addTo. When the row is shown, the full or the diffing
 * bind pushes the values into the view, and handlePostBind notifies the bound listener and calls
 * the view's bind. unbind clears the callback, and equals and hashCode decide whether Epoxy must
 * rebind the row.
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
import com.sellerel.data.models.Post;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PostHeaderViewModel_ extends EpoxyModel<PostHeaderView> implements GeneratedModel<PostHeaderView>, PostHeaderViewModelBuilder {
  /**
   * Optional lifecycle listener; like the other three listeners, it affects equality only through
   * whether it is null.
   */
  private OnModelBoundListener<PostHeaderViewModel_, PostHeaderView> onModelBoundListener;

  private OnModelUnboundListener<PostHeaderViewModel_, PostHeaderView> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<PostHeaderViewModel_, PostHeaderView> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<PostHeaderViewModel_, PostHeaderView> onModelVisibilityChangedListener;

  /**
   * Null until post(...) is called; bind passes it to the view as is, so an unset model hands the
   * view null.
   */
  private Post post = null;

  /**
   * Compared only by presence, so replacing one non-null callback with another does not make two
   * models unequal.
   */
  private Function0<Unit> openGPlayListener = null;


  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Also goes through the debug-validating add path, which pairs with the
    // validateStateHasNotChangedSinceAdded checks in the bind hooks.
    addWithDebugValidation(controller);
  }


  @Override
  @CallSuper
  public void bind(PostHeaderView object) {
    super.bind(object);
  // The callback is applied before the post, and a null callback is passed through unchanged.
  object.setOpenGPlayListener(openGPlayListener);
    object.setPost(post);
  }

  @Override
  @CallSuper
  public void bind(PostHeaderView object, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to diff against, so every property is
    // applied by a full bind.
    if (!(previousModel instanceof PostHeaderViewModel_)) {
      bind(object);
      return;
    }

    PostHeaderViewModel_ that = (PostHeaderViewModel_) previousModel;
    super.bind(object);
    // Pushes the callback only when its presence differs from the previous model's; when both hold
    // non-null callbacks this branch is skipped.
    if ((openGPlayListener == null) != (that.openGPlayListener == null)) {
      object.setOpenGPlayListener(openGPlayListener);
    }
    // Null-safe check: the post is set again when exactly one side is null or both are non-null
    // and unequal, so two distinct but equal Post objects cause no call.
    if (post != null ? !post.equals(that.post) : that.post != null) {
      object.setPost(post);
    }
  }

  @Override
  public PostHeaderView buildView(ViewGroup parent) {
    // The view is created from the parent's context here, which is why both layout methods below
    // throw.
    PostHeaderView v = new PostHeaderView(parent.getContext());
    // Fills the parent's width and wraps its content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PostHeaderViewModel_) ) {
      return false;
    }
    // Base-class state such as the id must match before the fields are compared.
    if (!super.equals(o)) {
      return false;
    }
    PostHeaderViewModel_ that = (PostHeaderViewModel_) o;
    // Listeners count only by whether they are set, so models holding different lambdas still
    // compare equal and Epoxy skips a rebind.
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
    if (post != null ? !post.equals(that.post) : that.post != null) {
      return false;
    }
    if ((openGPlayListener == null) != (that.openGPlayListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 or 0 and the post adds its own hash. With a base hash
    // of 1 and every field unset, the result is 31^6 = 887,503,681; setting only
    // onModelBoundListener adds 31^5 = 28,629,151.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (post != null ? post.hashCode() : 0);
    result = 31 * result + (openGPlayListener != null ? 1 : 0);
    return result;
  }


  @Override
  @CallSuper
  public void handlePostBind(final PostHeaderView object, int position) {
    // The listener runs before the state check, so a listener that changes this model makes the
    // check fail with the message below.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called last, after bind has already given the view its post and callback.
    object.bind();
  }


  @Override
  @CallSuper
  public void handlePreBind(final EpoxyViewHolder holder, final PostHeaderView object, final int position) {
    // Fails if any setter changed the model after it was added to the controller and before this
    // bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  @CallSuper
  public void onVisibilityStateChanged(int visibilityState,
      PostHeaderView object) {
    if (onModelVisibilityStateChangedListener != null) {
      // The user listener is told of the new state before the base class handles it.
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  @CallSuper
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PostHeaderView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  @CallSuper
  public void unbind(PostHeaderView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Drops the callback so a recycled view no longer holds this model's callback; the post stays
    // set on the view.
    object.setOpenGPlayListener(null);
  }


  @Override
  public PostHeaderViewModel_ onBind(
      OnModelBoundListener<PostHeaderViewModel_, PostHeaderView> listener) {
    // onMutation lets Epoxy reject changes to a model that is already added; every property setter
    // below calls it before writing its field.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public PostHeaderViewModel_ onUnbind(
      OnModelUnboundListener<PostHeaderViewModel_, PostHeaderView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public PostHeaderViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PostHeaderViewModel_, PostHeaderView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public PostHeaderViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PostHeaderViewModel_, PostHeaderView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public PostHeaderViewModel_ post(Post post) {
    onMutation();
    this.post = post;
    return this;
  }

  /**
   * Getter without onMutation, so it can be read at any time.
   */
  public Post post() {
    return post;
  }

  @Override
  public PostHeaderViewModel_ openGPlayListener(Function0<Unit> openGPlayListener) {
    onMutation();
    this.openGPlayListener = openGPlayListener;
    return this;
  }

  public Function0<Unit> openGPlayListener() {
    return openGPlayListener;
  }

  @Override
  public PostHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PostHeaderViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PostHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostHeaderViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PostHeaderViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PostHeaderViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PostHeaderViewModel_ layout(@LayoutRes int layoutRes) {
    // Rows always use the view from buildView, so a layout resource is rejected.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public PostHeaderViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PostHeaderViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PostHeaderViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PostHeaderViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PostHeaderViewModel_ reset() {
    // Clears every property back to null before the base reset, leaving the model as if newly
    // built.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    post = null;
    openGPlayListener = null;
    super.reset();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a grid of 3 spans this row takes all 3 and stands alone
    // on its line.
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
    // Only the post is printed; the listeners and the callback are left out.
    return "PostHeaderViewModel_{"
        + "post_Post=" + post
        + "}"
        + super.toString();
  }
}
