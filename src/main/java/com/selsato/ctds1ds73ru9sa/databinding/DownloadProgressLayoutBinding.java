package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DownloadProgressLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * progressBar comes first here though it is declared last. messageText and percentText are both
   * TextView, so their order must match these parameters.
   */
  public DownloadProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView messageText,
      @NonNull TextView percentText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.percentText = percentText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
