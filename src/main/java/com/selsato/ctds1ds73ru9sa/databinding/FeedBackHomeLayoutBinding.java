/*
 * Implements ViewBinding with no view fields and an empty no-argument constructor.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FeedBackHomeLayoutBinding implements ViewBinding {
  public FeedBackHomeLayoutBinding() {
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
