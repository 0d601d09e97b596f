/*
 * Holds the display values and callbacks for one download-option row in an Epoxy list and pushes
 * them into a DownloadOptionView. Callers chain setters and then add the model to a controller
 * with addTo. Epoxy then creates the view with buildView and calls handlePreBind, one of the two
 * bind methods, and handlePostBind, and it calls unbind when the view is released. equals and
 * hashCode decide whether a row changed between builds. Listeners and callbacks count in them only
 * by whether they are null, never by identity.
 */
package com.sellerel.ui.post.components;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.sellerel.utils.DownloadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements DownloadOptionViewModelBuilder with return types narrowed to this class, so chained
 * calls keep access to members the interface lacks, such as show, hide and the getters.
 */
public class DownloadOptionViewModel_ extends EpoxyModel<DownloadOptionView> implements GeneratedModel<DownloadOptionView>, DownloadOptionViewModelBuilder {
    /**
     * The listener fields stay null until set through onBind, onUnbind, onVisibilityChanged or
     * onVisibilityStateChanged, and reset returns them to null.
     */
    private OnModelBoundListener<DownloadOptionViewModel_, DownloadOptionView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<DownloadOptionViewModel_, DownloadOptionView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<DownloadOptionViewModel_, DownloadOptionView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<DownloadOptionViewModel_, DownloadOptionView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * The property fields start at null (false for loadingAd), the same values reset restores. A
     * full bind passes them to the view even when they were never set.
     */
    private String title_String = null;
    private String description_String = null;
    private String downloadInfo_String = null;
    private Integer downloadProgress_Integer = null;
    private DownloadState downloadState_DownloadState = null;
    private boolean loadingAd_Boolean = false;
    /**
     * For the callback fields, equality, hashing and the diffing bind look only at whether each
     * one is null, and unbind detaches all three from the view.
     */
    private Function0<Unit> toggleDownload_Function0 = null;
    private Function0<Unit> startDownload_Function0 = null;
    private Function0<Unit> openDownload_Function0 = null;

    /**
     * Adds the model to the controller through the base class, then registers it for the debug
     * check that the model is not changed after being added.
     */
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public void bind(DownloadOptionView dataBindingHolder) {
        super.bind(dataBindingHolder);
        dataBindingHolder.setOpenDownload(openDownload_Function0);
        dataBindingHolder.setLoadingAd(loadingAd_Boolean);
        dataBindingHolder.setDownloadState(downloadState_DownloadState);
        dataBindingHolder.setToggleDownload(toggleDownload_Function0);
        dataBindingHolder.setDownloadProgress(downloadProgress_Integer);
        dataBindingHolder.setTitle(title_String);
        dataBindingHolder.setDownloadInfo(downloadInfo_String);
        dataBindingHolder.setDescription(description_String);
        dataBindingHolder.setStartDownload(startDownload_Function0);
    }

    @Override
    public void bind(DownloadOptionView dataBindingHolder, EpoxyModel epoxyModel) {
        // A previous model of another class gives no fields to compare against, so the full bind
        // is done instead.
        if (!(epoxyModel instanceof DownloadOptionViewModel_)) {
            bind(dataBindingHolder);
            return;
        }
        DownloadOptionViewModel_ downloadOptionviewmodel_ = (DownloadOptionViewModel_) epoxyModel;
        super.bind(dataBindingHolder);
        // Callbacks are compared by null-ness alone, so replacing one non-null lambda with another
        // does not call the setter. Only a change to or from null is pushed.
        if ((openDownload_Function0 == null) != (downloadOptionviewmodel_.openDownload_Function0 == null)) dataBindingHolder.setOpenDownload(openDownload_Function0);
        if (loadingAd_Boolean != downloadOptionviewmodel_.loadingAd_Boolean) dataBindingHolder.setLoadingAd(loadingAd_Boolean);
        // Object properties use a null-safe equals: both null counts as unchanged, and exactly one
        // null counts as changed.
        if (downloadState_DownloadState != null ? !downloadState_DownloadState.equals(downloadOptionviewmodel_.downloadState_DownloadState) : downloadOptionviewmodel_.downloadState_DownloadState != null) dataBindingHolder.setDownloadState(downloadState_DownloadState);
        if ((toggleDownload_Function0 == null) != (downloadOptionviewmodel_.toggleDownload_Function0 == null)) dataBindingHolder.setToggleDownload(toggleDownload_Function0);
        if (downloadProgress_Integer != null ? !downloadProgress_Integer.equals(downloadOptionviewmodel_.downloadProgress_Integer) : downloadOptionviewmodel_.downloadProgress_Integer != null) dataBindingHolder.setDownloadProgress(downloadProgress_Integer);
        if (title_String != null ? !title_String.equals(downloadOptionviewmodel_.title_String) : downloadOptionviewmodel_.title_String != null) dataBindingHolder.setTitle(title_String);
        if (downloadInfo_String != null ? !downloadInfo_String.equals(downloadOptionviewmodel_.downloadInfo_String) : downloadOptionviewmodel_.downloadInfo_String != null) dataBindingHolder.setDownloadInfo(downloadInfo_String);
        if (description_String != null ? !description_String.equals(downloadOptionviewmodel_.description_String) : downloadOptionviewmodel_.description_String != null) dataBindingHolder.setDescription(description_String);
        if ((startDownload_Function0 == null) != (downloadOptionviewmodel_.startDownload_Function0 == null)) dataBindingHolder.setStartDownload(startDownload_Function0);
    }

