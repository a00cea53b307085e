package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.LoadOptions;

import holder.ResourceHolder;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type, because the input is returned unchanged.
     */
    public static final IdentityTranscoder<?> instance;

    static {
        instance = new IdentityTranscoder<Object>();
    }

    @Override
    @Nullable
    public final ResourceHolder<Z> transcode(@NonNull final ResourceHolder<Z> resource, @NonNull final LoadOptions options) {
        // Returns the same holder: nothing is copied and nothing is recycled.
        return resource;
    }
}
