package app.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义的RequestOptions
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * Each override calls the superclass and casts the result back to this type so chains keep the
     * subclass; a result of another class throws ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions B() {
        return (GlideRequestOptions) super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull BaseRequestOptions<?> options) {
        // GlideRequestManager.p uses this to copy plain RequestOptions into a GlideRequestOptions.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideRequestOptions v(@NonNull z1.b_2 value) {
        return (GlideRequestOptions) super.v(value);
    }

    @Override
    @NonNull
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions c() {
        throw null;
    }

    /**
     * clone and d_4 share one path, so both return the same kind of copy.
     */
    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    @CheckResult
    public final BaseRequestOptions d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions decode(@NonNull Class c) {
        return (GlideRequestOptions) super.decode(c);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions h(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.h(resourceId);
    }

    @Override
    @NonNull
    public final BaseRequestOptions k() {
        // Unlike the other overrides, k makes no superclass call: it sets G on this instance and
        // returns the same object.
        G = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.r(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
        // The option and value must both be non-null.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions z(@NonNull o1.i_2 value) {
        // Goes through x with true instead of super.z, and the result is cast back like the rest.
        return (GlideRequestOptions) x(value, true);
    }
}
