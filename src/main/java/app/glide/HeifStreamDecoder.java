/*
 * Decodes HEIF images from an InputStream by reading the whole stream into a ByteBuffer and
 * passing it to the wrapped HeifByteBufferDecoder, so sampling and pixel output are shared;
 * handles reads the first 13 bytes and checks them with HeifByteBufferDecoder.isHeic.
 */
package app.glide;

import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义Stream的解码
 */
public final class HeifStreamDecoder implements ResourceDecoder {

    public final HeifByteBufferDecoder byteBufferDecoder;

    public HeifStreamDecoder(HeifByteBufferDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.byteBufferDecoder = byteBufferDecoder;
        Preconditions.checkNotNull(arrayPool);
    }

    @Override
    public final Resource decode(Object o, int width, int height, Options options) throws IOException {
        final InputStream source = (InputStream) o;
        // fromStream reads the stream to its end before any decoding starts.
        return byteBufferDecoder.decode(ByteBufferUtil.fromStream(source), width, height, options);
    }

    @Override
    public final boolean handles(Object o, Options options) throws IOException {
        final InputStream source = (InputStream) o;
        final byte[] header = new byte[13];
        // With mark support the header is only peeked at and the stream is rewound; without it
        // those 13 bytes are consumed and later reads start after them.
        if (source.markSupported()) {
            try {
                source.mark(13);
                int total = 0;
                int read;
                while (total < 13 && (read = source.read(header, 0 + total, 13 - total)) != -1) {
                    total += read;
                }
            } finally {
                source.reset();
            }
        } else {
            int total = 0;
            int read;
            while (total < 13 && (read = source.read(header, 0 + total, 13 - total)) != -1) {
                total += read;
            }
        }
        final boolean heic = HeifByteBufferDecoder.isHeic(header);
        Log.i("HeifStreamBitmapDecoder", "isHeic " + heic);
        return heic;
    }
}
