package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the city impact list: the captured part cityContent, back, back home, share and the list.
 */
public final class ActivityCityImpactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cityContent;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backHome;

  @NonNull
  public final ImageView share;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityCityImpactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cityContent,
      @NonNull ImageView back,
      @NonNull ImageView backHome,
      @NonNull ImageView share,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cityContent = cityContent;
    this.back = back;
    this.backHome = backHome;
    this.share = share;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  @NonNull
  public static ActivityCityImpactBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_city_impact, null, false);
    int id;
    missingId: {
      id = R.id.city_content;
      ConstraintLayout cityContent = ViewBindings.findChildViewById(rootView, id);
      if (cityContent == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_home;
      ImageView backHome = ViewBindings.findChildViewById(rootView, id);
      if (backHome == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityCityImpactBinding((ConstraintLayout) rootView,
          cityContent, back, backHome, share, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
