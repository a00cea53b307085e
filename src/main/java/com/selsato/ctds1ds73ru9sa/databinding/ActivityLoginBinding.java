/*
 * Holds typed references to a login screen's root ConstraintLayout and seven of its children, so
 * callers avoid repeated findViewById calls. inflate creates activity_login with no parent and
 * hands the result to bind. bind looks up each child and either builds the holder with all eight
 * references set or throws. The fields are final and are assigned once, in the constructor.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the login layouts (activity_login, and activity_login2 through bind); lookups run in id
 * order and the first missing child is named.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bindAgreePrivacyTv;

  @NonNull
  public final TextView bindAgreeUserTv;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout loginButton;

  @NonNull
  public final TextView loginText;

  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementText,
      @NonNull ImageView back, @NonNull TextView bindAgreePrivacyTv,
      @NonNull TextView bindAgreeUserTv, @NonNull ImageView img,
      @NonNull LinearLayout loginButton, @NonNull TextView loginText) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.back = back;
    this.bindAgreePrivacyTv = bindAgreePrivacyTv;
    this.bindAgreeUserTv = bindAgreeUserTv;
    this.img = img;
    this.loginButton = loginButton;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's own layout_ attributes do not become LayoutParams here;
    // they take effect only when a caller attaches the root.
    return bind(inflater.inflate(R.layout.activity_login, null, false));
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the break
    // leaves the block, id still holds the id that failed. For example, a tree lacking
    // login_button skips the login_text lookup and reaches the throw with id = R.id.login_button.
    missingId: {
      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bind_agree_privacy_tv;
      TextView bindAgreePrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (bindAgreePrivacyTv == null) {
        break missingId;
      }

      id = R.id.bind_agree_user_tv;
      TextView bindAgreeUserTv = ViewBindings.findChildViewById(rootView, id);
      if (bindAgreeUserTv == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.login_button;
      LinearLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a tree with another root type fails here
      // with ClassCastException, after all seven children were found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementText, back,
          bindAgreePrivacyTv, bindAgreeUserTv, img, loginButton, loginText);
    }
    // getResourceName gives the package:type/entry form, so a missing back view produces a message
    // ending in :id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
