/*
 * Inflates activity_splash without a parent and keeps its ConstraintLayout root, the
 * StripeProgressBar and its text label. inflate checks three children in order and stops at the
 * first absent one, reporting it by resource name. Only two of the three checked children become
 * fields.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.config.view.progress.StripeProgressBar;
import com.selsato.ctds1ds73ru9sa.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StripeProgressBar stripeProgressBar;

  @NonNull
  public final TextView stripeProgressText;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull StripeProgressBar stripeProgressBar, @NonNull TextView stripeProgressText) {
    this.rootView = rootView;
    this.stripeProgressBar = stripeProgressBar;
    this.stripeProgressText = stripeProgressText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_splash, null, false);
    // id holds the child that is looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Checked only for presence: a layout without img fails here, yet the found view is dropped
      // once the checks pass.
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.stripe_progress_bar;
      StripeProgressBar stripeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stripeProgressBar == null) {
        break missingId;
      }

      id = R.id.stripe_progress_text;
      TextView stripeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (stripeProgressText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast throws ClassCastException for
      // any other root class.
      return new ActivitySplashBinding((ConstraintLayout) rootView, stripeProgressBar,
          stripeProgressText);
    }
    // getResourceName gives the form package:id/name, so a missing progress bar yields a message
    // ending in id/stripe_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
