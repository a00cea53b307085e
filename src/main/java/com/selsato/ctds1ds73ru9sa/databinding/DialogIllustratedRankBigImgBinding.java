/*
 * Holds a ConstraintLayout root and nine child views passed to its constructor: two images, two
 * Groups, two plain-View dividers, two text views and a ContentLoadingProgressBar. There is no
 * inflate or bind, so the caller finds the views and passes them in order. The root field is named
 * rootLayout, with no rootView field, and getRoot returns it.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class DialogIllustratedRankBigImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView img;

  /**
   * group1 and group2 are ConstraintLayout Groups: each one's visibility is applied to all views
   * it references.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * show and hide calls on this bar are deferred by minimum delays, so its visibility may change
   * after the call returns.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * The order is image, divider, textView1, group1, group2, divider2, img, progressBar,
   * textView2. Pairs of the same type are split apart, so swapping divider with divider2 or group1
   * with group2 still compiles.
   */
  public DialogIllustratedRankBigImgBinding(@NonNull ConstraintLayout rootLayout,
                                             @NonNull ImageView image, @NonNull View divider,
                                             @NonNull TextView textView1, @NonNull Group group1,
                                             @NonNull Group group2, @NonNull View divider2,
                                             @NonNull AppCompatImageView img,
                                             @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView textView2) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.divider = divider;
    this.textView1 = textView1;
    this.group1 = group1;
    this.group2 = group2;
    this.divider2 = divider2;
    this.img = img;
    this.progressBar = progressBar;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
