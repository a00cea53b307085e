/*
 * Keeps final references to a ConstraintLayout root and five child views. The constructor sets
 * each of them once and they are never reassigned, so a caller must pass views already inflated
 * from the same layout. getRoot returns the root for the dialog to display.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the surprise red-packet reward: the ad frame, the background picture, the got-it button,
 * the cash and its label.
 */
public final class DialogDalreTiaPBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout envelopeContainer;

  @NonNull
  public final AppCompatImageView ivWithdrawBg;

  @NonNull
  public final AppCompatTextView btnWithdraw;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashLabel;

  /**
   * The order is ab_frame, img_bg, tv_know, tv_money, tv_money_key.
   */
  public DialogDalreTiaPBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout envelopeContainer, @NonNull AppCompatImageView ivWithdrawBg,
      @NonNull AppCompatTextView btnWithdraw, @NonNull TextView tvCash,
      @NonNull TextView tvCashLabel) {
    this.rootView = rootView;
    this.envelopeContainer = envelopeContainer;
    this.ivWithdrawBg = ivWithdrawBg;
    this.btnWithdraw = btnWithdraw;
    // tvCash and tvCashLabel are both TextView, so swapping the last two constructor arguments
    // still compiles and puts the amount view in the label field and the other way round.
    this.tvCash = tvCash;
    this.tvCashLabel = tvCashLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
