/*
 * Returns the encoded bytes behind a GifDrawable by copying its source buffer. It does not
 * re-encode the image or recycle the input resource.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public final class GifDrawableToByteArrayTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull final Resource<GifDrawable> resource, @NonNull final Options options) {
        // A read-only duplicate has its own position, so copying it does not move the drawable's
        // shared buffer.
        final ByteBuffer asReadOnlyBuffer = resource.get().getBuffer().asReadOnlyBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(asReadOnlyBuffer));
    }
}
