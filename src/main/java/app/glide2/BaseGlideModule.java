/*
 * Base Glide app module that leaves builder options untouched and turns on manifest module parsing
 * for every subclass except HeifGlideModule.
 */
package app.glide2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.app.config.glide.baidu.HeifGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public abstract class BaseGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return !(this instanceof HeifGlideModule);
    }
}
