package com.app.config.glide.baidu;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.glide.HeifByteBufferDecoder;
import app.glide.HeifStreamDecoder;
import app.glide2.BaseGlideModule;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j;

import pools.BitmapReusePool;
import pools.ReusableArrayPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

import decoding.DecoderRegistry;

/**
 * Registers the HEIF decoders ahead of the default Bitmap decoders.
 */
public class HeifGlideModule extends BaseGlideModule {
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull c_2 glide, @NonNull j registry) {
        // Bitmap-backed decoder.
        BitmapReusePool bitmapPool = glide.n;
        HeifByteBufferDecoder byteBufferDecoder = new HeifByteBufferDecoder(bitmapPool);
        DecoderRegistry byteBufferDecoderRegistry = registry.c;
        // Hold the registry's lock while changing its entry list.
        synchronized (byteBufferDecoderRegistry) {
            // Inserting at index 0 puts this decoder ahead of every ByteBuffer-to-Bitmap entry
            // already in the bucket.
            byteBufferDecoderRegistry.entriesFor("legacy_prepend_all").add(0, new DecoderRegistry.Entry(ByteBuffer.class, Bitmap.class, byteBufferDecoder));
        }
        registry.d();

        // Stream decoder delegating to the byte buffer decoder.
        ReusableArrayPool arrayPool = glide.q;
        // Stream decoding goes through the ByteBuffer decoder, so both draw on the same bitmap
        // pool.
        HeifStreamDecoder streamDecoder = new HeifStreamDecoder(byteBufferDecoder, arrayPool);
        DecoderRegistry streamDecoderRegistry = registry.c;
        synchronized (streamDecoderRegistry) {
            // Index 0 again, so this stream decoder is tried before the defaults.
            streamDecoderRegistry.entriesFor("legacy_prepend_all").add(0, new DecoderRegistry.Entry(InputStream.class, Bitmap.class, streamDecoder));
        }
    }

}
