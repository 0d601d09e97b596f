package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model for an AdBannerView built in code. It has no attributes; only the id is set by callers.
 */
public class AdBannerViewModel_ extends EpoxyModel<AdBannerView> implements GeneratedModel<AdBannerView> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public AdBannerView buildView(ViewGroup parent) {
    AdBannerView view = new AdBannerView(parent.getContext());
    // Full parent width and height from content; margin params let the parent apply margins.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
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
  public void handlePreBind(EpoxyViewHolder holder, AdBannerView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(AdBannerView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The view's own bind() runs last, once the model is known to be unchanged.
    object.bind();
  }

  @Override
  public AdBannerViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }
}
