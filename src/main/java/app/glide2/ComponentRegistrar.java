package app.glide2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.j;

/**
 * Single callback taking a context and two further registration arguments.
 */
@Deprecated
public interface ComponentRegistrar {

  void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 builder, @NonNull j registry);
}
