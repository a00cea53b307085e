package app.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * 自定义的请求
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {

    /**
     * GlideRequestManager.as creates every builder through this constructor.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The copy constructor; G uses it so that options are applied to a new builder.
     */
    public GlideRequestBuilder(@NonNull RequestBuilder other) {
        super(other);
    }

    /**
     * Every cast in this class assumes the superclass returns this instance or another
     * GlideRequestBuilder; any other class throws ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder C(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.C(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder D_2(@NonNull BaseRequestOptions options) {
        return (GlideRequestBuilder) super.D_2(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder G() {
        // Copies this builder first, then applies RequestBuilder.b0 to that copy, not to this one.
        return new GlideRequestBuilder<>(this).applyOptions(RequestBuilder.b0);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder J(@Nullable e1.a_2 model) {
        // J and load both route through L, so any model goes down the same loading path.
        return (GlideRequestBuilder) L(model);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder load(@Nullable String string) {
        return (GlideRequestBuilder) L(string);
    }

    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> applyOptions(@NonNull BaseRequestOptions<?> options) {
        // A typed alias for D_2, so callers get GlideRequestBuilder<TranscodeType> back without
        // casting.
        return (GlideRequestBuilder) super.D_2(options);
    }

    @Override
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions a(@NonNull BaseRequestOptions options) {
        // Delegates to D_2 rather than super.a, so a and applyOptions do the same thing here.
        return (GlideRequestBuilder) super.D_2(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    @CheckResult
    public final BaseRequestOptions d_4() {
        // Returns clone(), so d_4 and clone yield the same copy.
        return clone();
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

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions h(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.h(resourceId);
    }

    @Override
    @NonNull
    public final BaseRequestOptions k() {
        // Like the options class, k sets G on this builder and returns it without calling the
        // superclass.
        G = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.r(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions v(@NonNull z1.b_2 value) {
        return (GlideRequestBuilder) super.v(value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions z(@NonNull o1.i_2 value) {
        // Uses x with true instead of super.z, as GlideRequestOptions does.
        return (GlideRequestBuilder) x(value, true);
    }
}
