/*
 * Declares the chained setters for configuring a post header row in an Epoxy list. It covers the
 * id overloads, lifecycle listeners typed to PostHeaderViewModel_ and PostHeaderView, a span
 * override, the Post to show and a no-argument callback. Each method returns the builder so calls
 * can be chained. EpoxyBuildScope marks the interface as a Kotlin DSL scope.
 */
package com.sellerel.ui.post.components;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.sellerel.data.models.Post;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder interface for creating EpoxyModel for PostHeader
 */
@EpoxyBuildScope
public interface PostHeaderViewModelBuilder {
    PostHeaderViewModelBuilder id(long id);

    PostHeaderViewModelBuilder id(long id, long idSuffix);

    PostHeaderViewModelBuilder id(CharSequence key);

    PostHeaderViewModelBuilder id(CharSequence key, long id);

    PostHeaderViewModelBuilder id(CharSequence key, CharSequence... idSuffixes);

    PostHeaderViewModelBuilder id(Number... ids);

    PostHeaderViewModelBuilder onBind(OnModelBoundListener<PostHeaderViewModel_, PostHeaderView> listener);

    PostHeaderViewModelBuilder onUnbind(OnModelUnboundListener<PostHeaderViewModel_, PostHeaderView> listener);

    PostHeaderViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PostHeaderViewModel_, PostHeaderView> listener);

    PostHeaderViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PostHeaderViewModel_, PostHeaderView> listener);

    PostHeaderViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Takes a Kotlin lambda with no arguments that returns Unit, so it can be passed directly from
     * Kotlin code.
     */
    PostHeaderViewModelBuilder openGPlayListener(Function0<Unit> openGPlayListener);

    /**
     * Sets the Post object the header row is built from.
     */
    PostHeaderViewModelBuilder post(Post post);
}
