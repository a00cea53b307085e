/*
 * Pass-through transcoder for when the requested type equals the decoded type: it returns the same
 * resource object unchanged.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type because the class holds no state; callers cast it to
     * the type parameters they need.
     */
    public static final IdentityTranscoder<?> instance;

    static {
        instance = new IdentityTranscoder<Object>();
    }

    @Override
    @Nullable
    public final Resource<Z> transcode(@NonNull final Resource<Z> resource, @NonNull final Options options) {
        return resource;
    }
}
