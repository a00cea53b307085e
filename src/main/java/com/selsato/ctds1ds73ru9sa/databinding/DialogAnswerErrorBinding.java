package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a dialog layout with a frame, a filtered image, body text and a title under a
 * ConstraintLayout root.
 */
public final class DialogAnswerErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageFilterView image;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments follow field order. titleText must be an AppCompatTextView, which is narrower than
   * the plain TextView of textView.
   */
  public DialogAnswerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageFilterView image, @NonNull TextView textView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.image = image;
    this.textView = textView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
