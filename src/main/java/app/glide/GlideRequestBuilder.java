/*
 * Keeps Glide's request chain on the app's own builder type: each override calls the superclass
 * and casts the result back to GlideRequestBuilder. GlideRequestManager.as creates instances
 * through the first constructor, and that manager's asBitmap, asDrawable and load cast their
 * results to this class. The casts rely on the superclass returning this builder or a copy of it.
 * Most overrides still declare RequestBuilder or BaseRequestOptions as their return type, so only
 * applyOptions and clone hand back GlideRequestBuilder without a cast at the call site.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * 自定义的请求
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {

    /**
     * Used by GlideRequestManager.as, which passes itself as the manager along with its Glide
     * instance and context.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The copy constructor; getDownloadOnlyRequest uses it so that options are applied to a new builder.
     */
    public GlideRequestBuilder(@NonNull Class transcodeClass, @NonNull RequestBuilder other) {
        super(transcodeClass, other);
    }

    /**
     * The runtime object is a GlideRequestBuilder, but callers see only BaseRequestOptions and
     * must cast to reach builder methods such as load.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder listener(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder apply(@NonNull BaseRequestOptions options) {
        // Merges the given options into this builder; applyOptions makes the same call with a
        // typed result.
        return (GlideRequestBuilder) super.apply(options);
    }

    /**
     * The result decodes to File rather than to this builder's type, so a download-only request
     * yields a File.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder getDownloadOnlyRequest() {
        // Copies this builder first, then applies DOWNLOAD_ONLY_OPTIONS to that copy, not to this one.
        return new GlideRequestBuilder<>(File.class, this).applyOptions(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable Object model) {
        // Both loads route through the superclass, so any model goes down the same loading path.
        return (GlideRequestBuilder) super.load(model);
    }

    /**
     * Overload resolution sends String arguments here instead of to load(Object).
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> applyOptions(@NonNull BaseRequestOptions<?> options) {
        // A typed alias for apply, so callers get GlideRequestBuilder<TranscodeType> back without
        // casting.
        return (GlideRequestBuilder) super.apply(options);
    }

    /**
     * The copy keeps the runtime class, so the cast holds, and option changes on the copy leave
     * this builder as it was.
     */
    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class c) {
        return (GlideRequestBuilder) super.decode(c);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    /**
     * Sets DownsampleStrategy.OPTION, which HeifByteBufferDecoder reads back to choose its sample
     * size.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    /**
     * Not marked CheckResult because locking changes this builder in place, so the returned value
     * may be ignored.
     */
    @Override
    @NonNull
    public final BaseRequestOptions lock() {
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    /**
     * The width and height set here reach decoders such as HeifByteBufferDecoder as requestWidth
     * and requestHeight.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    /**
     * Stores a value under an Option key in the request's Options, where decoders read it, as
     * HeifByteBufferDecoder does for DownsampleStrategy.OPTION.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    /**
     * The key becomes part of the cache key, so a new value makes Glide load again instead of
     * reusing a cached result.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions signature(@NonNull Key value) {
        return (GlideRequestBuilder) super.signature(value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions transform(@NonNull Transformation value) {
        return (GlideRequestBuilder) super.transform(value);
    }
}
