/*
 * bind looks up three children by ID below an already inflated root and stops at the first one
 * that is absent. Only when all three are found does it cast the root to ConstraintLayout and
 * build the binding, and getRoot then returns that root.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the exit confirm: the native ad frame, the quit button and the continue button.
 */
public final class DialogQuitAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout abFrame;

  @NonNull
  public final TextView dialogQuit;

  @NonNull
  public final TextView dialogSureQuitApp;

  public DialogQuitAppBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout abFrame,
      @NonNull TextView dialogQuit, @NonNull TextView dialogSureQuitApp) {
    this.rootView = rootView;
    this.abFrame = abFrame;
    this.dialogQuit = dialogQuit;
    this.dialogSureQuitApp = dialogSureQuitApp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run ab_frame, dialog_quit,
   * then dialog_sure_quit_app.
   */
  @NonNull
  public static DialogQuitAppBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that failed. For example, if dialog_quit is absent, ab_frame has already been
    // found, dialog_sure_quit_app is never searched, and the message names dialog_quit.
    missingId: {
      id = R.id.ab_frame;
      FrameLayout abFrame = ViewBindings.findChildViewById(rootView, id);
      if (abFrame == null) {
        break missingId;
      }

      id = R.id.dialog_quit;
      TextView dialogQuit = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuit == null) {
        break missingId;
      }

      id = R.id.dialog_sure_quit_app;
      TextView dialogSureQuitApp = ViewBindings.findChildViewById(rootView, id);
      if (dialogSureQuitApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all three children were found.
      return new DialogQuitAppBinding((ConstraintLayout) rootView, abFrame, dialogQuit,
          dialogSureQuitApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
