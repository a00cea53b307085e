package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.BitmapResourceHolder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import config.LoadOptions;

import holder.ResourceHolder;

import pool.BitmapPool;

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
    public final ResourceHolder<byte[]> transcode(@NonNull final ResourceHolder<Drawable> resource, @NonNull final LoadOptions options) {
        final Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a pooled holder, which the bitmap transcoder
            // recycles after compressing.
            return this.bitmapTranscoder.transcode(BitmapResourceHolder.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            // A GIF keeps its original holder through an unchecked cast, so its bytes come out as
            // GIF rather than JPEG.
            return this.gifTranscoder.transcode((ResourceHolder<GifDrawable>) (ResourceHolder) resource, options);
        }
        // Any other drawable type returns null, and no conversion is tried.
        return null;
    }
}
