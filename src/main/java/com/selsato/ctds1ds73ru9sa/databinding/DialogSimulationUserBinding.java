package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Only the constructor fills these fields. getRoot returns the ConstraintLayout passed first.
 */
public final class DialogSimulationUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageFilterView choiceIcon1;

  @NonNull
  public final ImageFilterView choiceIcon2;

  @NonNull
  public final ImageFilterView choiceIcon3;

  @NonNull
  public final ImageFilterView choiceIcon4;

  @NonNull
  public final ImageFilterView choiceIcon5;

  @NonNull
  public final ImageFilterView choiceIcon6;

  @NonNull
  public final ImageFilterView choiceIcon7;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View bottomDivider;

  /**
   * Nineteen views follow the root. The seven choice icons are all ImageFilterView and bind by
   * position: choiceIcon1 comes from the fifth argument after the root and choiceIcon7 from the
   * eleventh. Reordering them compiles and swaps images. The four plain View parameters accept any
   * widget, and five parameters are TextView, so the compiler catches few misplacements here.
   */
  public DialogSimulationUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameText, @NonNull ImageView avatarIcon,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull ImageFilterView choiceIcon1,
      @NonNull ImageFilterView choiceIcon2, @NonNull ImageFilterView choiceIcon3,
      @NonNull ImageFilterView choiceIcon4, @NonNull ImageFilterView choiceIcon5,
      @NonNull ImageFilterView choiceIcon6, @NonNull ImageFilterView choiceIcon7,
      @NonNull TextView scoreText, @NonNull TextView levelText, @NonNull ConstraintLayout footer,
      @NonNull View footerDivider, @NonNull TextView tipText,
      @NonNull ShapeableImageView userAvatar, @NonNull TextView userName,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatarIcon = avatarIcon;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.choiceIcon1 = choiceIcon1;
    this.choiceIcon2 = choiceIcon2;
    this.choiceIcon3 = choiceIcon3;
    this.choiceIcon4 = choiceIcon4;
    this.choiceIcon5 = choiceIcon5;
    this.choiceIcon6 = choiceIcon6;
    this.choiceIcon7 = choiceIcon7;
    this.scoreText = scoreText;
    this.levelText = levelText;
    this.footer = footer;
    this.footerDivider = footerDivider;
    this.tipText = tipText;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
