/*
 * Declares the chained setters a caller uses to configure one download-option row in an Epoxy
 * list. It covers the row's identity through the id overloads, its lifecycle listeners, its grid
 * span, and its text, progress, state and click callbacks. Every method returns the builder, so
 * calls can be chained, and the listener types tie it to DownloadOptionViewModel_ and
 * DownloadOptionView. The EpoxyBuildScope annotation marks it as a Kotlin DSL scope, which stops
 * nested builder lambdas from calling an outer builder's methods implicitly.
 */
package com.sellerel.ui.post.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.sellerel.utils.DownloadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder interface for creating EpoxyModel for DownloadOption
 */
@EpoxyBuildScope
public interface DownloadOptionViewModelBuilder {
    /**
     * The id overloads give the row its identity. Epoxy matches rows between builds by id, so each
     * model added in one build needs an id distinct from the others.
     */
    DownloadOptionViewModelBuilder id(long id);

    DownloadOptionViewModelBuilder id(long id, long idSuffix);

    DownloadOptionViewModelBuilder id(CharSequence key);

    DownloadOptionViewModelBuilder id(CharSequence key, long id);

    DownloadOptionViewModelBuilder id(CharSequence key, CharSequence... idSuffixes);

    DownloadOptionViewModelBuilder id(Number... ids);

    DownloadOptionViewModelBuilder onBind(OnModelBoundListener<DownloadOptionViewModel_, DownloadOptionView> listener);

    DownloadOptionViewModelBuilder onUnbind(OnModelUnboundListener<DownloadOptionViewModel_, DownloadOptionView> listener);

    DownloadOptionViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<DownloadOptionViewModel_, DownloadOptionView> listener);

    DownloadOptionViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DownloadOptionViewModel_, DownloadOptionView> listener);

    DownloadOptionViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

    DownloadOptionViewModelBuilder description(String description);

    DownloadOptionViewModelBuilder downloadInfo(String downloadInfo);

    /**
     * Progress is a boxed Integer, so null is a value distinct from zero and can be passed on as
     * is.
     */
    DownloadOptionViewModelBuilder downloadProgress(Integer downloadProgress);

    DownloadOptionViewModelBuilder downloadState(DownloadState downloadState);

    DownloadOptionViewModelBuilder loadingAd(boolean loadingAd);

    /**
     * The three Function0 callbacks take no arguments and return Unit, so Kotlin lambdas can be
     * passed directly.
     */
    DownloadOptionViewModelBuilder openDownload(Function0<Unit> openDownload);

    DownloadOptionViewModelBuilder startDownload(Function0<Unit> startDownload);

    DownloadOptionViewModelBuilder title(String title);

    DownloadOptionViewModelBuilder toggleDownload(Function0<Unit> toggleDownload);
}
