/*
 * Keeps final references to the root ConstraintLayout of activity_province_impact, a nested
 * ConstraintLayout, two ImageViews and a RecyclerView. Only inflate builds it. It inflates without
 * a parent, resolves the four children in turn, and then constructs the holder or throws, naming
 * the first child that is absent.
 */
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
 * Binds the province impact list: the captured part proviceContent, back, share and the list.
 */
public final class ActivityProvinceImpactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Distinct from rootView: this is a child found by R.id.provice_content, so it covers only the
   * part of the screen it encloses.
   */
  @NonNull
  public final ConstraintLayout proviceContent;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView share;

  /**
   * Filled from R.id.recycler; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ActivityProvinceImpactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout proviceContent,
      @NonNull ImageView back,
      @NonNull ImageView share,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.proviceContent = proviceContent;
    this.back = back;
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
  public static ActivityProvinceImpactBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_province_impact, null, false);
    int id;
    missingId: {
      // The id is assigned before each lookup, so if share is absent the break leaves id at
      // R.id.share and recycler is never searched.
      id = R.id.provice_content;
      ConstraintLayout proviceContent = ViewBindings.findChildViewById(rootView, id);
      if (proviceContent == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      return new ActivityProvinceImpactBinding((ConstraintLayout) rootView,
          proviceContent, back, share, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
