/*
 * Holds final references to the root ConstraintLayout and three children of the activity_logout
 * layout. inflate both inflates and looks up the children itself, so there is no separate bind for
 * an already inflated view. It returns a complete holder or throws NullPointerException.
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
 * Binds the account deletion layout; lookups run agree_text, back, logout.
 */
public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView logout;

  public ActivityLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
      @NonNull ImageView back, @NonNull TextView logout) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.back = back;
    this.logout = logout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_logout, null, false);
    int id;
    // id is reassigned before every lookup, so after a break it names the child that was null.
    // With agree_text and back present but logout absent, the error names logout.
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout ties this holder to a layout whose top element is
      // that type.
      return new ActivityLogoutBinding((ConstraintLayout) rootView, agreeText, back, logout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
