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
  public final LinearLayout listContainer;

  @NonNull
  public final AppCompatTextView rankTitle;

  @NonNull
  public final ImageFilterView rankIcon;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * titleLl fills listContainer and rlvRank fills rankList. The parameter order differs from the
   * field order, but each type appears once after the root, so a misordered call fails to compile.
   */
  public FragmentIllRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout rankContainer, @NonNull AppCompatTextView rankTitle,
      @NonNull ImageFilterView rankIcon, @NonNull LinearLayout titleLl,
      @NonNull RecyclerView rlvRank, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rankContainer = rankContainer;
    this.rankTitle = rankTitle;
    this.rankIcon = rankIcon;
    this.listContainer = titleLl;
    this.rankList = rlvRank;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
