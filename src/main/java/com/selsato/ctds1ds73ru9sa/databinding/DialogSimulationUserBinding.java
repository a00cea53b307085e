/*
 * bind walks eighteen child IDs below an already inflated root in a fixed order and leaves at the
 * first absent one with a NullPointerException naming it. Otherwise it casts the root to
 * ConstraintLayout and hands every view to the constructor. The constructor stores each view in
 * its own final field and also points btnConfirm at the same object as imgOne, so the two names
 * reach one view.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the simulated user's card: avatar, sex, age, name, address, signature, seven life photos
 * and the follow / greet / more buttons. btnConfirm is the first life photo, whose tap the others
 * repeat. getRoot returns the ConstraintLayout passed first.
 */
public final class DialogSimulationUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView userImg;

  @NonNull
  public final View sexBg;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView userSinge;

  @NonNull
  public final ImageFilterView imgOne;

  @NonNull
  public final ImageFilterView imgTwo;

  @NonNull
  public final ImageFilterView imgThree;

  @NonNull
  public final ImageFilterView imgFour;

  @NonNull
  public final ImageFilterView imgFive;

  @NonNull
  public final ImageFilterView imgSix;

  @NonNull
  public final ImageFilterView imgSeven;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View followBg;

  @NonNull
  public final View greetBg;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ImageFilterView btnConfirm;

  /**
   * The constructor takes the root plus eighteen views, and many of them share a type: four
   * TextViews, seven ImageFilterViews, four plain Views and two ImageViews. Arguments swapped
   * within one group still compile and fill the wrong field.
   */
  public DialogSimulationUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView userImg,
      @NonNull View sexBg,
      @NonNull TextView sexText,
      @NonNull TextView name,
      @NonNull TextView address,
      @NonNull TextView userSinge,
      @NonNull ImageFilterView imgOne,
      @NonNull ImageFilterView imgTwo,
      @NonNull ImageFilterView imgThree,
      @NonNull ImageFilterView imgFour,
      @NonNull ImageFilterView imgFive,
      @NonNull ImageFilterView imgSix,
      @NonNull ImageFilterView imgSeven,
      @NonNull ImageView close,
      @NonNull View followBg,
      @NonNull View greetBg,
      @NonNull ImageView rightIcon,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.userImg = userImg;
    this.sexBg = sexBg;
    this.sexText = sexText;
    this.name = name;
    this.address = address;
    this.userSinge = userSinge;
    this.imgOne = imgOne;
    this.imgTwo = imgTwo;
    this.imgThree = imgThree;
    this.imgFour = imgFour;
    this.imgFive = imgFive;
    this.imgSix = imgSix;
    this.imgSeven = imgSeven;
    this.close = close;
    this.followBg = followBg;
    this.greetBg = greetBg;
    this.rightIcon = rightIcon;
    this.viewBg = viewBg;
    // btnConfirm is not a parameter and reuses imgOne, so a click listener set through either
    // field replaces one set through the other, and an image set on imgOne shows through
    // btnConfirm.
    this.btnConfirm = imgOne;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  @NonNull
  public static DialogSimulationUserBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out and skips all remaining lookups, so at most one missing ID is
    // reported per call. With img_four and close both absent, only img_four appears in the
    // message, because close is never searched.
    missingId: {
      // findChildViewById searches below rootView and skips the root itself. Its generic result is
      // cast to the local's type on assignment, so a user_img that exists but is not a
      // ShapeableImageView throws ClassCastException here rather than the missing-view error.
      id = R.id.user_img;
      ShapeableImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.sex_bg;
      View sexBg = ViewBindings.findChildViewById(rootView, id);
      if (sexBg == null) {
        break missingId;
      }

      id = R.id.sex_text;
      TextView sexText = ViewBindings.findChildViewById(rootView, id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.user_singe;
      TextView userSinge = ViewBindings.findChildViewById(rootView, id);
      if (userSinge == null) {
        break missingId;
      }

      id = R.id.img_one;
      ImageFilterView imgOne = ViewBindings.findChildViewById(rootView, id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.img_two;
      ImageFilterView imgTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgTwo == null) {
        break missingId;
      }

      id = R.id.img_three;
      ImageFilterView imgThree = ViewBindings.findChildViewById(rootView, id);
      if (imgThree == null) {
        break missingId;
      }

      id = R.id.img_four;
      ImageFilterView imgFour = ViewBindings.findChildViewById(rootView, id);
      if (imgFour == null) {
        break missingId;
      }

      id = R.id.img_five;
      ImageFilterView imgFive = ViewBindings.findChildViewById(rootView, id);
      if (imgFive == null) {
        break missingId;
      }

      id = R.id.img_six;
      ImageFilterView imgSix = ViewBindings.findChildViewById(rootView, id);
      if (imgSix == null) {
        break missingId;
      }

      id = R.id.img_seven;
      ImageFilterView imgSeven = ViewBindings.findChildViewById(rootView, id);
      if (imgSeven == null) {
        break missingId;
      }

      // follow_bg, greet_bg and view_bg, like sex_bg earlier, are taken as plain View. Any widget
      // type with those IDs therefore passes its lookup without a cast failure.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.follow_bg;
      View followBg = ViewBindings.findChildViewById(rootView, id);
      if (followBg == null) {
        break missingId;
      }

      id = R.id.greet_bg;
      View greetBg = ViewBindings.findChildViewById(rootView, id);
      if (greetBg == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all eighteen lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new DialogSimulationUserBinding((ConstraintLayout) rootView, userImg, sexBg, sexText,
          name, address, userSinge, imgOne, imgTwo, imgThree, imgFour, imgFive, imgSix, imgSeven,
          close, followBg, greetBg, rightIcon, viewBg);
    }
    // The resource name is resolved only on the failure path, so a successful bind never pays for
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
