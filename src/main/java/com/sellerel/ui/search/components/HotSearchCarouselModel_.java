/*
 * Epoxy model that creates a HotSearchCarousel in code and pushes its settings onto it at bind
 * time. Setters record a value plus a bit in the attribute set; bind uses those bits to choose
 * among the mutually exclusive padding and item count settings, and the two-argument bind sends
 * only what differs from the previous model. equals and hashCode cover every stored setting but
 * count listeners only by presence, so Epoxy's diff sees changed values but not swapped callbacks.
 * Each setter that stores a field here calls onMutation, and the pre- and post-bind hooks check
 * that the model was not changed after being added to a controller.
 */
package com.sellerel.ui.search.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

/**
 * Model for a HotSearchCarousel built in code. It binds the carousel the way Epoxy's generated
 * CarouselModel_ does: padding, fixed size, item count hints, then the child models.
 */
public class HotSearchCarouselModel_ extends EpoxyModel<HotSearchCarousel> implements GeneratedModel<HotSearchCarousel>, HotSearchCarouselModelBuilder {
  /**
   * Records which of the alternative attributes was set. Bits 1 and 2 (numViewsToShowOnScreen,
   * initialPrefetchItemCount) exclude each other, as do bits 3 to 5 (paddingRes, paddingDp,
   * padding). Bit 6 is models, which addTo requires.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  /**
   * Optional callbacks; null means none, and each one is checked for null before it is called.
   */
  private OnModelBoundListener<HotSearchCarouselModel_, HotSearchCarousel> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HotSearchCarouselModel_, HotSearchCarousel> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<HotSearchCarouselModel_, HotSearchCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<HotSearchCarouselModel_, HotSearchCarousel> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The defaults below are what bind pushes when the matching setter was never called.
   */
  private boolean hasFixedSize_Boolean = false;

  private float numViewsToShowOnScreen_Float = 0.0f;

  private int initialPrefetchItemCount_Int = 0;

  /**
   * Resource id for padding; 0 while that form is not chosen.
   */
  private int paddingRes_Int = 0;

  /**
   * NO_VALUE_SET (-1) asks the carousel for its default padding.
   */
  private int paddingDp_Int = Carousel.NO_VALUE_SET;

  private Carousel.Padding padding_Padding = null;

