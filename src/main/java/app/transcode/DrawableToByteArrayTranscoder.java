/*
 * Turns a Drawable resource into bytes by dispatching on its runtime type. Bitmap drawables go
 * through the bitmap transcoder and GIF drawables through the GIF transcoder. Any other drawable
 * yields null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class DrawableToByteArrayTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToByteArrayTranscoder(@NonNull final BitmapPool bitmapPool, @NonNull final BitmapToByteArrayTranscoder bitmapTranscoder, @NonNull final GifDrawableToByteArrayTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public final Resource<byte[]> transcode(@NonNull final Resource<Drawable> resource, @NonNull final Options options) {
        final Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a fresh BitmapResource tied to the pool. The bitmap
            // transcoder recycles that wrapper after compressing, not the incoming drawable
            // resource.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            // The double cast reuses the same resource object under the GifDrawable type, which
            // the instanceof check above establishes.
            return this.gifTranscoder.transcode((Resource<GifDrawable>) (Resource) resource, options);
        }
        // Any drawable that is neither a BitmapDrawable nor a GifDrawable ends here.
        return null;
    }
}
