package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds a ConstraintLayout root holding the bind and quit buttons.
 */
public final class DialogNewUserAliBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogBindingAli;

  @NonNull
  public final TextView dialogQuitAli;

  /**
   * Both text arguments are TextView, so only their position tells the bind button from the quit
   * button.
   */
  public DialogNewUserAliBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogBindingAli, @NonNull TextView dialogQuitAli) {
    this.rootView = rootView;
    this.dialogBindingAli = dialogBindingAli;
    this.dialogQuitAli = dialogQuitAli;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child: dialog_binding_ali, then
   * dialog_quit_ali.
   */
  @NonNull
  public static DialogNewUserAliBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_binding_ali;
      TextView dialogBindingAli = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingAli == null) {
        break missingId;
      }

      id = R.id.dialog_quit_ali;
      TextView dialogQuitAli = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuitAli == null) {
        break missingId;
      }

      return new DialogNewUserAliBinding((ConstraintLayout) rootView, dialogBindingAli,
          dialogQuitAli);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
