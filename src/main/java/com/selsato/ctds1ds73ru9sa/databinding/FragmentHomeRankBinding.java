/*
 * Ties the fragment_home_rank layout to typed fields. inflate builds the layout detached and hands
 * it to bind, which finds sixteen children below the root in field order and builds the binding
 * only after all are found. Three children, bind_zfb, frag_head_view and native_selfrender_view,
 * are included layouts, so each is wrapped at once in its own binding through that class's bind.
 * The first id that cannot be found ends the search with a NullPointerException naming it, so no
 * field of a returned binding is null.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeView;
import com.app.mamager.floatmanager.FeedBackView;
import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the full quiz page: the reward banner and the header (both included), the question photo,
 * topic and two answers with their hint views, the coin text, the master and red-packet icons, the
 * feedback float and the native ad container with its self-render view.
 */
public final class FragmentHomeRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Wraps the included view with id bind_zfb; its children are reached as fields of this nested
   * binding, not of this class.
   */
  @NonNull
  public final FragmentHomeZfbBinding bindZfb;

  @NonNull
  public final TextView coinView;

  @NonNull
  public final FeedBackView feedBackView;

  @NonNull
  public final FragmentHomeHeadBinding fragHeadView;

  @NonNull
  public final ImageFilterView itemImg;

  @NonNull
  public final TextView itemOneAnswer;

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

  @NonNull
  public final ImageView ivMasterInlet;

  @NonNull
  public final ImageView ivSurpriseInlet;

  /**
   * Typed directly as ATNativeView, unlike the self-render view, which comes wrapped in
   * LayoutNativeSelfBinding.
   */
  @NonNull
  public final ATNativeView nativeAdView;

  @NonNull
  public final LayoutNativeSelfBinding nativeSelfrenderView;

  /**
   * The argument order must match the call at the end of bind; nothing here checks the values.
   */
  public FragmentHomeRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentHomeZfbBinding bindZfb, @NonNull TextView coinView,
      @NonNull FeedBackView feedBackView, @NonNull FragmentHomeHeadBinding fragHeadView,
      @NonNull ImageFilterView itemImg, @NonNull TextView itemOneAnswer,
      @NonNull View itemOneAnswerBg, @NonNull View itemOneHintView, @NonNull TextView itemTopic,
      @NonNull TextView itemTwoAnswer, @NonNull View itemTwoAnswerBg,
      @NonNull View itemTwoHintView, @NonNull ImageView ivMasterInlet,
      @NonNull ImageView ivSurpriseInlet, @NonNull ATNativeView nativeAdView,
      @NonNull LayoutNativeSelfBinding nativeSelfrenderView) {
    this.rootView = rootView;
    this.bindZfb = bindZfb;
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
    this.ivMasterInlet = ivMasterInlet;
    this.ivSurpriseInlet = ivSurpriseInlet;
    this.nativeAdView = nativeAdView;
    this.nativeSelfrenderView = nativeSelfrenderView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds fragment_home_rank with no parent and without attaching it, then leaves every lookup to
   * bind, so a missing child throws from there.
   */
  @NonNull
  public static FragmentHomeRankBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_home_rank, null, false));
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  @NonNull
  public static FragmentHomeRankBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break, it tells the throw which view was missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and reaches the throw
    // below.
    missingId: {
      id = R.id.bind_zfb;
      // Fetched as a plain View, because only the nested binding built from it on the next step is
      // kept.
      View bindZfb = ViewBindings.findChildViewById(rootView, id);
      if (bindZfb == null) {
        break missingId;
      }
      // Built right after its root is found, so anything this nested bind throws stops the method
      // before coin_view is searched.
      FragmentHomeZfbBinding binding_bindZfb = FragmentHomeZfbBinding.bind(bindZfb);

      id = R.id.coin_view;
      // ViewBindings.findChildViewById searches only below rootView, never rootView itself, and
      // returns null instead of throwing.
      TextView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.feed_back_view;
      FeedBackView feedBackView = ViewBindings.findChildViewById(rootView, id);
      if (feedBackView == null) {
        break missingId;
      }

      id = R.id.frag_head_view;
      View fragHeadView = ViewBindings.findChildViewById(rootView, id);
      if (fragHeadView == null) {
        break missingId;
      }
      // The header follows the same pattern: it is wrapped before item_img is looked up.
      FragmentHomeHeadBinding binding_fragHeadView = FragmentHomeHeadBinding.bind(fragHeadView);

      id = R.id.item_img;
      ImageFilterView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_one_answer;
      TextView itemOneAnswer = ViewBindings.findChildViewById(rootView, id);
      if (itemOneAnswer == null) {
        break missingId;
      }

      id = R.id.item_one_answer_bg;
      View itemOneAnswerBg = ViewBindings.findChildViewById(rootView, id);
      if (itemOneAnswerBg == null) {
        break missingId;
      }

      id = R.id.item_one_hint_view;
      View itemOneHintView = ViewBindings.findChildViewById(rootView, id);
      if (itemOneHintView == null) {
        break missingId;
      }

      id = R.id.item_topic;
      TextView itemTopic = ViewBindings.findChildViewById(rootView, id);
      if (itemTopic == null) {
        break missingId;
      }

      id = R.id.item_two_answer;
      TextView itemTwoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoAnswer == null) {
        break missingId;
      }

      id = R.id.item_two_answer_bg;
      View itemTwoAnswerBg = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoAnswerBg == null) {
        break missingId;
      }

      id = R.id.item_two_hint_view;
      View itemTwoHintView = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoHintView == null) {
        break missingId;
      }

      id = R.id.iv_master_inlet;
      ImageView ivMasterInlet = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterInlet == null) {
        break missingId;
      }

      id = R.id.iv_surprise_inlet;
      ImageView ivSurpriseInlet = ViewBindings.findChildViewById(rootView, id);
      if (ivSurpriseInlet == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      ATNativeView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_selfrender_view;
      // The self-render view is also an included layout; it is found last and wrapped before the
      // binding is created.
      View nativeSelfrenderView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfrenderView == null) {
        break missingId;
      }
      LayoutNativeSelfBinding binding_nativeSelfrenderView = LayoutNativeSelfBinding.bind(nativeSelfrenderView);

      // rootView comes in as any View. If the layout's top view is not a ConstraintLayout, this
      // cast throws ClassCastException even though every lookup passed.
      return new FragmentHomeRankBinding((ConstraintLayout) rootView, binding_bindZfb, coinView,
          feedBackView, binding_fragHeadView, itemImg, itemOneAnswer, itemOneAnswerBg,
          itemOneHintView, itemTopic, itemTwoAnswer, itemTwoAnswerBg, itemTwoHintView,
          ivMasterInlet, ivSurpriseInlet, nativeAdView, binding_nativeSelfrenderView);
    }
    // For example, with item_topic absent, id still holds R.id.item_topic, and getResourceName
    // yields a package:id/item_topic name, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
