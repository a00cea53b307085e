/*
 * Holds the four required views of the dialog_update layout and its ConstraintLayout root as final
 * fields, for a dialog to fill and show through getRoot. inflate both builds the layout and finds
 * the children itself, since the class has no bind(View). The constructor is reached only after
 * every lookup has succeeded, so no field of a binding returned by inflate is null.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the upgrade prompt: the release notes, the update and later buttons and the close icon.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Filled from the view with id tv_update_now, and btnCancel from tv_cancel; the ids are not
   * named after the fields.
   */
  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivClose;

  public DialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView btnUpdate, @NonNull TextView btnCancel, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnUpdate = btnUpdate;
    this.btnCancel = btnCancel;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run tv_update_content,
   * tv_update_now, tv_cancel, then update_close.
   */
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false returns the layout's root detached, so the caller
    // must add it to its dialog or window.
    View rootView = inflater.inflate(R.layout.dialog_update, null, false);
    // Holds the id of the lookup in progress, so that after a break the error message names the
    // one that failed.
    int id;
    missingId: {
      id = R.id.tv_update_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_update_now;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.update_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast assumes the top view of dialog_update is a ConstraintLayout; any other type
      // throws ClassCastException here, after all four lookups have passed.
      return new DialogUpdateBinding((ConstraintLayout) rootView, tvContent, btnUpdate, btnCancel,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
