/*
 * Describes one search-history row for an Epoxy list: it stores a keyword plus delete and select
 * callbacks, builds a full-width HistoryItemView in code, and copies its state onto that view when
 * bound. Setters call onMutation before storing a value. bind either pushes every property or,
 * given the previously bound model, only what changed. handlePreBind and handlePostBind check that
 * the model was not altered after being added, and handlePostBind then calls the view's own bind.
 * unbind drops the callbacks, and equals and hashCode decide whether a rebuilt row counts as
 * changed.
 */
package com.sellerel.ui.search.components;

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

public class HistoryItemViewModel_ extends EpoxyModel<HistoryItemView>
        implements GeneratedModel<HistoryItemView>, HistoryItemViewModelBuilder {

    /**
     * Optional lifecycle and visibility listeners; each is invoked only when non-null, and equals
     * and hashCode see only whether it is set.
     */
    private OnModelBoundListener<HistoryItemViewModel_, HistoryItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<HistoryItemViewModel_, HistoryItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<HistoryItemViewModel_, HistoryItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<HistoryItemViewModel_, HistoryItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * View state copied to HistoryItemView on bind; the keyword is compared by value, the two
     * callbacks only by being null or not.
     */
    private String keyword_String;
    private Function0<Unit> onDelete_Function0;
    private Function0<Unit> onKeywordSelected_Function0;

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo registers the model with the controller, then addWithDebugValidation applies
        // the base class's debug-time checks for that controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public HistoryItemView buildView(ViewGroup parent) {
        HistoryItemView v = new HistoryItemView(parent.getContext());
        // No layout resource is used, so size is set here: MATCH_PARENT across the row and
        // WRAP_CONTENT for height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void bind(HistoryItemView holder) {
        super.bind(holder);
        // Full bind with no earlier model: callbacks are set before the keyword, and the view's
        // own bind() runs later from handlePostBind.
        holder.setOnKeywordSelected(onKeywordSelected_Function0);
        holder.setOnDelete(onDelete_Function0);
        holder.setKeyword(keyword_String);
    }

    @Override
    @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
    public void bind(HistoryItemView holder, EpoxyModel previousModel) {
        // Without a previous HistoryItemViewModel_ there is nothing to diff against, so every
        // property is pushed as in the full bind.
        if (!(previousModel instanceof HistoryItemViewModel_)) {
            bind(holder);
            return;
        }
        HistoryItemViewModel_ that = (HistoryItemViewModel_) previousModel;
        super.bind(holder);
        // Callbacks count as changed only when one side is null and the other is not, matching
        // equals; a new non-null lambda replacing an old non-null one is not re-set here.
        if ((onKeywordSelected_Function0 == null) != (that.onKeywordSelected_Function0 == null)) {
            holder.setOnKeywordSelected(onKeywordSelected_Function0);
        }
        if ((onDelete_Function0 == null) != (that.onDelete_Function0 == null)) {
            holder.setOnDelete(onDelete_Function0);
        }
        // Null-aware value comparison: "shoes" after "shoes" makes no call, while "shoes" after
        // null, or null after "shoes", calls setKeyword.
        if ((keyword_String != null ? !keyword_String.equals(that.keyword_String) : that.keyword_String != null)) {
            holder.setKeyword(keyword_String);
        }
    }

    @Override
    public void handlePostBind(final HistoryItemView object, int position) {
        // The bound listener runs first, then the mutation check, then the view's bind(), so a
        // listener that changes the model is reported before the view commits its state.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bind();
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final HistoryItemView object, final int position) {
        // Runs before any property is copied, so a model edited after being added to the
        // controller is reported with this message before it reaches the view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always fills the whole row of a grid: with totalSpanCount 3 the result is 3 whatever the
        // position or item count.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public HistoryItemViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HistoryItemViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public HistoryItemViewModel_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public HistoryItemViewModel_ id(CharSequence id, long id2) {
        super.id(id, id2);
        return this;
    }

    @Override
    public HistoryItemViewModel_ id(CharSequence id, CharSequence... otherIds) {
        super.id(id, otherIds);
        return this;
    }

    @Override
    public HistoryItemViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public HistoryItemViewModel_ layout(int layoutRes) {
        // Views come from buildView, so layout resources are refused; getDefaultLayout throws for
        // the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public HistoryItemViewModel_ keyword(String keyword) {
        // onMutation runs before the write so the base class can flag changes to a model already
        // added to a controller; every setter below follows the same pattern.
        onMutation();
        this.keyword_String = keyword;
        return this;
    }

    /**
     * Returns the stored keyword, which is null when never set or after reset.
     */
    public String keyword() {
        return keyword_String;
    }

    @Override
    public HistoryItemViewModel_ onDelete(Function0<Unit> onDelete) {
        onMutation();
        this.onDelete_Function0 = onDelete;
        return this;
    }

    public Function0<Unit> onDelete() {
        return onDelete_Function0;
    }

    @Override
    public HistoryItemViewModel_ onKeywordSelected(Function0<Unit> onKeywordSelected) {
        onMutation();
        this.onKeywordSelected_Function0 = onKeywordSelected;
        return this;
    }

    public Function0<Unit> onKeywordSelected() {
        return onKeywordSelected_Function0;
    }

    @Override
    public HistoryItemViewModel_ show(boolean show) {
        // show, hide, the id overloads and spanSizeOverride only delegate to the base class and
        // narrow the return type, so chained calls keep this model's type.
        super.show(show);
        return this;
    }

    @Override
    public HistoryItemViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public HistoryItemViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public HistoryItemViewModel_ onBind(OnModelBoundListener<HistoryItemViewModel_, HistoryItemView> onModelBoundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public HistoryItemViewModel_ onUnbind(OnModelUnboundListener<HistoryItemViewModel_, HistoryItemView> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public HistoryItemViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HistoryItemViewModel_, HistoryItemView> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public HistoryItemViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HistoryItemViewModel_, HistoryItemView> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HistoryItemView view) {
        // The listener, if any, sees the event before the base-class handling runs.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HistoryItemView view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void unbind(HistoryItemView holder) {
        // The unbound listener is told after the base unbind; then both callbacks are cleared on
        // the view so a recycled view cannot trigger a removed row's delete or select. The keyword
        // is left as is and is overwritten by the next bind.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
        holder.setOnDelete(null);
        holder.setOnKeywordSelected(null);
    }

    @Override
    public HistoryItemViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public HistoryItemViewModel_ reset() {
        // Returns the model to its unset state: all seven fields are nulled, then the base state
        // is reset.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        keyword_String = null;
        onDelete_Function0 = null;
        onKeywordSelected_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        // Two models are equal when base state matches, the keyword matches by value, and each
        // listener or callback is set on both or on neither; which lambda is held does not matter.
        if (o == this) return true;
        if (!(o instanceof HistoryItemViewModel_)) return false;
        if (!super.equals(o)) return false;
        HistoryItemViewModel_ that = (HistoryItemViewModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((keyword_String != null ? !keyword_String.equals(that.keyword_String) : that.keyword_String != null))
            return false;
        if ((onDelete_Function0 == null) != (that.onDelete_Function0 == null)) return false;
        if ((onKeywordSelected_Function0 == null) != (that.onKeywordSelected_Function0 == null))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener or callback adds 1 if set and 0 if not, and the keyword
        // adds its String hash. With base hash b and nothing set the result is 31^7 times b;
        // setting only onKeywordSelected makes it that value plus 1.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (keyword_String != null ? keyword_String.hashCode() : 0);
        result = 31 * result + (onDelete_Function0 != null ? 1 : 0);
        result = 31 * result + (onKeywordSelected_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the keyword is printed, followed by the base description.
        return "HistoryItemViewModel_{" +
                "keyword_String=" + keyword_String +
                "}" + super.toString();
    }
}