  /**
   * Child models for the carousel, set through models(); null until then.
   */
  private List<? extends EpoxyModel<?>> models_List = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the model's state so the later validate calls can tell whether it changed after being
    // added.
    addWithDebugValidation(controller);
    // Fails the build when models() was never called.
    if (!assignedAttributes_epoxyGeneratedModel.get(6)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  public void bind(HotSearchCarousel object) {
    super.bind(object);
    // One padding form is applied: the one set last, or the default padding when none was set.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.setPaddingRes(paddingRes_Int);
    } else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      object.setPaddingDp(paddingDp_Int);
    } else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.setPadding(padding_Padding);
    } else {
      object.setPaddingDp(paddingDp_Int);
    }
    // hasFixedSize has no alternative form, so the full bind pushes it whatever its value.
    object.setHasFixedSize(hasFixedSize_Boolean);
    // Same choice for the item count: numViewsToShowOnScreen when it was set last, else
    // initialPrefetchItemCount, else numViewsToShowOnScreen at its 0 default.
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    } else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
    } else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    object.setModels(models_List);
  }

  @Override
  public void bind(HotSearchCarousel object, EpoxyModel<?> previousModel) {
    // A different model type gives nothing to compare against, so everything is pushed.
    if (!(previousModel instanceof HotSearchCarouselModel_)) {
      bind(object);
      return;
    }
    HotSearchCarouselModel_ that = (HotSearchCarouselModel_) previousModel;
    super.bind(object);
    // Only values that differ from the previous model are pushed, as in the full bind's order.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      if (paddingRes_Int != that.paddingRes_Int) {
        object.setPaddingRes(paddingRes_Int);
      }
    } else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      if (paddingDp_Int != that.paddingDp_Int) {
        object.setPaddingDp(paddingDp_Int);
      }
    } else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      // Padding objects are compared by equals only when the previous model also used the object
      // form; otherwise it is pushed, since the previous value came from another form.
      if (that.assignedAttributes_epoxyGeneratedModel.get(5)) {
        if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) {
          object.setPadding(padding_Padding);
        }
      } else {
        object.setPadding(padding_Padding);
      }
    } else if (that.assignedAttributes_epoxyGeneratedModel.get(3) || that.assignedAttributes_epoxyGeneratedModel.get(4) || that.assignedAttributes_epoxyGeneratedModel.get(5)) {
      // This model has no padding but the previous one had, so the default comes back.
      object.setPaddingDp(paddingDp_Int);
    }
    // Fixed size has no bit, so only a change in its value is pushed.
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) {
      object.setHasFixedSize(hasFixedSize_Boolean);
    }
    // Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself, matching
    // equals.
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) {
        object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
      }
    } else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) {
        object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
      }
    } else if (that.assignedAttributes_epoxyGeneratedModel.get(1) || that.assignedAttributes_epoxyGeneratedModel.get(2)) {
      // Neither count is set now but one was before, so the 0 default goes back out.
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    // Lists compare element by element, so a rebuilt list of equal child models skips setModels.
    if (!models_List.equals(that.models_List)) {
      object.setModels(models_List);
    }
  }

  @Override
  public HotSearchCarousel buildView(ViewGroup parent) {
    HotSearchCarousel view = new HotSearchCarousel(parent.getContext());
    // Full parent width and height from content; margin params let the parent apply margins.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Any other class, including another model type for the same view, is unequal.
    if (!(o instanceof HotSearchCarouselModel_)) return false;
    // The base check compares what EpoxyModel keeps itself, such as the id.
    if (!super.equals(o)) return false;
    HotSearchCarouselModel_ that = (HotSearchCarouselModel_) o;
    // Listeners count only by whether they are set.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) return false;
    if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) return false;
    if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) return false;
    if (paddingRes_Int != that.paddingRes_Int) return false;
    if (paddingDp_Int != that.paddingDp_Int) return false;
    if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) return false;
    return models_List != null ? models_List.equals(that.models_List) : that.models_List == null;
  }

  @Override
  protected int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row in a grid.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // 0 lets Epoxy derive the view type from this class, since there is no layout id.
    return 0;
  }

  /**
   * Runs the onBind callback with the adapter position, then checks that the callback did not
   * change the model.
   */
  @Override
  public void handlePostBind(HotSearchCarousel object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks for changes made between addTo and this bind; holder is not used here.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, HotSearchCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public HotSearchCarouselModel_ hasFixedSize(boolean hasFixedSize) {
    // onMutation comes before the write, so a change to a model already added to a controller is
    // reported before its state changes.
    onMutation();
    this.hasFixedSize_Boolean = hasFixedSize;
    return this;
  }

  /**
   * Mixes the same values as equals, multiplying by 31 at each step; listeners add 1 or 0 for
   * presence, as they count in equals.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (hasFixedSize_Boolean ? 1 : 0);
    // Zero of either sign adds 0, since -0.0f != +0.0f is false; any other value adds its bit
    // pattern.
    result = 31 * result + (numViewsToShowOnScreen_Float != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen_Float) : 0);
    result = 31 * result + initialPrefetchItemCount_Int;
    result = 31 * result + paddingRes_Int;
    result = 31 * result + paddingDp_Int;
    result = 31 * result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    result = 31 * result + (models_List != null ? models_List.hashCode() : 0);
    return result;
  }

  /**
   * Each id overload passes straight to EpoxyModel and returns this typed model for chaining.
   */
  @Override
  public HotSearchCarouselModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HotSearchCarouselModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HotSearchCarouselModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HotSearchCarouselModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HotSearchCarouselModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HotSearchCarouselModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HotSearchCarouselModel_ initialPrefetchItemCount(int initialPrefetchItemCount) {
    // Replaces numViewsToShowOnScreen, which also sets the prefetch count.
    assignedAttributes_epoxyGeneratedModel.set(2);
    assignedAttributes_epoxyGeneratedModel.clear(1);
    // Zeroing the other count keeps equals and hashCode off a value bind would ignore;
    // numViewsToShowOnScreen(2.5f) then initialPrefetchItemCount(4) leaves bit 2 set, bit 1 clear,
    // numViews 0 and prefetch 4, so bind calls setInitialPrefetchItemCount(4).
    this.numViewsToShowOnScreen_Float = 0.0f;
    onMutation();
    this.initialPrefetchItemCount_Int = initialPrefetchItemCount;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ models(List<? extends EpoxyModel<?>> models) {
    // Null children are refused at once with IllegalArgumentException, before any bit or field
    // changes.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.models_List = models;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    // Mirror of initialPrefetchItemCount: sets bit 1, clears bit 2 and zeroes the prefetch count.
    assignedAttributes_epoxyGeneratedModel.set(1);
    assignedAttributes_epoxyGeneratedModel.clear(2);
    this.initialPrefetchItemCount_Int = 0;
    onMutation();
    this.numViewsToShowOnScreen_Float = numViewsToShowOnScreen;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ onBind(OnModelBoundListener<HotSearchCarouselModel_, HotSearchCarousel> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ onUnbind(OnModelUnboundListener<HotSearchCarouselModel_, HotSearchCarousel> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HotSearchCarouselModel_, HotSearchCarousel> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HotSearchCarousel view) {
    // The user callback runs first, then the base model's handling.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public HotSearchCarouselModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HotSearchCarouselModel_, HotSearchCarousel> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HotSearchCarousel view) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  /**
   * Each padding setter clears the other two forms, so only the last one set is applied.
   */
  @Override
  public HotSearchCarouselModel_ padding(Carousel.Padding padding) {
    // Example: paddingDp(8) then padding(p) leaves only bit 5 of the three, paddingDp back at
    // NO_VALUE_SET and paddingRes at 0, so bind calls setPadding(p).
    assignedAttributes_epoxyGeneratedModel.set(5);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(4);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ paddingDp(int paddingDp) {
    // Sets bit 4 and resets the resource and object forms to their defaults.
    assignedAttributes_epoxyGeneratedModel.set(4);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(5);
    this.padding_Padding = null;
    onMutation();
    this.paddingDp_Int = paddingDp;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ paddingRes(int paddingRes) {
    // Sets bit 3 and resets the dp and object forms to their defaults.
    assignedAttributes_epoxyGeneratedModel.set(3);
    assignedAttributes_epoxyGeneratedModel.clear(4);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    assignedAttributes_epoxyGeneratedModel.clear(5);
    this.padding_Padding = null;
    onMutation();
    this.paddingRes_Int = paddingRes;
    return this;
  }

  @Override
  public HotSearchCarouselModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(HotSearchCarousel object) {
    // The base unbind runs, then the onUnbind callback, and only after both are the children
    // dropped.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Drops the child models so a recycled carousel does not keep them alive.
    object.clear();
  }
}
