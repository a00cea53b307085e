/*
 * Wraps an already inflated ConstraintLayout root and binds three of its children: an
 * AppCompatImageView and two plain Views. bind, the only factory, stops at the first absent child
 * with a NullPointerException naming it. When all are found it casts the root and passes the views
 * to the constructor, which only stores them.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Holds the root, the big image and its download and close buttons.
 */
public final class DialogIllustratedMarketBigImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  /**
   * Typed as plain View, so any view class under down_bg is accepted.
   */
  @NonNull
  public final View downBg;

  @NonNull
  public final View closeBg;

  public DialogIllustratedMarketBigImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView img, @NonNull View downBg, @NonNull View closeBg) {
    this.rootView = rootView;
    this.img = img;
    this.downBg = downBg;
    this.closeBg = closeBg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run img, down_bg, then
   * close_bg.
   */
  @NonNull
  public static DialogIllustratedMarketBigImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.down_bg;
      // No cast beyond View is needed here, so this lookup can fail only by returning null.
      View downBg = ViewBindings.findChildViewById(rootView, id);
      if (downBg == null) {
        break missingId;
      }

      id = R.id.close_bg;
      View closeBg = ViewBindings.findChildViewById(rootView, id);
      if (closeBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new DialogIllustratedMarketBigImgBinding((ConstraintLayout) rootView, img, downBg,
          closeBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
