/*
 * Keeps the ConstraintLayout root of a login hint with its login button and message text, both
 * TextViews set once by the constructor.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogQuitLoginHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView messageText;

  /**
   * loginButton and messageText share a type, so swapping the two arguments compiles and crosses
   * the fields.
   */
  public DialogQuitLoginHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loginButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
