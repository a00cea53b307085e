/*
 * Holds final references to a ConstraintLayout root with a FrameLayout, a LinearLayout, a text, an
 * image, a RecyclerView and a SmartRefreshLayout, each set once through the constructor. getRoot
 * returns the root.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentIllRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout rankContainer;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final AppCompatTextView emptyHint;

  @NonNull
  public final ImageFilterView emptyImg;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * titleLl fills linear and rlvRank fills recycler. The parameter order differs from the field
   * order, but each type appears once after the root, so a misordered call fails to compile.
   */
  public FragmentIllRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout rankContainer, @NonNull AppCompatTextView rankTitle,
      @NonNull ImageFilterView rankIcon, @NonNull LinearLayout titleLl,
      @NonNull RecyclerView rlvRank, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rankContainer = rankContainer;
    // rankTitle lands in emptyHint and rankIcon in emptyImg, so code reading these two fields gets
    // the views passed as title and icon.
    this.emptyHint = rankTitle;
    this.emptyImg = rankIcon;
    this.linear = titleLl;
    this.recycler = rlvRank;
    this.refresh = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
