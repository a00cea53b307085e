/*
 * inflate builds the layout with no parent and finds four children below its ConstraintLayout root
 * in order. It stops at the first absent one with a NullPointerException naming it. When all exist
 * it casts the root and returns a binding holding an empty-state hint and image, a RecyclerView
 * and a SmartRefreshLayout.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentIllMarketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emptyHint;

  @NonNull
  public final ImageFilterView emptyImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentIllMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emptyHint, @NonNull ImageFilterView emptyImage,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.emptyImage = emptyImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentIllMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root's layout_
    // attributes from the XML are dropped. Once the caller adds the root to a container, that
    // container applies its own defaults.
    View rootView = inflater.inflate(R.layout.fragment_ill_market, null, false);
    int id;
    missingId: {
      id = R.id.empty_hint;
      AppCompatTextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // empty_img becomes emptyImage, recycler becomes recyclerView and refresh becomes
      // refreshLayout, so these field names differ from the IDs.
      id = R.id.empty_img;
      ImageFilterView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Every child has its own type, so the compiler checks this argument order. Only the
      // ConstraintLayout cast can still fail, with ClassCastException.
      return new FragmentIllMarketBinding((ConstraintLayout) rootView, emptyHint, emptyImg,
          recycler, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
