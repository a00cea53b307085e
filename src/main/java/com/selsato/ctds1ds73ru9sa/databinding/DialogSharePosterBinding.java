package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class DialogSharePosterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout posterContainer;

  @NonNull
  public final ShapeableImageView posterImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View divider;

  /**
   * Arguments follow layout order, not field order. qrCodeImage comes from the third of four
   * ImageView arguments. titleText and descText come from the second and third of three TextView
   * arguments. Any misplacement among these same-typed parameters compiles without error.
   */
  public DialogSharePosterBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView posterImage, @NonNull ImageView textIcon,
      @NonNull ImageView iconBottom, @NonNull ImageView qrCodeImage,
      @NonNull ImageView iconCycle, @NonNull RelativeLayout posterContainer,
      @NonNull ScrollView scrollView, @NonNull TextView tvDesc, @NonNull TextView titleText,
      @NonNull TextView descText, @NonNull View divider) {
    this.rootView = rootView;
    this.posterContainer = posterContainer;
    this.posterImage = posterImage;
    this.qrCodeImage = qrCodeImage;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.descText = descText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
