/*
 * Implements ViewBinding with no view fields, declared constructor or factory; getRoot is its sole
 * member.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DemoLayoutNativeSelfBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
