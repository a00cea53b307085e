/*
 * Holds a ConstraintLayout root and two ConstraintLayout Groups passed to the constructor, with no
 * inflate or bind; both Groups share one type, so only argument position tells them apart.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  public DialogPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Group group1,
      @NonNull Group group2) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
