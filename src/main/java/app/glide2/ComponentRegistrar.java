/*
 * Deprecated callback contract for registering components into a Glide Registry, given the app
 * Context and the Glide instance.
 */
package app.glide2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ComponentRegistrar {

  void registerComponents(@NonNull Context context, @NonNull Glide builder, @NonNull Registry registry);
}
