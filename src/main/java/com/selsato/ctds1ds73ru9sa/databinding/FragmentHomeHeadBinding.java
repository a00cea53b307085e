/*
 * bind needs thirteen child IDs to be present below a ConstraintLayout root, and seven of those
 * views are kept in final fields. Lookups run in a fixed order and stop at the first absent ID
 * with a NullPointerException naming it. Otherwise bind casts the root and calls the constructor.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

public final class FragmentHomeHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cityText;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageFilterView headImage;

  @NonNull
  public final View intelligenceHeadBg;

  @NonNull
  public final AppCompatTextView intelligentValue;

  @NonNull
  public final AppCompatTextView intellignetKey;

  @NonNull
  public final AppCompatTextView medalValue;

  /**
   * The constructor takes two plain Views, emptyView then intelligenceHeadBg, and three
   * AppCompatTextViews, intelligentValue, intellignetKey and medalValue. Swapping arguments within
   * either group compiles and crosses the fields.
   */
  public FragmentHomeHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cityText, @NonNull View emptyView,
      @NonNull ImageFilterView headImage, @NonNull View intelligenceHeadBg,
      @NonNull AppCompatTextView intelligentValue, @NonNull AppCompatTextView intellignetKey,
      @NonNull AppCompatTextView medalValue) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.emptyView = emptyView;
    this.headImage = headImage;
    this.intelligenceHeadBg = intelligenceHeadBg;
    this.intelligentValue = intelligentValue;
    this.intellignetKey = intellignetKey;
    this.medalValue = medalValue;
  }

  @NonNull
  public static FragmentHomeHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The city child is stored as cityText and, further down, head_img as headImage, so these
      // names differ from their IDs.
      id = R.id.city;
      AppCompatTextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // head_bg must exist for bind to succeed even though the binding keeps no field for it. The
      // same holds for both home_rank_intelligent IDs, medal, medal_hint_icon and up_icon, so
      // deleting any of them from the layout makes bind throw.
      id = R.id.head_bg;
      View headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageFilterView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.home_rank_intelligent_icon;
      View homeRankIntelligentIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeRankIntelligentIcon == null) {
        break missingId;
      }

      id = R.id.home_rank_intelligent_inde;
      View homeRankIntelligentInde = ViewBindings.findChildViewById(rootView, id);
      if (homeRankIntelligentInde == null) {
        break missingId;
      }

      id = R.id.intelligence_head_bg;
      View intelligenceHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (intelligenceHeadBg == null) {
        break missingId;
      }

      id = R.id.intelligent_value;
      AppCompatTextView intelligentValue = ViewBindings.findChildViewById(rootView, id);
      if (intelligentValue == null) {
        break missingId;
      }

      id = R.id.intellignet_key;
      AppCompatTextView intellignetKey = ViewBindings.findChildViewById(rootView, id);
      if (intellignetKey == null) {
        break missingId;
      }

      // medal and medal_value are different IDs: medal is only required to be present, while
      // medal_value becomes the medalValue field.
      id = R.id.medal;
      View medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      id = R.id.medal_hint_icon;
      View medalHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (medalHintIcon == null) {
        break missingId;
      }

      id = R.id.medal_value;
      AppCompatTextView medalValue = ViewBindings.findChildViewById(rootView, id);
      if (medalValue == null) {
        break missingId;
      }

      id = R.id.up_icon;
      View upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      return new FragmentHomeHeadBinding((ConstraintLayout) rootView, city, emptyView, headImg,
          intelligenceHeadBg, intelligentValue, intellignetKey, medalValue);
    }
    // Example: if medal_hint_icon is absent, the ten lookups before it succeed, medal_value and
    // up_icon are never searched, and id still holds medal_hint_icon, so the message names it. The
    // root cast happens only when all thirteen pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
