/*
 * Bundles the welcome dialog's root with its four text views. There is no inflate or bind here, so
 * the constructor only stores what it is given and checks nothing.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The welcome dialog's root and its four clickable texts; WelcomeDialog looks the views up.
 */
public final class DialogWelcomeUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bindAgreePrivacyTv;

  @NonNull
  public final TextView bindAgreeUserTv;

  @NonNull
  public final TextView dialogWelcomeQuit;

  @NonNull
  public final TextView dialogWelcomeSure;

  public DialogWelcomeUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindAgreePrivacyTv, @NonNull TextView bindAgreeUserTv,
      @NonNull TextView dialogWelcomeQuit, @NonNull TextView dialogWelcomeSure) {
    this.rootView = rootView;
    this.bindAgreePrivacyTv = bindAgreePrivacyTv;
    this.bindAgreeUserTv = bindAgreeUserTv;
    this.dialogWelcomeQuit = dialogWelcomeQuit;
    this.dialogWelcomeSure = dialogWelcomeSure;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
