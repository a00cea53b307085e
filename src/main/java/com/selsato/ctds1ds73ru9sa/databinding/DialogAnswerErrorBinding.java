/*
 * Inflates dialog_answer_error under an optional parent and binds its ConstraintLayout root with
 * four required children: an ad frame, an image, a title and a continue text. inflate hands the
 * parent to the inflater only for layout params, attaches by hand when asked, and then defers to
 * bind. bind finds the children in order and throws a NullPointerException naming the first absent
 * one.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the wrong-answer dialog: the native ad frame, the question photo, the right answer and the
 * continue button.
 */
public final class DialogAnswerErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id ab_frame; the field name and the id differ.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageFilterView answerImg;

  @NonNull
  public final TextView answerTitle;

  @NonNull
  public final AppCompatTextView continueClose;

  public DialogAnswerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageFilterView answerImg,
      @NonNull TextView answerTitle, @NonNull AppCompatTextView continueClose) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.answerImg = answerImg;
    this.answerTitle = answerTitle;
    this.continueClose = continueClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root LayoutParams from
    // that parent without adding it.
    View root = inflater.inflate(R.layout.dialog_answer_error, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run ab_frame, answer_img,
   * answer_title, then continue_close.
   */
  @NonNull
  public static DialogAnswerErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ab_frame;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.answer_img;
      // If the view under answer_img is not an ImageFilterView, this assignment throws
      // ClassCastException instead.
      ImageFilterView answerImg = ViewBindings.findChildViewById(rootView, id);
      if (answerImg == null) {
        break missingId;
      }

      id = R.id.answer_title;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.continue_close;
      AppCompatTextView continueClose = ViewBindings.findChildViewById(rootView, id);
      if (continueClose == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogAnswerErrorBinding((ConstraintLayout) rootView, adContainer, answerImg,
          answerTitle, continueClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
