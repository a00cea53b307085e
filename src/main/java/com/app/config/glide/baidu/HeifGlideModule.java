/*
 * Plugs HEIF decoding into Glide: one decoder turns ByteBuffer sources into Bitmaps using Glide's
 * bitmap pool, and a second handles InputStream sources by wrapping that same decoder together
 * with Glide's array pool. Both are prepended, so Glide tries them before any decoder already
 * registered for the same source and Bitmap target.
 */
package com.app.config.glide.baidu;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.glide.HeifByteBufferDecoder;
import app.glide.HeifStreamDecoder;
import app.glide2.BaseGlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Registers the HEIF decoders ahead of the default Bitmap decoders.
 */
public class HeifGlideModule extends BaseGlideModule {
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Bitmap-backed decoder.
        BitmapPool bitmapPool = glide.getBitmapPool();
        HeifByteBufferDecoder byteBufferDecoder = new HeifByteBufferDecoder(bitmapPool);
        registry.prepend(ByteBuffer.class, Bitmap.class, byteBufferDecoder);

        // Stream decoder delegating to the byte buffer decoder.
        ArrayPool arrayPool = glide.getArrayPool();
        // The one byteBufferDecoder instance is handed over, so the stream path and the ByteBuffer
        // path both decode through the same decoder built on Glide's bitmap pool.
        HeifStreamDecoder streamDecoder = new HeifStreamDecoder(byteBufferDecoder, arrayPool);
        registry.prepend(InputStream.class, Bitmap.class, streamDecoder);
    }

}
