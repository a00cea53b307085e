package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.LoadOptions;

import holder.ResourceHolder;

/**
 * Converts a Z resource to an R resource; null means no result.
 */
public interface ResourceTranscoder<Z, R> {
    @Nullable
    ResourceHolder<R> transcode(@NonNull ResourceHolder<Z> resource, @NonNull LoadOptions options);
}
