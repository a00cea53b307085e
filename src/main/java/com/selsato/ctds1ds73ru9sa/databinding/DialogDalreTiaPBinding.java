package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogDalreTiaPBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final FrameLayout envelopeContainer;

  @NonNull
  public final AppCompatImageView redPacketImage;

  @NonNull
  public final TextView openButton;

  /**
   * The order is container, image, amount, open, close. openButton and closeButton are adjacent
   * TextView parameters, so passing them swapped compiles and binds each field to the other view.
   */
  public DialogDalreTiaPBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout envelopeContainer, @NonNull AppCompatImageView redPacketImage,
      @NonNull AppCompatTextView amountText, @NonNull TextView openButton,
      @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.envelopeContainer = envelopeContainer;
    this.redPacketImage = redPacketImage;
    this.amountText = amountText;
    this.openButton = openButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
