/*
 * Binds an included row of avatars. bind takes the row's root view, uses it directly as
 * pupilsLayout, then finds the five avatar images and ivPupilMore below it in order. The binding
 * is built only when all six are found; the first missing id ends bind with a NullPointerException
 * naming it. There is no inflate here, so the row must come from a layout that was inflated
 * elsewhere.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * The row of up to five apprentice avatars on master home; its root is the row itself.
 */
public final class IncludeMasterHomePupilsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Always the same object as rootView: bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final LinearLayout pupilsLayout;

  @NonNull
  public final ImageView ivPupil01;

  @NonNull
  public final ImageView ivPupil02;

  @NonNull
  public final ImageView ivPupil03;

  @NonNull
  public final ImageView ivPupil04;

  @NonNull
  public final ImageView ivPupil05;

  @NonNull
  public final ImageView ivPupilMore;

  public IncludeMasterHomePupilsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pupilsLayout,
      @NonNull ImageView ivPupil01,
      @NonNull ImageView ivPupil02,
      @NonNull ImageView ivPupil03,
      @NonNull ImageView ivPupil04,
      @NonNull ImageView ivPupil05,
      @NonNull ImageView ivPupilMore) {
    this.rootView = rootView;
    this.pupilsLayout = pupilsLayout;
    this.ivPupil01 = ivPupil01;
    this.ivPupil02 = ivPupil02;
    this.ivPupil03 = ivPupil03;
    this.ivPupil04 = ivPupil04;
    this.ivPupil05 = ivPupil05;
    this.ivPupilMore = ivPupilMore;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child, looked up in field order.
   */
  @NonNull
  public static IncludeMasterHomePupilsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, since findChildViewById looks only below it. A
      // root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout pupilsLayout = (LinearLayout) rootView;

      id = R.id.iv_pupil_01;
      ImageView ivPupil01 = ViewBindings.findChildViewById(rootView, id);
      if (ivPupil01 == null) {
        break missingId;
      }

      id = R.id.iv_pupil_02;
      ImageView ivPupil02 = ViewBindings.findChildViewById(rootView, id);
      if (ivPupil02 == null) {
        break missingId;
      }

      id = R.id.iv_pupil_03;
      ImageView ivPupil03 = ViewBindings.findChildViewById(rootView, id);
      if (ivPupil03 == null) {
        break missingId;
      }

      id = R.id.iv_pupil_04;
      ImageView ivPupil04 = ViewBindings.findChildViewById(rootView, id);
      if (ivPupil04 == null) {
        break missingId;
      }

      id = R.id.iv_pupil_05;
      ImageView ivPupil05 = ViewBindings.findChildViewById(rootView, id);
      if (ivPupil05 == null) {
        break missingId;
      }

      id = R.id.iv_pupil_more;
      ImageView ivPupilMore = ViewBindings.findChildViewById(rootView, id);
      if (ivPupilMore == null) {
        break missingId;
      }

      return new IncludeMasterHomePupilsBinding((LinearLayout) rootView, pupilsLayout, ivPupil01, ivPupil02, ivPupil03, ivPupil04, ivPupil05, ivPupilMore);
    }
    // For example, if iv_pupil_01 to iv_pupil_03 are found but iv_pupil_04 is not, id holds
    // R.id.iv_pupil_04 and the message ends in id/iv_pupil_04.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
