/*
 * Keeps the ConstraintLayout root of an invite confirmation with its title, avatar, name, close
 * icon and invite button, each set once in the constructor.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class DialogSureInviteMasterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView masterAvatar;

  @NonNull
  public final TextView masterName;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final TextView titleText;

  /**
   * titleText comes second, masterName fourth and inviteButton sixth, and all three are TextViews,
   * so reordering them compiles yet fills the wrong fields.
   */
  public DialogSureInviteMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ShapeableImageView masterAvatar,
      @NonNull TextView masterName, @NonNull ImageView closeIcon, @NonNull TextView inviteButton) {
    this.rootView = rootView;
    this.masterAvatar = masterAvatar;
    this.masterName = masterName;
    this.closeIcon = closeIcon;
    this.inviteButton = inviteButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
