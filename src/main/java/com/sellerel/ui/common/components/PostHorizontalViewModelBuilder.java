package com.sellerel.ui.common.components;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.sellerel.utils.DownloadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for a PostHorizontalView model.
 *
 * <p>Not marked @EpoxyBuildScope: EpoxyController implements the marked ModelCollector, so with a
 * marked builder a block like postHorizontalView { } or model.run { } could not use the
 * controller's own members (listener, context) without this@Controller.
 */
public interface PostHorizontalViewModelBuilder {

    /**
     * Each id overload sets the model's id from a different key shape. Models in one controller
     * need distinct ids. Every setter returns the builder so calls can be chained.
     */
    PostHorizontalViewModelBuilder id(long id);

    PostHorizontalViewModelBuilder id(long id1, long id2);

    PostHorizontalViewModelBuilder id(CharSequence id);

    PostHorizontalViewModelBuilder id(CharSequence id, long id2);

    PostHorizontalViewModelBuilder id(CharSequence id, CharSequence... otherIds);

    PostHorizontalViewModelBuilder id(Number... ids);

    /**
     * The download fields below are read by the view only when showDownload is true.
     */
    PostHorizontalViewModelBuilder apk(boolean apk);

    PostHorizontalViewModelBuilder category(Boolean category);

    PostHorizontalViewModelBuilder description(String description);

    PostHorizontalViewModelBuilder downloadProgress(Integer downloadProgress);

    PostHorizontalViewModelBuilder downloadState(DownloadState downloadState);

    PostHorizontalViewModelBuilder downloadVersion(String downloadVersion);

    PostHorizontalViewModelBuilder downloading(boolean downloading);

    PostHorizontalViewModelBuilder imageUrl(String imageUrl);

    /**
     * install, removeDownload and toggleDownload take no arguments and return Unit; each may be
     * null.
     */
    PostHorizontalViewModelBuilder install(Function0<Unit> install);

    PostHorizontalViewModelBuilder onBind(OnModelBoundListener<PostHorizontalViewModel_, PostHorizontalView> callback);

    PostHorizontalViewModelBuilder onUnbind(OnModelUnboundListener<PostHorizontalViewModel_, PostHorizontalView> callback);

    PostHorizontalViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PostHorizontalViewModel_, PostHorizontalView> callback);

    PostHorizontalViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PostHorizontalViewModel_, PostHorizontalView> callback);

    PostHorizontalViewModelBuilder paddingHorizontal(boolean paddingHorizontal);

    PostHorizontalViewModelBuilder removeDownload(Function0<Unit> removeDownload);

    PostHorizontalViewModelBuilder showDownload(Boolean showDownload);

    PostHorizontalViewModelBuilder smallPaddingHorizontal(boolean smallPaddingHorizontal);

    PostHorizontalViewModelBuilder title(String title);

    PostHorizontalViewModelBuilder toggleDownload(Function0<Unit> toggleDownload);

    PostHorizontalViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
