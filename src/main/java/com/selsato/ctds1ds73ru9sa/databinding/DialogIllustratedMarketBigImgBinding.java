package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, one image and two divider views.
 */
public final class DialogIllustratedMarketBigImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View firstDivider;

  /**
   * The dividers come first and the image last, the reverse of the field order. The two View
   * dividers can be swapped without a compile error.
   */
  public DialogIllustratedMarketBigImgBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull View firstDivider, @NonNull View secondDivider,
                                               @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
