package app.glide2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.j;

public abstract class GlideModuleAdapter implements ComponentRegistrar {

    /**
     * Empty by default; subclasses override it to register their own components.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 builder, @NonNull j registry) {

    }
}
