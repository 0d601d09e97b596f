/*
 * Describes a RecyclerView list item (an Epoxy model) that holds a title, two flags and an
 * optional "show all" click callback, and applies them to a TitleView that it builds in code. A
 * controller chains the setters, each of which calls onMutation before writing, and then calls
 * addTo. On binding, handlePreBind checks that nothing changed since the model was added. bind
 * then copies fields onto the view, or only the changed ones when a previous model is given, and
 * handlePostBind notifies the bound listener and calls the view's own bind. equals and hashCode
 * compare values, but compare listeners and the callback only by whether they are set.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TitleViewModel_ extends EpoxyModel<TitleView> implements GeneratedModel<TitleView>, TitleViewModelBuilder {
    private OnModelBoundListener<TitleViewModel_, TitleView> onModelBoundListener;
    private OnModelUnboundListener<TitleViewModel_, TitleView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<TitleViewModel_, TitleView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<TitleViewModel_, TitleView> onModelVisibilityChangedListener;
    /**
     * Defaults here match the values reset() restores, so a reset model equals a freshly built
     * one.
     */
    private String title_String = null;
    private boolean enableShowAll_Boolean = false;
    private boolean clearAll_Boolean = false;
    private Function0<Unit> showAllClicked_Function0 = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Full bind pushes every property onto the view; it is used on first bind and when the
     * previous model was of another type.
     */
    @Override
    public void bind(TitleView object) {
        super.bind(object);
        object.setShowAllClicked(showAllClicked_Function0);
        object.setEnableShowAll(enableShowAll_Boolean);
        object.setTitle(title_String);
        object.setClearAll(clearAll_Boolean);
    }

    @Override
    public void bind(TitleView object, EpoxyModel previousModel) {
        // Any previous model of a different class gives no fields to compare, so all properties
        // are applied.
        if (!(previousModel instanceof TitleViewModel_)) {
            bind(object);
            return;
        }
        TitleViewModel_ that = (TitleViewModel_) previousModel;
        super.bind(object);
        // The callback is re-set only when it switches between null and non-null, matching equals
        // and hashCode; replacing one non-null callback with another therefore leaves the view's
        // callback unchanged here.
        if ((showAllClicked_Function0 == null) != (that.showAllClicked_Function0 == null)) {
            object.setShowAllClicked(showAllClicked_Function0);
        }
        if (enableShowAll_Boolean != that.enableShowAll_Boolean) {
            object.setEnableShowAll(enableShowAll_Boolean);
        }
        // Null-safe comparison: null against null skips the call, "A" against null or "A" against
        // "B" sets the title.
        if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
            object.setTitle(title_String);
        }
        if (clearAll_Boolean != that.clearAll_Boolean) {
            object.setClearAll(clearAll_Boolean);
        }
    }

    @Override
    public TitleView buildView(ViewGroup parent) {
        // The view is created from the parent's context rather than inflated, which is why both
        // layout methods below throw.
        TitleView view = new TitleView(parent.getContext());
        // Full width, height sized to content; MarginLayoutParams lets the parent apply margins.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public TitleViewModel_ clearAll(boolean clearAll) {
        // onMutation runs before the write so a change made after the model was added can be
        // detected.
        onMutation();
        this.clearAll_Boolean = clearAll;
        return this;
    }

    public boolean clearAll() {
        return clearAll_Boolean;
    }

    @Override
    public TitleViewModel_ enableShowAll(boolean enableShowAll) {
        onMutation();
        this.enableShowAll_Boolean = enableShowAll;
        return this;
    }

    public boolean enableShowAll() {
        return enableShowAll_Boolean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof TitleViewModel_)) return false;
        if (!super.equals(o)) return false;
        TitleViewModel_ that = (TitleViewModel_) o;
        // Listeners count only by presence, so two models with different non-null listeners can
        // still be equal.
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
        // Same null-safe string test as in bind(TitleView, EpoxyModel), keeping equality and
        // partial binding in agreement.
        if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
            return false;
        }
        if (enableShowAll_Boolean != that.enableShowAll_Boolean) {
            return false;
        }
        if (clearAll_Boolean != that.clearAll_Boolean) {
            return false;
        }
        if ((showAllClicked_Function0 == null) != (that.showAllClicked_Function0 == null)) {
            return false;
        }
        return true;
    }

    @Override
    protected int getDefaultLayout() {
        // Throws because buildView creates the view in code; no layout resource exists for this
        // model.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the item fill a whole row in a grid, for every
        // position.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(TitleView object, int position) {
        // The bound listener runs before the state check, so a listener that changes this model
        // during bind is caught by the check that follows.
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The view's own bind runs last, after every setter from bind has been applied.
        object.bind();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TitleView object, int position) {
        // This check fails the bind if any setter ran after addTo but before the view was bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int hashCode() {
        // Each field folds in as result = 31 * result + part; listeners and the callback add 1 or
        // 0, so for example two models differing only in which non-null callback they hold hash
        // the same.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
        result = 31 * result + (enableShowAll_Boolean ? 1 : 0);
        result = 31 * result + (clearAll_Boolean ? 1 : 0);
        result = 31 * result + (showAllClicked_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public TitleViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public TitleViewModel_ id(long id) {
        // The id overloads pass the id through to the base class and return this so calls can be
        // chained.
        super.id(id);
        return this;
    }

    @Override
    public TitleViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public TitleViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public TitleViewModel_ id(CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public TitleViewModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public TitleViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public TitleViewModel_ layout(int layoutRes) {
        // Rejected for the same reason as getDefaultLayout: the view is built in code.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Like every setter, this counts as a mutation, so setting a listener after addTo is reported
     * at bind time.
     */
    @Override
    public TitleViewModel_ onBind(OnModelBoundListener<TitleViewModel_, TitleView> listener) {
        onMutation();
        this.onModelBoundListener = listener;
        return this;
    }

    @Override
    public TitleViewModel_ onUnbind(OnModelUnboundListener<TitleViewModel_, TitleView> listener) {
        onMutation();
        this.onModelUnboundListener = listener;
        return this;
    }

    @Override
    public TitleViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<TitleViewModel_, TitleView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TitleView object) {
        // The model's own listener is told first, then the base class handles the event.
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public TitleViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TitleViewModel_, TitleView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TitleView object) {
        // Same order as onVisibilityChanged: the listener, then the base implementation.
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public TitleViewModel_ reset() {
        // Every field returns to its initial value before the base class resets its own state.
        onModelBoundListener = null;
        onModelUnboundListener = null;
        onModelVisibilityStateChangedListener = null;
        onModelVisibilityChangedListener = null;
        title_String = null;
        enableShowAll_Boolean = false;
        clearAll_Boolean = false;
        showAllClicked_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public TitleViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public TitleViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public TitleViewModel_ showAllClicked(Function0<Unit> listener) {
        onMutation();
        this.showAllClicked_Function0 = listener;
        return this;
    }

    public Function0<Unit> showAllClicked() {
        return showAllClicked_Function0;
    }

    @Override
    public TitleViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public TitleViewModel_ title(String title) {
        onMutation();
        this.title_String = title;
        return this;
    }

    public String title() {
        return title_String;
    }

    @Override
    public String toString() {
        // Only the title and the two flags are printed; the listeners and the callback are left
        // out.
        return "TitleViewModel_{"
                + "title_String=" + title_String
                + ", enableShowAll_Boolean=" + enableShowAll_Boolean
                + ", clearAll_Boolean=" + clearAll_Boolean
                + "}"
                + super.toString();
    }

    @Override
    public void unbind(TitleView object) {
        // The base class unbinds first, then the unbound listener runs; the view's callback is
        // cleared last so a recycled view no longer calls this model's callback.
        super.unbind(object);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, object);
        }
        object.setShowAllClicked(null);
    }
}
