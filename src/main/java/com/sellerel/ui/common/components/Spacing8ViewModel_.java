package com.sellerel.ui.common.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model for a Spacing8View built in code: an empty 8dp gap with no attributes.
 */
public class Spacing8ViewModel_ extends EpoxyModel<Spacing8View> implements GeneratedModel<Spacing8View> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public Spacing8View buildView(ViewGroup parent) {
    Spacing8View view = new Spacing8View(parent.getContext());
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
  public void handlePreBind(EpoxyViewHolder holder, Spacing8View object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Spacing8View object, int position) {
    // The view has nothing to refresh, so only the check runs.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Spacing8ViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }
}
