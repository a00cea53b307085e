/*
 * Holds final references to the root LinearLayout of activity_pupil_list, the back ImageView, a
 * RecyclerView, an invite TextView and a nested holder for an included layout. inflate creates the
 * layout without a parent and passes it to bind. bind may also be given an existing tree whose
 * root is a LinearLayout.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Apprentice list, its empty view and the invite button.
 */
public final class ActivityPupilListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Filled from R.id.recycler, the same id name that ActivityProvinceImpactBinding uses; each
   * lookup searches only its own root, so the two do not clash.
   */
  @NonNull
  public final RecyclerView pupilList;

  @NonNull
  public final TextView invite;

  /**
   * Built by handing the view at R.id.include_empty to EmptyLayoutBinding.bind, as
   * ActivityMasterHomeBinding does with the same id.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  public ActivityPupilListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull RecyclerView pupilList,
      @NonNull TextView invite,
      @NonNull EmptyLayoutBinding emptyLayout) {
    this.rootView = rootView;
    this.back = back;
    this.pupilList = pupilList;
    this.invite = invite;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPupilListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_pupil_list, null, false));
  }

  /**
   * Throws NullPointerException naming the first missing child, looked up in field order.
   */
  @NonNull
  public static ActivityPupilListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView pupilList = ViewBindings.findChildViewById(rootView, id);
      if (pupilList == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // The include root is checked for null first, so a missing include reports include_empty
      // through the common throw; any failure inside EmptyLayoutBinding.bind leaves this method
      // directly.
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      EmptyLayoutBinding emptyLayout = EmptyLayoutBinding.bind(emptyLayoutView);

      // The cast requires a LinearLayout root; any other root fails with ClassCastException after
      // all four lookups pass.
      return new ActivityPupilListBinding((LinearLayout) rootView, back, pupilList, invite, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
