package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.BitmapResourceHolder;

import config.LoadOptions;

import holder.ResourceHolder;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull final Resources resources) {
        this.resources = resources;
    }

    @Override
    @Nullable
    public final ResourceHolder<BitmapDrawable> transcode(@NonNull final ResourceHolder<Bitmap> resource, @NonNull final LoadOptions options) {
        // A null input returns null even though the parameter is marked @NonNull.
        if (resource == null) {
            return null;
        }
        // Unlike the byte transcoders, this does not recycle the input holder; it passes it into
        // the new holder.
        return new BitmapResourceHolder(this.resources, resource);
    }
}
