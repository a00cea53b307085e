/*
 * Holds a ConstraintLayout root and six child views handed to its constructor: a close image, a
 * continue text, two plain text views and two title texts. It has no inflate or bind, so callers
 * find and pass the views themselves; the constructor only stores them and getRoot returns the
 * root.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the IQ level-up dialog that its builder fills in or wires; IntelligenceImproveDialog
 * looks them up itself.
 */
public final class DialogIntelligenceImproveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView continueClose;

  /**
   * interValue and rightNum are plain TextView and the titles AppCompatTextView, so swapping
   * within a pair still compiles.
   */
  @NonNull
  public final TextView interValue;

  @NonNull
  public final TextView rightNum;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleKey;

  /**
   * The order is close, continue_close, inter_value, right_num, title, title_key.
   */
  public DialogIntelligenceImproveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView continueClose,
      @NonNull TextView interValue, @NonNull TextView rightNum, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleKey) {
    // Stores references only; no view is checked or modified.
    this.rootView = rootView;
    this.close = close;
    this.continueClose = continueClose;
    this.interValue = interValue;
    this.rightNum = rightNum;
    this.title = title;
    this.titleKey = titleKey;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
