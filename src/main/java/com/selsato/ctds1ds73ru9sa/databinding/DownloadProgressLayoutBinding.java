/*
 * inflate creates the layout and attaches it to parent only when asked. It then looks up the
 * progress bar and two texts below the root, and the first absent child ends the lookup with a
 * NullPointerException. When all three exist it casts the root to LinearLayout and returns the
 * binding, whose getRoot gives back that root.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the upgrade download progress: the bar, its percentage and the state text under it.
 */
public final class DownloadProgressLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView percentText;

  public DownloadProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView tvProgress,
      @NonNull TextView percentText) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvProgress = tvProgress;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; lookups run progress,
   * tv_progress, then tv_download.
   */
  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false returns the layout's own root yet lets the inflater
    // build layout params from parent. addView then attaches only when requested, and a null
    // parent must come with attachToParent false.
    View rootView = inflater.inflate(R.layout.download_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The tv_download child is stored as percentText, so this field name does not follow the ID.
      id = R.id.tv_download;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      // tvProgress and percentText are both TextViews, so only the constructor's argument order
      // keeps tv_progress and tv_download apart.
      return new DownloadProgressLayoutBinding((LinearLayout) rootView, progress, tvProgress,
          percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
