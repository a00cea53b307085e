/*
 * Carries the root and eleven views of the market quiz page. With no inflate or bind here, it is
 * only built by passing ready views to the constructor, which stores them without checks. The
 * header arrives as a nested FragmentHomeHeadBinding, so its children are reached through
 * fragHeadView rather than directly.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.mamager.floatmanager.FeedBackView;

/**
 * The quiz page of the market home. HomeMarketFragment looks its views up itself and hands them in.
 */
public final class FragmentHomeMarketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView coinView;

  @NonNull
  public final FeedBackView feedBackView;

  /**
   * A nested binding, not a View: the header's own views are fields of that object.
   */
  @NonNull
  public final FragmentHomeHeadBinding fragHeadView;

  @NonNull
  public final ImageFilterView itemImg;

  @NonNull
  public final TextView itemOneAnswer;

  /**
   * Typed as plain View, so only View members such as background or visibility are usable without
   * a cast. The same holds for itemTwoAnswerBg and the two hint views.
   */
  @NonNull
  public final View itemOneAnswerBg;

  @NonNull
  public final View itemOneHintView;

  @NonNull
  public final TextView itemTopic;

  @NonNull
  public final TextView itemTwoAnswer;

  @NonNull
  public final View itemTwoAnswerBg;

  @NonNull
  public final View itemTwoHintView;

  public FragmentHomeMarketBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coinView,
      @NonNull FeedBackView feedBackView, @NonNull FragmentHomeHeadBinding fragHeadView,
      @NonNull ImageFilterView itemImg, @NonNull TextView itemOneAnswer,
      @NonNull View itemOneAnswerBg, @NonNull View itemOneHintView, @NonNull TextView itemTopic,
      @NonNull TextView itemTwoAnswer, @NonNull View itemTwoAnswerBg,
      @NonNull View itemTwoHintView) {
    this.rootView = rootView;
    this.coinView = coinView;
    this.feedBackView = feedBackView;
    this.fragHeadView = fragHeadView;
    this.itemImg = itemImg;
    this.itemOneAnswer = itemOneAnswer;
    this.itemOneAnswerBg = itemOneAnswerBg;
    this.itemOneHintView = itemOneHintView;
    this.itemTopic = itemTopic;
    this.itemTwoAnswer = itemTwoAnswer;
    this.itemTwoAnswerBg = itemTwoAnswerBg;
    this.itemTwoHintView = itemTwoHintView;
  }

  /**
   * Returns the same ConstraintLayout the constructor stored, widened to View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
