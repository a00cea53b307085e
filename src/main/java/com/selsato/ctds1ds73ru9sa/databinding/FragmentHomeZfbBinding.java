package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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
   * Parameter names differ from the fields: hintText fills statusText, rlAlipay fills
   * alipayContainer and aliQueue fills alipayText. hintText and aliQueue are both TextView, so
   * their positions must not be swapped.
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
}
