/*
 * Inflates the activity_surprise_red_p layout and exposes its ConstraintLayout root and three
 * required children as final fields. inflate resolves the children by id one at a time and breaks
 * out of the labelled block at the first absent one, turning the remembered id into a
 * NullPointerException. Only when all three exist does it cast the root and call the constructor,
 * which just stores its arguments.
 */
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
 * Binds the surprise red-packet page: the back icon, the packet list and the count of packets
 * still to open.
 */
public final class ActivityDalreTiaPBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the child with id iv_back, not from an id called image.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the child with id tv_surprise_amount.
   */
  @NonNull
  public final TextView textView;

  public ActivityDalreTiaPBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.image = image;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run iv_back, recycler,
   * then tv_surprise_amount.
   */
  @NonNull
  public static ActivityDalreTiaPBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root view comes back detached.
    View rootView = inflater.inflate(R.layout.activity_surprise_red_p, null, false);
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_surprise_amount;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityDalreTiaPBinding((ConstraintLayout) rootView, image, recyclerView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
