/*
 * Abstract ComponentRegistrar whose registerComponents does nothing, so subclasses override it
 * only when they need to.
 */
package app.glide2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleAdapter implements ComponentRegistrar {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide builder, @NonNull Registry registry) {

    }
}
