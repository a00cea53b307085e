package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import buffer.ByteBuffers;

import bytes.ByteArrayHolder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import config.LoadOptions;

import holder.ResourceHolder;

import java.nio.ByteBuffer;

public final class GifDrawableToByteArrayTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    @Nullable
    public final ResourceHolder<byte[]> transcode(@NonNull final ResourceHolder<GifDrawable> resource, @NonNull final LoadOptions options) {
        // A read-only view has its own position, so copying it leaves the source buffer's position
        // unchanged.
        final ByteBuffer asReadOnlyBuffer = resource.get().n.a.a.getData().asReadOnlyBuffer();
        return new ByteArrayHolder(ByteBuffers.toByteArray(asReadOnlyBuffer));
    }
}
