/*
 * Keeps final references to the root ConstraintLayout and nineteen children of activity_market, so
 * screen code can reach them as fields. Only inflate creates an instance: it inflates the layout
 * without a parent, then looks the children up one by one and stops at the first that is absent.
 * The lookups run after inflation and before construction, so inflate never returns a holder with
 * only some views found. The labelled block is the single exit to the failure path.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the home layout shared by MarketActivity and RankActivity: the area strip, the four tabs
 * (background, icon, label), the new-user bubble, the impact animation and the pager.
 */
public final class ActivityMarketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView areRankHomeIcon;

  @NonNull
  public final TextView areRankHomeText;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views can be shown or hidden through this one field.
   */
  @NonNull
  public final Group areaRankGruop;

  /**
   * The four *Bg fields are typed as plain View, so only View methods such as setBackground or
   * setSelected are available on them without a cast.
   */
  @NonNull
  public final View homeBg;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeIconHint;

  @NonNull
  public final View illBg;

  /**
   * Also a Group; its visibility drives the views it references in the layout.
   */
  @NonNull
  public final Group illHintGruop;

  @NonNull
  public final TextView illHintTextView;

  @NonNull
  public final ImageView illIcon;

  @NonNull
  public final TextView illIconHint;

  /**
   * Typed as LottieAnimationView, so callers can start and stop its animation directly.
   */
  @NonNull
  public final LottieAnimationView impactImg;

  @NonNull
  public final View meituBg;

  @NonNull
  public final ImageView meituIcon;

  @NonNull
  public final TextView meituIconHint;

  @NonNull
  public final View myBg;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView settingIconHint;

  /**
   * This is a ViewPager rather than a ViewPager2, so it takes a PagerAdapter.
   */
  @NonNull
  public final ViewPager vp;

  public ActivityMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView areRankHomeIcon,
      @NonNull TextView areRankHomeText,
      @NonNull Group areaRankGruop,
      @NonNull View homeBg,
      @NonNull ImageView homeIcon,
      @NonNull TextView homeIconHint,
      @NonNull View illBg,
      @NonNull Group illHintGruop,
      @NonNull TextView illHintTextView,
      @NonNull ImageView illIcon,
      @NonNull TextView illIconHint,
      @NonNull LottieAnimationView impactImg,
      @NonNull View meituBg,
      @NonNull ImageView meituIcon,
      @NonNull TextView meituIconHint,
      @NonNull View myBg,
      @NonNull ImageView settingIcon,
      @NonNull TextView settingIconHint,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.areRankHomeIcon = areRankHomeIcon;
    this.areRankHomeText = areRankHomeText;
    this.areaRankGruop = areaRankGruop;
    this.homeBg = homeBg;
    this.homeIcon = homeIcon;
    this.homeIconHint = homeIconHint;
    this.illBg = illBg;
    this.illHintGruop = illHintGruop;
    this.illHintTextView = illHintTextView;
    this.illIcon = illIcon;
    this.illIconHint = illIconHint;
    this.impactImg = impactImg;
    this.meituBg = meituBg;
    this.meituIcon = meituIcon;
    this.meituIconHint = meituIconHint;
    this.myBg = myBg;
    this.settingIcon = settingIcon;
    this.settingIconHint = settingIconHint;
    this.vp = vp;
  }

  /**
   * Declared to return View even though the field is a ConstraintLayout, so callers that need
   * ConstraintLayout methods should read rootView instead.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached; its layout_ attributes take effect only
    // once a caller attaches it.
    View rootView = inflater.inflate(R.layout.activity_market, null, false);
    int id;
    // Each lookup assigns id first, so after a break id is the first missing child. If home_icon
    // were missing, the error names home_icon and the fourteen later lookups are skipped.
    missingId: {
      id = R.id.are_rank_home_icon;
      ImageView areRankHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (areRankHomeIcon == null) {
        break missingId;
      }

      id = R.id.are_rank_home_text;
      TextView areRankHomeText = ViewBindings.findChildViewById(rootView, id);
      if (areRankHomeText == null) {
        break missingId;
      }

      id = R.id.area_rank_gruop;
      // findChildViewById is generic, so the result is cast to Group by the assignment; a view
      // with this id but of another type fails with ClassCastException rather than taking the null
      // path.
      Group areaRankGruop = ViewBindings.findChildViewById(rootView, id);
      if (areaRankGruop == null) {
        break missingId;
      }

      id = R.id.home_bg;
      View homeBg = ViewBindings.findChildViewById(rootView, id);
      if (homeBg == null) {
        break missingId;
      }

      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_icon_hint;
      TextView homeIconHint = ViewBindings.findChildViewById(rootView, id);
      if (homeIconHint == null) {
        break missingId;
      }

      id = R.id.ill_bg;
      View illBg = ViewBindings.findChildViewById(rootView, id);
      if (illBg == null) {
        break missingId;
      }

      id = R.id.ill_hint_gruop;
      Group illHintGruop = ViewBindings.findChildViewById(rootView, id);
      if (illHintGruop == null) {
        break missingId;
      }

      id = R.id.ill_hint_text_view;
      TextView illHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (illHintTextView == null) {
        break missingId;
      }

      id = R.id.ill_icon;
      ImageView illIcon = ViewBindings.findChildViewById(rootView, id);
      if (illIcon == null) {
        break missingId;
      }

      id = R.id.ill_icon_hint;
      TextView illIconHint = ViewBindings.findChildViewById(rootView, id);
      if (illIconHint == null) {
        break missingId;
      }

      id = R.id.impact_img;
      LottieAnimationView impactImg = ViewBindings.findChildViewById(rootView, id);
      if (impactImg == null) {
        break missingId;
      }

      id = R.id.meitu_bg;
      View meituBg = ViewBindings.findChildViewById(rootView, id);
      if (meituBg == null) {
        break missingId;
      }

      id = R.id.meitu_icon;
      ImageView meituIcon = ViewBindings.findChildViewById(rootView, id);
      if (meituIcon == null) {
        break missingId;
      }

      id = R.id.meitu_icon_hint;
      TextView meituIconHint = ViewBindings.findChildViewById(rootView, id);
      if (meituIconHint == null) {
        break missingId;
      }

      id = R.id.my_bg;
      View myBg = ViewBindings.findChildViewById(rootView, id);
      if (myBg == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_icon_hint;
      TextView settingIconHint = ViewBindings.findChildViewById(rootView, id);
      if (settingIconHint == null) {
        break missingId;
      }

      id = R.id.vp;
      // vp is checked last, so a missing pager is reported only when all eighteen earlier children
      // were found.
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the top element of activity_market to be a ConstraintLayout.
      return new ActivityMarketBinding((ConstraintLayout) rootView, areRankHomeIcon,
          areRankHomeText, areaRankGruop, homeBg, homeIcon, homeIconHint, illBg, illHintGruop,
          illHintTextView, illIcon, illIconHint, impactImg, meituBg, meituIcon, meituIconHint,
          myBg, settingIcon, settingIconHint, vp);
    }
    // getResourceName turns the failed id into package:type/entry text for the message; an id
    // absent from the resources would instead throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
