/*
 * Describes one horizontal post row in an Epoxy list and applies it to a PostHorizontalView that
 * it builds in code. The model holds the row's text, image address, padding flags, download status
 * and three action callbacks. Fluent setters record values through onMutation, and addTo registers
 * the model with a controller. bind then pushes either every value or, when given the previously
 * bound model, only the values that differ. equals and hashCode cover the same fields so the list
 * differ can tell changed rows from unchanged ones, and they count listeners and callbacks only by
 * whether they are set. handlePreBind and handlePostBind check that the model was not altered
 * after being added, and unbind detaches the callbacks from the view.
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
import com.sellerel.utils.DownloadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements PostHorizontalViewModelBuilder, so every builder setter returns this same instance
 * typed as PostHorizontalViewModel_, and calls can be chained, for example
 * .id(...).title(...).apk(true).
 */
public class PostHorizontalViewModel_ extends EpoxyModel<PostHorizontalView> implements GeneratedModel<PostHorizontalView>, PostHorizontalViewModelBuilder {
    /**
     * The four lifecycle listeners are only stored here and called from the matching hooks below;
     * equals and hashCode look only at whether each one is null, never at which listener is held.
     */
    private OnModelBoundListener<PostHorizontalViewModel_, PostHorizontalView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PostHorizontalViewModel_, PostHorizontalView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PostHorizontalViewModel_, PostHorizontalView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PostHorizontalViewModel_, PostHorizontalView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Text and image values start as null and reach the view as null when never set.
     */
    private String imageUrl_String = null;
    private String title_String = null;
    private String description_String = null;
    /**
     * Primitive flags default to false, so an unset flag and an explicit false look the same; the
     * boxed showDownload and category below keep null distinct from false.
     */
    private boolean paddingHorizontal_Boolean = false;
    private boolean smallPaddingHorizontal_Boolean = false;
    private Boolean showDownload_Boolean = null;
    private Boolean category_Boolean = null;
    private String downloadVersion_String = null;
    /**
     * Compared with equals rather than identity, so two separately boxed 50s count as the same
     * progress in the diffing bind and in equals.
     */
    private Integer downloadProgress_Integer = null;
    private DownloadState downloadState_DownloadState = null;
    private boolean downloading_Boolean = false;
    private boolean apk_Boolean = false;
    /**
     * Action callbacks, possibly null; their presence, not their identity, takes part in diffing,
     * equality and hashing.
     */
    private Function0<Unit> toggleDownload_Function0 = null;
    private Function0<Unit> removeDownload_Function0 = null;
    private Function0<Unit> install_Function0 = null;

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The base addTo runs first; addWithDebugValidation then records the controller and the
        // state at add time, which the later validateStateHasNotChangedSinceAdded checks compare
        // against.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public PostHorizontalViewModel_ apk(boolean apk) {
        // onMutation runs before the field write so the base model can refuse a change once it has
        // been added to a controller; each property setter in this class follows the same order.
        onMutation();
        this.apk_Boolean = apk;
        return this;
    }

    public boolean apk() {
        return this.apk_Boolean;
    }

    @Override
    public void bind(PostHorizontalView postHorizontalView) {
        // Full bind used when there is no comparable previous model: every property is pushed to
        // the view, nulls included, and the view's own bind() is left to handlePostBind after all
        // setters have run.
        super.bind(postHorizontalView);
        postHorizontalView.setImageUrl(this.imageUrl_String);
        postHorizontalView.setPaddingHorizontal(this.paddingHorizontal_Boolean);
        postHorizontalView.setSmallPaddingHorizontal(this.smallPaddingHorizontal_Boolean);
        postHorizontalView.setDownloadProgress(this.downloadProgress_Integer);
        postHorizontalView.setTitle(this.title_String);
        postHorizontalView.setShowDownload(this.showDownload_Boolean);
        postHorizontalView.setDescription(this.description_String);
        // Callbacks are handed over as they are, null included, so a model without a callback
        // clears whatever the reused view held before.
        postHorizontalView.setRemoveDownload(this.removeDownload_Function0);
        postHorizontalView.setDownloading(this.downloading_Boolean);
        postHorizontalView.setDownloadVersion(this.downloadVersion_String);
        postHorizontalView.setDownloadState(this.downloadState_DownloadState);
        postHorizontalView.setCategory(this.category_Boolean);
        postHorizontalView.setToggleDownload(this.toggleDownload_Function0);
        postHorizontalView.setInstall(this.install_Function0);
        postHorizontalView.setApk(this.apk_Boolean);
    }

    @Override
    public void bind(PostHorizontalView postHorizontalView, EpoxyModel<?> epoxyModel) {
        // A previous model of another class cannot be compared field by field, so the method falls
        // back to the full bind and returns.
        if (!(epoxyModel instanceof PostHorizontalViewModel_)) {
            bind(postHorizontalView);
            return;
        }
        PostHorizontalViewModel_ postHorizontalViewModel_ = (PostHorizontalViewModel_) epoxyModel;
        // Each property below is compared with the previous model's value, and its setter is
        // called only on a difference; for example, a previous title of "A" and a current title of
        // "B" call setTitle("B"), while two null titles call nothing.
        super.bind(postHorizontalView);
        String imageUrl = this.imageUrl_String;
        // Null-safe difference test: a current null against a previous non-null value counts as a
        // change and pushes null; a current non-null value uses equals against the previous one.
        if (imageUrl != null ? !imageUrl.equals(postHorizontalViewModel_.imageUrl_String) : postHorizontalViewModel_.imageUrl_String != null) {
            postHorizontalView.setImageUrl(this.imageUrl_String);
        }
        boolean paddingHorizontal = this.paddingHorizontal_Boolean;
        // Primitive flags are compared with !=, so going from true to false calls
        // setPaddingHorizontal(false).
        if (paddingHorizontal != postHorizontalViewModel_.paddingHorizontal_Boolean) {
            postHorizontalView.setPaddingHorizontal(paddingHorizontal);
        }
        boolean smallPaddingHorizontal = this.smallPaddingHorizontal_Boolean;
        if (smallPaddingHorizontal != postHorizontalViewModel_.smallPaddingHorizontal_Boolean) {
            postHorizontalView.setSmallPaddingHorizontal(smallPaddingHorizontal);
        }
        Integer downloadProgress = this.downloadProgress_Integer;
        // Boxed progress uses equals, so a move from 40 to 41 calls the setter, while a move from
        // 40 to null pushes null through the other branch.
        if (downloadProgress != null ? !downloadProgress.equals(postHorizontalViewModel_.downloadProgress_Integer) : postHorizontalViewModel_.downloadProgress_Integer != null) {
            postHorizontalView.setDownloadProgress(this.downloadProgress_Integer);
        }
        String title = this.title_String;
        if (title != null ? !title.equals(postHorizontalViewModel_.title_String) : postHorizontalViewModel_.title_String != null) {
            postHorizontalView.setTitle(this.title_String);
        }
        Boolean showDownload = this.showDownload_Boolean;
        // For the boxed flag, null and false are different values, so a change from false to null
        // calls setShowDownload(null).
        if (showDownload != null ? !showDownload.equals(postHorizontalViewModel_.showDownload_Boolean) : postHorizontalViewModel_.showDownload_Boolean != null) {
            postHorizontalView.setShowDownload(this.showDownload_Boolean);
        }
        String description = this.description_String;
        if (description != null ? !description.equals(postHorizontalViewModel_.description_String) : postHorizontalViewModel_.description_String != null) {
            postHorizontalView.setDescription(this.description_String);
        }
        // Callbacks are compared only by presence, not by identity
        Function0<Unit> removeDownload = this.removeDownload_Function0;
        // Example: the previous model had a remove callback and this one has none, so true !=
        // false and setRemoveDownload(null) runs; when both have one, no call is made.
        if ((removeDownload == null) != (postHorizontalViewModel_.removeDownload_Function0 == null)) {
            postHorizontalView.setRemoveDownload(removeDownload);
        }
        boolean downloading = this.downloading_Boolean;
        // The downloading flag is diffed like the padding flags, by plain inequality.
        if (downloading != postHorizontalViewModel_.downloading_Boolean) {
            postHorizontalView.setDownloading(downloading);
        }
        String downloadVersion = this.downloadVersion_String;
        if (downloadVersion != null ? !downloadVersion.equals(postHorizontalViewModel_.downloadVersion_String) : postHorizontalViewModel_.downloadVersion_String != null) {
            postHorizontalView.setDownloadVersion(this.downloadVersion_String);
        }
        DownloadState downloadState = this.downloadState_DownloadState;
        // DownloadState is compared with equals, so the setter runs only when the state value
        // itself differs or one side is null.
        if (downloadState != null ? !downloadState.equals(postHorizontalViewModel_.downloadState_DownloadState) : postHorizontalViewModel_.downloadState_DownloadState != null) {
            postHorizontalView.setDownloadState(this.downloadState_DownloadState);
        }
        Boolean category = this.category_Boolean;
        if (category != null ? !category.equals(postHorizontalViewModel_.category_Boolean) : postHorizontalViewModel_.category_Boolean != null) {
            postHorizontalView.setCategory(this.category_Boolean);
        }
        Function0<Unit> toggleDownload = this.toggleDownload_Function0;
        // Same presence-only test as for removeDownload: the setter runs only when a callback
        // appears or disappears.
        if ((toggleDownload == null) != (postHorizontalViewModel_.toggleDownload_Function0 == null)) {
            postHorizontalView.setToggleDownload(toggleDownload);
        }
        Function0<Unit> install = this.install_Function0;
        if ((install == null) != (postHorizontalViewModel_.install_Function0 == null)) {
            postHorizontalView.setInstall(install);
        }
        boolean apk = this.apk_Boolean;
        // apk is the last property checked, so setApk comes after every other changed setter,
        // matching its place in the full bind.
        if (apk != postHorizontalViewModel_.apk_Boolean) {
            postHorizontalView.setApk(apk);
        }
    }

    @Override
    public PostHorizontalView buildView(ViewGroup viewGroup) {
        // The view is constructed directly from the parent's context; no layout resource is
        // inflated, which is why the layout methods below throw.
        PostHorizontalView postHorizontalView = new PostHorizontalView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // takes the height of its content.
        postHorizontalView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return postHorizontalView;
    }

    @Override
    public PostHorizontalViewModel_ category(Boolean category) {
        onMutation();
        this.category_Boolean = category;
        return this;
    }

    public Boolean category() {
        return this.category_Boolean;
    }

    @Override
    public PostHorizontalViewModel_ description(String description) {
        onMutation();
        this.description_String = description;
        return this;
    }

    public String description() {
        return this.description_String;
    }

    @Override
    public PostHorizontalViewModel_ downloadProgress(Integer downloadProgress) {
        onMutation();
        this.downloadProgress_Integer = downloadProgress;
        return this;
    }

    public Integer downloadProgress() {
        return this.downloadProgress_Integer;
    }

    @Override
    public PostHorizontalViewModel_ downloadState(DownloadState downloadState) {
        onMutation();
        this.downloadState_DownloadState = downloadState;
        return this;
    }

    public DownloadState downloadState() {
        return this.downloadState_DownloadState;
    }

    @Override
    public PostHorizontalViewModel_ downloadVersion(String downloadVersion) {
        onMutation();
        this.downloadVersion_String = downloadVersion;
        return this;
    }

    public String downloadVersion() {
        return this.downloadVersion_String;
    }

    @Override
    public PostHorizontalViewModel_ downloading(boolean downloading) {
        onMutation();
        this.downloading_Boolean = downloading;
        return this;
    }

    public boolean downloading() {
        return this.downloading_Boolean;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks run in this order: identity, class, the base model's own fields, listener
        // presence, content values, and finally callback presence; the first mismatch returns
        // false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PostHorizontalViewModel_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        PostHorizontalViewModel_ postHorizontalViewModel_ = (PostHorizontalViewModel_) obj;
        // Listeners count only by presence: two models holding different non-null bound listeners
        // still pass this test.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (postHorizontalViewModel_.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (postHorizontalViewModel_.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (postHorizontalViewModel_.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (postHorizontalViewModel_.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        String imageUrl = this.imageUrl_String;
        // Content fields use the same null-safe pattern as the diffing bind, so null equals only
        // null.
        if (imageUrl == null ? postHorizontalViewModel_.imageUrl_String != null : !imageUrl.equals(postHorizontalViewModel_.imageUrl_String)) {
            return false;
        }
        String title = this.title_String;
        if (title == null ? postHorizontalViewModel_.title_String != null : !title.equals(postHorizontalViewModel_.title_String)) {
            return false;
        }
        String description = this.description_String;
        if (description == null ? postHorizontalViewModel_.description_String != null : !description.equals(postHorizontalViewModel_.description_String)) {
            return false;
        }
        if (this.paddingHorizontal_Boolean != postHorizontalViewModel_.paddingHorizontal_Boolean) {
            return false;
        }
        if (this.smallPaddingHorizontal_Boolean != postHorizontalViewModel_.smallPaddingHorizontal_Boolean) {
            return false;
        }
        Boolean showDownload = this.showDownload_Boolean;
        // Boxed flags treat null, false and true as three distinct values here as well.
        if (showDownload == null ? postHorizontalViewModel_.showDownload_Boolean != null : !showDownload.equals(postHorizontalViewModel_.showDownload_Boolean)) {
            return false;
        }
        Boolean category = this.category_Boolean;
        if (category == null ? postHorizontalViewModel_.category_Boolean != null : !category.equals(postHorizontalViewModel_.category_Boolean)) {
            return false;
        }
        String downloadVersion = this.downloadVersion_String;
        if (downloadVersion == null ? postHorizontalViewModel_.downloadVersion_String != null : !downloadVersion.equals(postHorizontalViewModel_.downloadVersion_String)) {
            return false;
        }
        Integer downloadProgress = this.downloadProgress_Integer;
        if (downloadProgress == null ? postHorizontalViewModel_.downloadProgress_Integer != null : !downloadProgress.equals(postHorizontalViewModel_.downloadProgress_Integer)) {
            return false;
        }
        DownloadState downloadState = this.downloadState_DownloadState;
        if (downloadState == null ? postHorizontalViewModel_.downloadState_DownloadState != null : !downloadState.equals(postHorizontalViewModel_.downloadState_DownloadState)) {
            return false;
        }
        // Primitive flags are compared directly.
        if (this.downloading_Boolean != postHorizontalViewModel_.downloading_Boolean) {
            return false;
        }
        if (this.apk_Boolean != postHorizontalViewModel_.apk_Boolean) {
            return false;
        }
        // Callbacks count only by presence, matching bind: two models with different non-null
        // toggle callbacks compare equal.
        if ((this.toggleDownload_Function0 == null) != (postHorizontalViewModel_.toggleDownload_Function0 == null)) {
            return false;
        }
        if ((this.removeDownload_Function0 == null) != (postHorizontalViewModel_.removeDownload_Function0 == null)) {
            return false;
        }
        // The last presence check is returned directly instead of being followed by a separate
        // return true.
        return (this.install_Function0 == null) == (postHorizontalViewModel_.install_Function0 == null);
    }

    @Override
    protected int getDefaultLayout() {
        // There is no layout resource behind this model because buildView creates the view, so
        // asking for a default layout always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the whole line of a grid; for example, with 3 spans the result is
        // 3, whatever the position or item count.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // Returns 0 because there is no layout resource from which to take a view type.
        return 0;
    }

    @Override
    public void handlePostBind(PostHorizontalView postHorizontalView, int position) {
        // Order after binding: the bound listener first, then the check that the model is
        // unchanged, then the view's own bind.
        OnModelBoundListener<PostHorizontalViewModel_, PostHorizontalView> onModelBoundListener = this.onModelBoundListener_epoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, postHorizontalView, position);
        }
        // The state recorded at add time is compared with the current state, so a bound listener
        // that changed the model makes this check fail, naming the position in the message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The view's bind() runs last, so it sees every value set by bind or by the diffing bind.
        postHorizontalView.bind();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, PostHorizontalView postHorizontalView, int position) {
        // Runs before any property reaches the view and catches changes made between adding the
        // model to the controller and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int hashCode() {
        // Mirrors equals field for field, so equal models always produce equal hashes; int
        // arithmetic wraps on overflow without error.
        int result = super.hashCode();
        // Each step is 31 times the running result plus a term; a set listener adds 1 and a
        // missing one adds 0, so swapping one listener for another leaves the hash unchanged.
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // A null string adds 0; otherwise its String hash is added, so two titles with the same
        // text hash the same.
        result = 31 * result + (this.imageUrl_String != null ? this.imageUrl_String.hashCode() : 0);
        result = 31 * result + (this.title_String != null ? this.title_String.hashCode() : 0);
        result = 31 * result + (this.description_String != null ? this.description_String.hashCode() : 0);
        // true adds 1 and false adds 0; for example, with a running result r, apk true gives 31r +
        // 1 and apk false gives 31r.
        result = 31 * result + (this.paddingHorizontal_Boolean ? 1 : 0);
        result = 31 * result + (this.smallPaddingHorizontal_Boolean ? 1 : 0);
        result = 31 * result + (this.showDownload_Boolean != null ? this.showDownload_Boolean.hashCode() : 0);
        result = 31 * result + (this.category_Boolean != null ? this.category_Boolean.hashCode() : 0);
        result = 31 * result + (this.downloadVersion_String != null ? this.downloadVersion_String.hashCode() : 0);
        result = 31 * result + (this.downloadProgress_Integer != null ? this.downloadProgress_Integer.hashCode() : 0);
        result = 31 * result + (this.downloadState_DownloadState != null ? this.downloadState_DownloadState.hashCode() : 0);
        result = 31 * result + (this.downloading_Boolean ? 1 : 0);
        result = 31 * result + (this.apk_Boolean ? 1 : 0);
        // Callbacks add 1 or 0 by presence alone, consistent with their presence-only comparison
        // in equals.
        result = 31 * result + (this.toggleDownload_Function0 != null ? 1 : 0);
        result = 31 * result + (this.removeDownload_Function0 != null ? 1 : 0);
        result = 31 * result + (this.install_Function0 != null ? 1 : 0);
        return result;
    }

    @Override
    public PostHorizontalViewModel_ hide() {
        // hide, show, the id overloads and spanSizeOverride delegate to the base model and return
        // this so they can take part in the builder chain.
        super.hide();
        return this;
    }

    @Override
    public PostHorizontalViewModel_ id(long id) {
        // Id setters forward to the base model, which derives the model's id from the given
        // numbers or keys.
        super.id(id);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ imageUrl(String imageUrl) {
        onMutation();
        this.imageUrl_String = imageUrl;
        return this;
    }

    public String imageUrl() {
        return this.imageUrl_String;
    }

    @Override
    public PostHorizontalViewModel_ install(Function0<Unit> install) {
        onMutation();
        this.install_Function0 = install;
        return this;
    }

    public Function0<Unit> install() {
        return this.install_Function0;
    }

    @Override
    public PostHorizontalViewModel_ layout(int layoutRes) {
        // Always throws: a layout resource cannot replace the view that buildView constructs.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public PostHorizontalViewModel_ onBind(OnModelBoundListener<PostHorizontalViewModel_, PostHorizontalView> onModelBoundListener) {
        // Listener setters call onMutation like the property setters, since listener presence is
        // part of equals and hashCode.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public PostHorizontalViewModel_ onUnbind(OnModelUnboundListener<PostHorizontalViewModel_, PostHorizontalView> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public PostHorizontalViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<PostHorizontalViewModel_, PostHorizontalView> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeight, int totalWidth, PostHorizontalView postHorizontalView) {
        // The registered visibility listener, if any, runs before the base model's own handling of
        // the same event.
        OnModelVisibilityChangedListener<PostHorizontalViewModel_, PostHorizontalView> onModelVisibilityChangedListener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, postHorizontalView, percentVisibleHeight, percentVisibleWidth, totalHeight, totalWidth);
        }
        // The base handling runs whether or not a listener is set.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeight, totalWidth, postHorizontalView);
    }

    @Override
    public PostHorizontalViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PostHorizontalViewModel_, PostHorizontalView> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PostHorizontalView postHorizontalView) {
        // Same order as above: listener first, then the base model.
        OnModelVisibilityStateChangedListener<PostHorizontalViewModel_, PostHorizontalView> onModelVisibilityStateChangedListener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, postHorizontalView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, postHorizontalView);
    }

    @Override
    public PostHorizontalViewModel_ paddingHorizontal(boolean paddingHorizontal) {
        onMutation();
        this.paddingHorizontal_Boolean = paddingHorizontal;
        return this;
    }

    public boolean paddingHorizontal() {
        return this.paddingHorizontal_Boolean;
    }

    @Override
    public PostHorizontalViewModel_ removeDownload(Function0<Unit> removeDownload) {
        onMutation();
        this.removeDownload_Function0 = removeDownload;
        return this;
    }

    public Function0<Unit> removeDownload() {
        return this.removeDownload_Function0;
    }

    @Override
    public PostHorizontalViewModel_ reset() {
        // Restores every field to its initial value, including the four listeners and the three
        // callbacks, and only then resets the base model's own state.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.imageUrl_String = null;
        this.title_String = null;
        this.description_String = null;
        this.paddingHorizontal_Boolean = false;
        this.smallPaddingHorizontal_Boolean = false;
        this.showDownload_Boolean = null;
        this.category_Boolean = null;
        this.downloadVersion_String = null;
        this.downloadProgress_Integer = null;
        this.downloadState_DownloadState = null;
        this.downloading_Boolean = false;
        this.apk_Boolean = false;
        this.toggleDownload_Function0 = null;
        this.removeDownload_Function0 = null;
        this.install_Function0 = null;
        // The base reset runs last and returns nothing, so this method returns the model itself
        // for chaining.
        super.reset();
        return this;
    }

    @Override
    public PostHorizontalViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public PostHorizontalViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ showDownload(Boolean showDownload) {
        onMutation();
        this.showDownload_Boolean = showDownload;
        return this;
    }

    public Boolean showDownload() {
        return this.showDownload_Boolean;
    }

    @Override
    public PostHorizontalViewModel_ smallPaddingHorizontal(boolean smallPaddingHorizontal) {
        onMutation();
        this.smallPaddingHorizontal_Boolean = smallPaddingHorizontal;
        return this;
    }

    public boolean smallPaddingHorizontal() {
        return this.smallPaddingHorizontal_Boolean;
    }

    @Override
    public PostHorizontalViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public PostHorizontalViewModel_ title(String title) {
        onMutation();
        this.title_String = title;
        return this;
    }

    public String title() {
        return this.title_String;
    }

    @Override
    public String toString() {
        // Lists only the content fields followed by the base model's own text; listeners and
        // callbacks are left out.
        return "PostHorizontalViewModel_{imageUrl_String=" + this.imageUrl_String + ", title_String=" + this.title_String + ", description_String=" + this.description_String + ", paddingHorizontal_Boolean=" + this.paddingHorizontal_Boolean + ", smallPaddingHorizontal_Boolean=" + this.smallPaddingHorizontal_Boolean + ", showDownload_Boolean=" + this.showDownload_Boolean + ", category_Boolean=" + this.category_Boolean + ", downloadVersion_String=" + this.downloadVersion_String + ", downloadProgress_Integer=" + this.downloadProgress_Integer + ", downloadState_DownloadState=" + this.downloadState_DownloadState + ", downloading_Boolean=" + this.downloading_Boolean + ", apk_Boolean=" + this.apk_Boolean + "}" + super.toString();
    }

    @Override
    public PostHorizontalViewModel_ toggleDownload(Function0<Unit> toggleDownload) {
        onMutation();
        this.toggleDownload_Function0 = toggleDownload;
        return this;
    }

    public Function0<Unit> toggleDownload() {
        return this.toggleDownload_Function0;
    }

    @Override
    public void unbind(PostHorizontalView postHorizontalView) {
        // The base unbind runs first, then the unbound listener, and only then are the callbacks
        // cleared, so the listener still sees the view with its callbacks attached.
        super.unbind(postHorizontalView);
        OnModelUnboundListener<PostHorizontalViewModel_, PostHorizontalView> onModelUnboundListener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, postHorizontalView);
        }
        // All three callbacks are cleared, so a view waiting for reuse holds no reference to this
        // model's callbacks until a later bind sets new ones.
        postHorizontalView.setToggleDownload(null);
        postHorizontalView.setRemoveDownload(null);
        postHorizontalView.setInstall(null);
    }
}