    @Override
    public DownloadOptionView buildView(ViewGroup parent) {
        // The view is built in code with the parent's context rather than inflated from a layout
        // resource.
        DownloadOptionView view = new DownloadOptionView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Each property setter calls onMutation before assigning, so the base model can detect a
     * change made after the model was added to a controller. It then returns this for chaining.
     */
    public DownloadOptionViewModel_ description(String value) {
        onMutation();
        description_String = value;
        return this;
    }

    public String description() {
        return description_String;
    }

    public DownloadOptionViewModel_ downloadInfo(String value) {
        onMutation();
        downloadInfo_String = value;
        return this;
    }

    public String downloadInfo() {
        return downloadInfo_String;
    }

    public DownloadOptionViewModel_ downloadProgress(Integer value) {
        onMutation();
        downloadProgress_Integer = value;
        return this;
    }

    public Integer downloadProgress() {
        return downloadProgress_Integer;
    }

    public DownloadOptionViewModel_ downloadState(DownloadState value) {
        onMutation();
        downloadState_DownloadState = value;
        return this;
    }

    public DownloadState downloadState() {
        return downloadState_DownloadState;
    }

    /**
     * Epoxy's diffing uses this to decide whether a row needs rebinding; super.equals first
     * compares the base model state. Two models with the same texts, progress, state and
     * loadingAd, and with the same callbacks set, are equal even when the lambdas themselves
     * differ.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DownloadOptionViewModel_)) return false;
        if (!super.equals(o)) return false;
        DownloadOptionViewModel_ that = (DownloadOptionViewModel_) o;
        // Listeners count only by presence, which keeps equals consistent with hashCode.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
        if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) return false;
        if (description_String != null ? !description_String.equals(that.description_String) : that.description_String != null) return false;
        if (downloadInfo_String != null ? !downloadInfo_String.equals(that.downloadInfo_String) : that.downloadInfo_String != null) return false;
        if (downloadProgress_Integer != null ? !downloadProgress_Integer.equals(that.downloadProgress_Integer) : that.downloadProgress_Integer != null) return false;
        if (downloadState_DownloadState != null ? !downloadState_DownloadState.equals(that.downloadState_DownloadState) : that.downloadState_DownloadState != null) return false;
        if (loadingAd_Boolean != that.loadingAd_Boolean) return false;
        if ((toggleDownload_Function0 == null) != (that.toggleDownload_Function0 == null)) return false;
        if ((startDownload_Function0 == null) != (that.startDownload_Function0 == null)) return false;
        return (openDownload_Function0 == null) == (that.openDownload_Function0 == null);
    }

    @Override
    protected int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return, and this always
        // throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count so the row fills a full grid row: with 3 spans it takes all
        // 3, whatever its position.
        return totalSpanCount;
    }

    protected int getViewType() {
        return 0;
    }

    /**
     * Runs after bind and notifies the bound listener first. It then checks that the listener did
     * not change the model, and only then calls the view's own bind, once every setter has run.
     */
    public void handlePostBind(DownloadOptionView model, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, model, position);
        }
        // The check comes after the listener because a listener that changed the model would leave
        // the view out of step with the model's values.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        model.bind();
    }

    public void handlePreBind(final EpoxyViewHolder holder, DownloadOptionView model, final int position) {
        // Runs before bind and throws if a setter was called between addTo and binding, since the
        // controller's diff was computed from the earlier values.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Mirrors equals field by field, folding each field in with the multiplier 31. A listener or
     * callback adds 1 when set and 0 when null, so a lambda's identity never changes the hash.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (title_String != null ? title_String.hashCode() : 0);
        result = 31 * result + (description_String != null ? description_String.hashCode() : 0);
        result = 31 * result + (downloadInfo_String != null ? downloadInfo_String.hashCode() : 0);
        result = 31 * result + (downloadProgress_Integer != null ? downloadProgress_Integer.hashCode() : 0);
        result = 31 * result + (downloadState_DownloadState != null ? downloadState_DownloadState.hashCode() : 0);
        result = 31 * result + (loadingAd_Boolean ? 1 : 0);
        result = 31 * result + (toggleDownload_Function0 != null ? 1 : 0);
        result = 31 * result + (startDownload_Function0 != null ? 1 : 0);
        result = 31 * result + (openDownload_Function0 != null ? 1 : 0);
        return result;
    }

    public DownloadOptionViewModel_ hide() {
        super.hide();
        return this;
    }

    public DownloadOptionViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    public DownloadOptionViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public DownloadOptionViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public DownloadOptionViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public DownloadOptionViewModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public DownloadOptionViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Always throws, like getDefaultLayout, because the view is built in code.
     */
    public DownloadOptionViewModel_ layout(int arg0) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public DownloadOptionViewModel_ loadingAd(boolean value) {
        onMutation();
        loadingAd_Boolean = value;
        return this;
    }

    public boolean loadingAd() {
        return loadingAd_Boolean;
    }

    /**
     * The listener setters also call onMutation, because whether a listener is present is part of
     * equals and hashCode.
     */
    public DownloadOptionViewModel_ onBind(OnModelBoundListener<DownloadOptionViewModel_, DownloadOptionView> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public DownloadOptionViewModel_ onUnbind(OnModelUnboundListener<DownloadOptionViewModel_, DownloadOptionView> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public DownloadOptionViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<DownloadOptionViewModel_, DownloadOptionView> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * This model's listener sees the change before the base class handles it.
     */
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DownloadOptionView dataBindingHolder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
    }

    public DownloadOptionViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DownloadOptionViewModel_, DownloadOptionView> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The state listener is called before the base class, the same order as in
     * onVisibilityChanged.
     */
    public void onVisibilityStateChanged(int visibilityState, DownloadOptionView dataBindingHolder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
    }

    public DownloadOptionViewModel_ openDownload(Function0<Unit> value) {
        onMutation();
        openDownload_Function0 = value;
        return this;
    }

    public Function0<Unit> openDownload() {
        return openDownload_Function0;
    }

    /**
     * Returns every field to its starting value before super.reset clears the base state, so a
     * reused model starts out as if new.
     */
    public DownloadOptionViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        title_String = null;
        description_String = null;
        downloadInfo_String = null;
        downloadProgress_Integer = null;
        downloadState_DownloadState = null;
        loadingAd_Boolean = false;
        toggleDownload_Function0 = null;
        startDownload_Function0 = null;
        openDownload_Function0 = null;
        super.reset();
        return this;
    }

    public DownloadOptionViewModel_ show() {
        super.show();
        return this;
    }

    public DownloadOptionViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public DownloadOptionViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public DownloadOptionViewModel_ startDownload(Function0<Unit> value) {
        onMutation();
        startDownload_Function0 = value;
        return this;
    }

    public Function0<Unit> startDownload() {
        return startDownload_Function0;
    }

    public DownloadOptionViewModel_ title(String value) {
        onMutation();
        title_String = value;
        return this;
    }

    public String title() {
        return title_String;
    }

    /**
     * Lists only the data properties and leaves out listeners and callbacks, then appends the base
     * model's own text.
     */
    public String toString() {
        return "DownloadOptionViewModel_{" +
                "title_String=" + title_String +
                ", description_String=" + description_String +
                ", downloadInfo_String=" + downloadInfo_String +
                ", downloadProgress_Integer=" + downloadProgress_Integer +
                ", downloadState_DownloadState=" + downloadState_DownloadState +
                ", loadingAd_Boolean=" + loadingAd_Boolean +
                "}" +
                super.toString();
    }

    public DownloadOptionViewModel_ toggleDownload(Function0<Unit> value) {
        onMutation();
        toggleDownload_Function0 = value;
        return this;
    }

    public Function0<Unit> toggleDownload() {
        return toggleDownload_Function0;
    }

    /**
     * Runs the unbound listener after super.unbind, then sets the view's three callbacks to null.
     * A recycled view then holds no reference to this model's callbacks.
     */
    public void unbind(DownloadOptionView dataBindingHolder) {
        super.unbind(dataBindingHolder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
        }
        dataBindingHolder.setToggleDownload(null);
        dataBindingHolder.setStartDownload(null);
        dataBindingHolder.setOpenDownload(null);
    }
}
