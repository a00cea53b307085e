/*
 * Wraps a ConstraintLayout root and three TextViews in final fields; it offers no inflate or bind,
 * so the constructor is the only way to create it.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The Alipay money reward dialog; AliMoneyDialog looks its views up and builds this.
 */
public final class DialogAliMoneyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogClose;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final TextView titleHintKey;

  /**
   * The three text parameters share one type, so their order must follow dialogClose, titleCount,
   * titleHintKey, or views end up in the wrong fields.
   */
  public DialogAliMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogClose,
      @NonNull TextView titleCount, @NonNull TextView titleHintKey) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.titleCount = titleCount;
    this.titleHintKey = titleHintKey;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
