package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the area rank page: the captured part areaPkRoot, the province (preShareButton), city and area tabs, the own area's rank and the list.
 */
public final class ActivityAreaRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout areaPkRoot;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView preShareButton;

  @NonNull
  public final TextView cityTab;

  @NonNull
  public final TextView areaTab;

  @NonNull
  public final TextView cityValue;

  @NonNull
  public final RecyclerView recycler;

  public ActivityAreaRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout areaPkRoot,
      @NonNull ImageView back,
      @NonNull ImageView share,
      @NonNull TextView preShareButton,
      @NonNull TextView cityTab,
      @NonNull TextView areaTab,
      @NonNull TextView cityValue,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.areaPkRoot = areaPkRoot;
    this.back = back;
    this.share = share;
    this.preShareButton = preShareButton;
    this.cityTab = cityTab;
    this.areaTab = areaTab;
    this.cityValue = cityValue;
    this.recycler = recycler;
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
  public static ActivityAreaRankBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_area_rank, null, false);
    int id;
    missingId: {
      id = R.id.area_pk_root;
      ConstraintLayout areaPkRoot = ViewBindings.findChildViewById(rootView, id);
      if (areaPkRoot == null) {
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

      id = R.id.province_type;
      TextView preShareButton = ViewBindings.findChildViewById(rootView, id);
      if (preShareButton == null) {
        break missingId;
      }

      id = R.id.city_type;
      TextView cityTab = ViewBindings.findChildViewById(rootView, id);
      if (cityTab == null) {
        break missingId;
      }

      id = R.id.area_type;
      TextView areaTab = ViewBindings.findChildViewById(rootView, id);
      if (areaTab == null) {
        break missingId;
      }

      id = R.id.city_value;
      TextView cityValue = ViewBindings.findChildViewById(rootView, id);
      if (cityValue == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ActivityAreaRankBinding((ConstraintLayout) rootView,
          areaPkRoot, back, share, preShareButton, cityTab, areaTab, cityValue, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
