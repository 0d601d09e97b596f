package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.List;

/**
 * Model for a TabViewCarousel built in code: one horizontal row of tab models.
 */
public class TabViewCarouselModel_ extends EpoxyModel<TabViewCarousel> implements GeneratedModel<TabViewCarousel> {
  private List<? extends EpoxyModel<?>> models_List = null;

  /**
   * Null means no padding was given. Bind then passes NO_VALUE_SET, which gives the carousel's
   * default padding, as Epoxy's CarouselModel_ does.
   */
  private Carousel.Padding padding_Padding = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (models_List == null) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  public void bind(TabViewCarousel object) {
    super.bind(object);
    if (padding_Padding != null) {
      object.setPadding(padding_Padding);
    } else {
      object.setPaddingDp(Carousel.NO_VALUE_SET);
    }
    object.setModels(models_List);
  }

  @Override
  public void bind(TabViewCarousel object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof TabViewCarouselModel_)) {
      bind(object);
      return;
    }
    TabViewCarouselModel_ that = (TabViewCarouselModel_) previousModel;
    super.bind(object);
    if (padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null) {
      if (padding_Padding != null) {
        object.setPadding(padding_Padding);
      } else {
        object.setPaddingDp(Carousel.NO_VALUE_SET);
      }
    }
    if (!models_List.equals(that.models_List)) {
      object.setModels(models_List);
    }
  }

  @Override
  public TabViewCarousel buildView(ViewGroup parent) {
    TabViewCarousel view = new TabViewCarousel(parent.getContext());
    // Full parent width and height from content; margin params let the parent apply margins.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TabViewCarouselModel_)) return false;
    if (!super.equals(o)) return false;
    TabViewCarouselModel_ that = (TabViewCarouselModel_) o;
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

  @Override
  public void handlePostBind(TabViewCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TabViewCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean shouldSaveViewState() {
    // Keeps the row's scroll position when the carousel scrolls off screen and back.
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    result = 31 * result + (models_List != null ? models_List.hashCode() : 0);
    return result;
  }

  @Override
  public TabViewCarouselModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TabViewCarouselModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  /**
   * Child models shown in the row. Required, and must not be null.
   */
  public TabViewCarouselModel_ models(List<? extends EpoxyModel<?>> models) {
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    onMutation();
    this.models_List = models;
    return this;
  }

  public TabViewCarouselModel_ padding(Carousel.Padding padding) {
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  @Override
  public void unbind(TabViewCarousel object) {
    super.unbind(object);
    // Drops the child models so a recycled carousel does not keep them alive.
    object.clear();
  }
}
