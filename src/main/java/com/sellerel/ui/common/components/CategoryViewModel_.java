/*
 * Describes one CategoryView row in an Epoxy list. A controller sets a required title, a selected
 * flag and an optional click callback through the chained setters, then adds the model. Each
 * setter calls onMutation, so a change made after the model is added is caught by the pre-bind and
 * post-bind validation. On binding, the values go to the view, either all of them or only those
 * that differ from the previously bound model, and the view's own bind hook runs last. equals and
 * hashCode compare the title and flag by value but compare each listener only by whether it is
 * set.
 */
package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class CategoryViewModel_ extends EpoxyModel<CategoryView> implements GeneratedModel<CategoryView>, CategoryViewModelBuilder {
  private OnModelBoundListener<CategoryViewModel_, CategoryView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CategoryViewModel_, CategoryView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CategoryViewModel_, CategoryView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CategoryViewModel_, CategoryView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Tracks which attributes were set explicitly. Only bit 1 is read or written here: categoryTitle
   * sets it, addTo checks it and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Has no initial value, so it stays null until categoryTitle is called, and addTo rejects the
   * model in that state.
   */
  @NonNull
  private String categoryTitle_String;

  private boolean categorySelected_Boolean = false;

  /**
   * Passed to the view as it is, so when it is null the view receives a null callback.
   */
  @Nullable
  private Function0<Unit> categorySelectedListener_Function0 = null;

  /**
   * Adds the model, then rejects it if the title was not set since construction or the last reset.
   * A missing title therefore shows up while the controller builds its models, not later as a null
   * in bind.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setCategoryTitle");
    }
  }

  /**
   * Runs before bind and compares against the state recorded when the model was added, so any
   * setter call in between makes this check fail.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CategoryView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(CategoryView object) {
    super.bind(object);
    object.setCategoryTitle(categoryTitle_String);
    object.setCategorySelectedListener(categorySelectedListener_Function0);
    object.setCategorySelected(categorySelected_Boolean);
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
  public void bind(CategoryView object, EpoxyModel previousModel) {
    // A null previousModel, or one of another type, gets the full bind with nothing skipped.
    if (!(previousModel instanceof CategoryViewModel_)) {
      bind(object);
      return;
    }
    CategoryViewModel_ that = (CategoryViewModel_) previousModel;
    super.bind(object);
    // The title is compared by value, so rebinding with an equal string skips the setter. For
    // example, a previous title "Shoes" and a current title "Shoes" leave the view untouched.
    if (categoryTitle_String != null ? !categoryTitle_String.equals(that.categoryTitle_String) : that.categoryTitle_String != null) {
      object.setCategoryTitle(categoryTitle_String);
    }
    // Only a switch between set and unset reaches the view here. Listener identity is not
    // compared, which matches how equals treats it.
    if ((categorySelectedListener_Function0 == null) != (that.categorySelectedListener_Function0 == null)) {
      object.setCategorySelectedListener(categorySelectedListener_Function0);
    }
    if (categorySelected_Boolean != that.categorySelected_Boolean) {
      object.setCategorySelected(categorySelected_Boolean);
    }
  }

  /**
   * Builds the view in code with wrap-content width and height, so no layout resource is inflated.
   */
  @Override
  public CategoryView buildView(ViewGroup parent) {
    CategoryView result = new CategoryView(parent.getContext());
    result.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return result;
  }

  /**
   * The order matters. The bound listener runs first, then validation confirms the model did not
   * change during bind, and the view's bind hook runs last, after every setter above has been
   * applied.
   */
  @Override
  public void handlePostBind(final CategoryView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bind();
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
   * Rejects any layout id for the same reason, so the builder cannot switch this model to an
   * inflated layout.
   */
  @Override
  public CategoryViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * Each listener setter calls onMutation before storing, as the attribute setters do, so setting
   * one after the model is added is caught by validation. Passing null removes the listener.
   */
  @Override
  public CategoryViewModel_ onBind(OnModelBoundListener<CategoryViewModel_, CategoryView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CategoryViewModel_ onUnbind(OnModelUnboundListener<CategoryViewModel_, CategoryView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CategoryViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CategoryViewModel_, CategoryView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CategoryViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CategoryViewModel_, CategoryView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The model's own listener fires before the base-class handling, and onVisibilityChanged below
   * uses the same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, CategoryView view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CategoryView view) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @NonNull
  @Override
  public CategoryViewModel_ categoryTitle(@NonNull String categoryTitle) {
    if (categoryTitle == null) {
      throw new IllegalArgumentException("categoryTitle cannot be nulk");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.categoryTitle_String = categoryTitle;
    return this;
  }

  @NonNull
  public String categoryTitle() {
    return categoryTitle_String;
  }

  @Override
  public CategoryViewModel_ categorySelected(boolean categorySelected) {
    onMutation();
    this.categorySelected_Boolean = categorySelected;
    return this;
  }

  public boolean categorySelected() {
    return categorySelected_Boolean;
  }

  @Override
  public CategoryViewModel_ categorySelectedListener(@Nullable Function0<Unit> categorySelectedListener) {
    onMutation();
    this.categorySelectedListener_Function0 = categorySelectedListener;
    return this;
  }

  @Nullable
  public Function0<Unit> categorySelectedListener() {
    return categorySelectedListener_Function0;
  }

  /**
   * These id overloads, and the span and show/hide methods below, only delegate to the base class
   * and return this with the concrete type so calls stay chained.
   */
  @Override
  public CategoryViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CategoryViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CategoryViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CategoryViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CategoryViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CategoryViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CategoryViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CategoryViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CategoryViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CategoryViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Restores every field to its declared default and clears the attribute bits, so the title must
   * be set again before the next addTo.
   */
  @Override
  public CategoryViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    categorySelected_Boolean = false;
    this.categoryTitle_String = null;
    categorySelectedListener_Function0 = null;
    super.reset();
    return this;
  }

  /**
   * The unbound listener is notified after the base unbind. The view's callback is then cleared,
   * so a recycled view no longer calls this model's listener.
   */
  @Override
  public void unbind(CategoryView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setCategorySelectedListener(null);
  }

  @Override
  public String toString() {
    return "CategoryViewModel_{"
        + "categorySelected_Boolean=" + categorySelected_Boolean
        + ", categoryTitle_String=" + categoryTitle_String
        + "}"
        + super.toString();
  }

  /**
   * Each listener contributes only 1 or 0 for set or unset, and so does the flag, while the title
   * contributes its string hash. Two models that differ only in which non-null callback they hold
   * therefore hash alike.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (categorySelected_Boolean ? 1 : 0);
    result = 31 * result + (categoryTitle_String != null ? categoryTitle_String.hashCode() : 0);
    result = 31 * result + (categorySelectedListener_Function0 != null ? 1 : 0);
    return result;
  }

  /**
   * After the base-class comparison, checks the same fields as hashCode, treating listeners only
   * as set or unset.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CategoryViewModel_)) return false;
    if (!super.equals(o)) return false;
    CategoryViewModel_ that = (CategoryViewModel_) o;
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
    if (categorySelected_Boolean != that.categorySelected_Boolean) {
      return false;
    }
    if (categoryTitle_String != null ? !categoryTitle_String.equals(that.categoryTitle_String) : that.categoryTitle_String != null) {
      return false;
    }
    if ((categorySelectedListener_Function0 == null) != (that.categorySelectedListener_Function0 == null)) {
      return false;
    }
    return true;
  }

  /**
   * Takes every span, so in a grid of 3 spans this item fills the whole row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
