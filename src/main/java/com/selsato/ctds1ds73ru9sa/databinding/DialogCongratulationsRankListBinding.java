/*
 * Wraps an already inflated view whose root is a ConstraintLayout and requires two children under
 * it. bind is the only factory: it looks them up, breaks at the first absent one and throws a
 * NullPointerException with its resource name. Otherwise it casts the root and calls the
 * constructor, which only stores the views.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the rank-list guide: the close icon and the continue button under a ConstraintLayout root.
 */
public final class DialogCongratulationsRankListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView continueClose;

  public DialogCongratulationsRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView continueClose) {
    this.rootView = rootView;
    this.close = close;
    this.continueClose = continueClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run close, then
   * continue_close.
   */
  @NonNull
  public static DialogCongratulationsRankListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      // A view under close of another class makes this assignment throw ClassCastException, not
      // the missing-view error.
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_close;
      AppCompatTextView continueClose = ViewBindings.findChildViewById(rootView, id);
      if (continueClose == null) {
        break missingId;
      }

      return new DialogCongratulationsRankListBinding((ConstraintLayout) rootView, close,
          continueClose);
    }
    // Example: a root with close but no continue_close passes the first check, breaks with id set
    // to R.id.continue_close, and the message ends in id/continue_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
