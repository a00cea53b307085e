/*
 * Encodes a Bitmap resource to bytes as JPEG at quality 100, then recycles the input so its bitmap
 * can be reused or released.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public final class BitmapToByteArrayTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapToByteArrayTranscoder() {
        // JPEG stores no alpha channel, so transparent pixels are not preserved in the output.
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull final Resource<Bitmap> resource, @NonNull final Options options) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.compressFormat, this.quality, byteArrayOutputStream);
        // Recycling comes after compress has written the pixels into the stream. The input
        // resource must not be used after this call.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
