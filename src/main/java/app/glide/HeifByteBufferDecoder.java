/*
 * Decodes HEIF images held in a ByteBuffer into Glide bitmap resources, with the decoding done by
 * the native libheif bindings. Glide first calls handles(), which peeks at the first 13 bytes and
 * asks the native library whether they are HEIC. If so, decode() reads the first frame's size and
 * picks a power-of-two sample size from the request's DownsampleStrategy. It then allocates an
 * ARGB_8888 bitmap of that size, hands it to the native decoder and wraps it with the shared
 * BitmapPool.
 */
package app.glide;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.cloud.imgdec.libheif.HeifDecoder;
import com.baidu.cloud.imgdec.libheif.HeifInfo;
import com.baidu.cloud.imgdec.libheif.HeifSize;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 自定义ByteBuffer的解码
 */
public final class HeifByteBufferDecoder implements ResourceDecoder {

    /**
     * The pool is passed to each returned BitmapResource; the constructor rejects null.
     */
    public final BitmapPool bitmapPool;

    public HeifByteBufferDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool);
    }

    /**
     * Glide calls this raw overload, which casts to ByteBuffer and so only accepts ByteBuffer
     * sources.
     */
    @Override
    public final Resource decode(@NonNull Object o, int requestWidth, int requestHeight, @NonNull Options options) throws IOException {
        return decode((ByteBuffer) o, requestWidth, requestHeight, options);
    }

    @Override
    public final boolean handles(@NonNull Object o, @NonNull Options options) throws IOException {
        final ByteBuffer source = (ByteBuffer) o;
        final byte[] header = new byte[13];
        InputStream is = ByteBufferUtil.toStream(source);
        try {
            // Marking before reading and resetting in the finally block rewinds the stream, even
            // if a read throws.
            is.mark(13);
            int total = 0;
            int read;
            // A single read may return fewer bytes, so this loops until 13 bytes arrive or the
            // stream ends; on a shorter stream the rest of the header stays zero.
            while (total < 13 && (read = is.read(header, 0 + total, 13 - total)) != -1) {
                total += read;
            }
        } finally {
            is.reset();
        }
        final boolean heic = isHeic(header);
        Log.i("HeifByteBufferDecoder", "isHeic " + heic);
        return heic;
    }

    /**
     * Asks the native library. Without it the decoder declines, so Glide's own decoders take the
     * image.
     */
    static boolean isHeic(byte[] header) {
        try {
            // The length passed matches the 13-byte header built in handles().
            return HeifDecoder.isHeic(13, header);
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    public final Resource<Bitmap> decode(@NonNull ByteBuffer source, int requestWidth, int requestHeight, @NonNull Options options) throws IOException {
        final byte[] data = ByteBufferUtil.toBytes(source);
        final HeifInfo heifInfo = new HeifInfo();
        // The whole buffer is copied to an array first, because both native calls take an array
        // and its length.
        HeifDecoder.getInfo(data.length, data, heifInfo);
        if (heifInfo.getFrameList() == null || heifInfo.getFrameList().isEmpty()) {
            throw new IOException("No frames in HEIF image");
        }
        final HeifSize heifSize = heifInfo.getFrameList().get(0);
        if (heifSize == null) {
            throw new IOException("No frame size in HEIF image");
        }
        final int sourceWidth = heifSize.getWidth(), sourceHeight = heifSize.getHeight();
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            throw new IOException("Invalid HEIF image size: " + sourceWidth + "x" + sourceHeight);
        }
        final DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);
        // SIZE_ORIGINAL means no target size, so the source size is used and the scale factor
        // comes out as 1 for the common strategies.
        requestWidth = requestWidth == Target.SIZE_ORIGINAL ? sourceWidth : requestWidth;
        requestHeight = requestHeight == Target.SIZE_ORIGINAL ? sourceHeight : requestHeight;

        // MEMORY rounding picks the larger sample size, so the bitmap uses less memory
        final DownsampleStrategy.SampleSizeRounding alignment = strategy.getSampleSizeRounding(sourceWidth, sourceHeight, requestWidth, requestHeight);
        final float scaleFactor = strategy.getScaleFactor(sourceWidth, sourceHeight, requestWidth, requestHeight);
        final int outWidth = Math.max(1, (int) (sourceWidth * scaleFactor + 0.5)), outHeight = Math.max(1, (int) (sourceHeight * scaleFactor + 0.5));
        // Integer division rounds each ratio down, e.g. 4000/1200 gives 3.
        final int widthScaleFactor = sourceWidth / outWidth, heightScaleFactor = sourceHeight / outHeight;
        final int exactScaleFactor = alignment == DownsampleStrategy.SampleSizeRounding.MEMORY ? Math.max(widthScaleFactor, heightScaleFactor) : Math.min(widthScaleFactor, heightScaleFactor);
        int powerOfTwoSampleSize = Math.max(1, Integer.highestOneBit(exactScaleFactor));
        // Example: a scale of 0.3 on 4000x3000 gives 1200x900 and factors 3; highestOneBit gives
        // 2, and 2 < 3.33, so MEMORY doubles it to 4. Other rounding keeps 2.
        if (alignment == DownsampleStrategy.SampleSizeRounding.MEMORY && powerOfTwoSampleSize < 1.f / scaleFactor) {
            powerOfTwoSampleSize <<= 1;
        }
        final int sampleSize = powerOfTwoSampleSize;
        Log.i("HeifByteBufferDecoder", "heifSize: " + heifSize.getWidth() + "," + heifSize.getHeight() + ",sample size: " + sampleSize);
        // The sampled size is the source size divided and rounded down, never below 1.
        final int bitmapWidth = Math.max(1, sourceWidth / sampleSize), bitmapHeight = Math.max(1, sourceHeight / sampleSize);
        // ARGB_8888 uses 4 bytes per pixel; long math keeps the product from overflowing before
        // the comparison.
        if ((long) bitmapWidth * bitmapHeight * 4L > Integer.MAX_VALUE) {
            throw new IOException("HEIF image too large: " + sourceWidth + "x" + sourceHeight);
        }
        final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        HeifDecoder.toRgba(data.length, data, bitmap);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

}
