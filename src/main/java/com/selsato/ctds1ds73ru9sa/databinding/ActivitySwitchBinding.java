/*
 * Holds a ConstraintLayout root, one image and two divider views handed to the constructor, which
 * stores them unchanged. With no inflate or bind factory, the caller must find these views itself
 * and pass them in matching order; getRoot returns the stored root.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  public ActivitySwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.image = image;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
