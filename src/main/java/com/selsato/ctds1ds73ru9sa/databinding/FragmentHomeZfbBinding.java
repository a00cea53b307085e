/*
 * bind finds four children below a RelativeLayout root and stops at the first absent one with a
 * NullPointerException naming it. When all exist it casts the root and builds the binding. The
 * constructor renames the views, so ali_queue becomes alipayText, hint_text becomes statusText and
 * rl_alipay becomes alipayContainer.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

public final class FragmentHomeZfbBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView alipayText;

  @NonNull
  public final RelativeLayout alipayContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  /**
   * hintText is third and aliQueue fifth, and both are TextViews, so swapping them compiles and
   * exchanges alipayText with statusText.
   */
  public FragmentHomeZfbBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView hintText, @NonNull RelativeLayout rlAlipay,
      @NonNull TextView aliQueue) {
    this.rootView = rootView;
    this.alipayText = aliQueue;
    this.alipayContainer = rlAlipay;
    this.progressBar = progressBar;
    this.statusText = hintText;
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
  public static FragmentHomeZfbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ali_queue;
      TextView aliQueue = ViewBindings.findChildViewById(rootView, id);
      if (aliQueue == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_alipay;
      RelativeLayout rlAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rlAlipay == null) {
        break missingId;
      }

      // Lookup order differs from argument order, so the call passes the locals by name rather
      // than in the order they were found. The cast throws ClassCastException for a root that is
      // not a RelativeLayout.
      return new FragmentHomeZfbBinding((RelativeLayout) rootView, progressBar, hintText, rlAlipay,
          aliQueue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
