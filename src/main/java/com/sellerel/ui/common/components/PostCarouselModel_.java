package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.List;

/**
 * Model for a PostCarousel built in code: a grid of post models. The column count defaults to 3;
 * bind applies it through the carousel's createLayoutManager(int) before the models are set.
 */
public class PostCarouselModel_ extends EpoxyModel<PostCarousel> implements GeneratedModel<PostCarousel> {
  private List<? extends EpoxyModel<?>> models_List = null;

  /**
   * Null means no padding was given. Bind then passes NO_VALUE_SET, which gives the carousel's
   * default padding, as Epoxy's CarouselModel_ does.
   */
  private Carousel.Padding padding_Padding = null;

  private int createLayoutManager_Int = 3;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (models_List == null) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  public void bind(PostCarousel object) {
    super.bind(object);
    object.createLayoutManager(createLayoutManager_Int);
    if (padding_Padding != null) {
      object.setPadding(padding_Padding);
    } else {
      object.setPaddingDp(Carousel.NO_VALUE_SET);
    }
    object.setModels(models_List);
  }

  @Override
  public void bind(PostCarousel object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof PostCarouselModel_)) {
      bind(object);
      return;
    }
    PostCarouselModel_ that = (PostCarouselModel_) previousModel;
    super.bind(object);
    // A new layout manager lays out every child again, so it is replaced only when the column
    // count changes.
    if (createLayoutManager_Int != that.createLayoutManager_Int) {
      object.createLayoutManager(createLayoutManager_Int);
    }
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
  public PostCarousel buildView(ViewGroup parent) {
    PostCarousel view = new PostCarousel(parent.getContext());
    // Full parent width and height from content; margin params let the parent apply margins.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * Number of grid columns. For example, 2 with items of span 1 lays them out two per row.
   */
  public PostCarouselModel_ createLayoutManager(int spanCount) {
    onMutation();
    this.createLayoutManager_Int = spanCount;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PostCarouselModel_)) return false;
    if (!super.equals(o)) return false;
    PostCarouselModel_ that = (PostCarouselModel_) o;
    if (createLayoutManager_Int != that.createLayoutManager_Int) return false;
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
  public void handlePostBind(PostCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PostCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + createLayoutManager_Int;
    result = 31 * result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    result = 31 * result + (models_List != null ? models_List.hashCode() : 0);
    return result;
  }

  @Override
  public PostCarouselModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PostCarouselModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  /**
   * Child models shown in the grid. Required, and must not be null.
   */
  public PostCarouselModel_ models(List<? extends EpoxyModel<?>> models) {
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    onMutation();
    this.models_List = models;
    return this;
  }

  public PostCarouselModel_ padding(Carousel.Padding padding) {
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  @Override
  public void unbind(PostCarousel object) {
    super.unbind(object);
    // Drops the child models so a recycled carousel does not keep them alive.
    object.clear();
  }
}
