package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

public final class ActivityATestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View animatedView;

  @NonNull
  public final Button loginOut;

  @NonNull
  public final View targetView;

  @NonNull
  public final Button testAnim;

  public ActivityATestBinding(@NonNull ConstraintLayout rootView, @NonNull Button loginOut,
      @NonNull Button testAnim, @NonNull View animatedView, @NonNull View targetView) {
    this.rootView = rootView;
    this.loginOut = loginOut;
    this.testAnim = testAnim;
    this.animatedView = animatedView;
    this.targetView = targetView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityATestBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_a_test, null, false);
    int id;
    missingId: {
      id = R.id.login_out;
      Button loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.test_anim;
      Button testAnim = ViewBindings.findChildViewById(rootView, id);
      if (testAnim == null) {
        break missingId;
      }

      id = R.id.animated_view;
      View animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.target_view;
      View targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      return new ActivityATestBinding((ConstraintLayout) rootView, loginOut, testAnim,
          animatedView, targetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
