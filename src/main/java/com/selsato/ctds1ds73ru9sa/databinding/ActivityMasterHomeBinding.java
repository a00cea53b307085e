/*
 * Collects final references to the root LinearLayout and twenty-four children of
 * activity_master_home; two of those fields are themselves holders for included layouts. inflate
 * inflates without a parent and delegates to bind. bind can also wrap a view tree built elsewhere,
 * as long as its top element is a LinearLayout. bind resolves each id, hands the two include roots
 * to the nested holders' own bind, and either constructs the holder or throws, naming the first
 * absent id.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Master home: income figures, the master or no master, the apprentices, and the buttons to each invite screen.
 */
public final class ActivityMasterHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from R.id.iv_back. Several fields here have names that differ from their ids, so search
   * by id when editing the layout.
   */
  @NonNull
  public final ImageView back;

  /**
   * Filled from R.id.tv_all_income.
   */
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvAllIncomeTip;

  @NonNull
  public final ImageView ivAllIncome;

  /**
   * Filled from R.id.tv_year_income.
   */
  @NonNull
  public final TextView tvPlanMoney;

  @NonNull
  public final TextView tvYearIncomeTip;

  @NonNull
  public final ImageView ivYearIncome;

  /**
   * Filled from R.id.tv_today_income.
   */
  @NonNull
  public final TextView tvDayMoney;

  @NonNull
  public final TextView tvTodayIncomeTip;

  @NonNull
  public final View vTodayIncome;

  @NonNull
  public final TextView tvIncomeIntroduce;

  /**
   * Filled from R.id.v_master and typed as plain View, so any view type at that id fits without
   * changing this field.
   */
  @NonNull
  public final View masterLayout;

  /**
   * Filled from R.id.iv_master_icon.
   */
  @NonNull
  public final ImageView ivMasterAvatar;

  /**
   * Filled from R.id.tv_master_tip.
   */
  @NonNull
  public final TextView masterLabel;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvMasterChange;

  /**
   * An ImageView, filled from R.id.iv_master_inlet.
   */
  @NonNull
  public final ImageView noMasterLayout;

  /**
   * Filled from R.id.tv_no_master_tip.
   */
  @NonNull
  public final TextView tvNoMaster;

  @NonNull
  public final LinearLayout vPupils;

  /**
   * Filled from R.id.tv_pupil_number.
   */
  @NonNull
  public final TextView tvApprenticeNum;

  /**
   * A nested holder rather than a view, built by passing the view found at
   * R.id.include_pupils_avatar to IncludeMasterHomePupilsBinding.bind.
   */
  @NonNull
  public final IncludeMasterHomePupilsBinding includePupilsAvatar;

  @NonNull
  public final TextView tvWithdrawal;

  @NonNull
  public final TextView tvInvite;

  /**
   * A nested holder built by passing the view at R.id.include_empty to EmptyLayoutBinding.bind.
   */
  @NonNull
  public final EmptyLayoutBinding includeEmpty;

  public ActivityMasterHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull TextView tvMoney,
      @NonNull TextView tvAllIncomeTip,
      @NonNull ImageView ivAllIncome,
      @NonNull TextView tvPlanMoney,
      @NonNull TextView tvYearIncomeTip,
      @NonNull ImageView ivYearIncome,
      @NonNull TextView tvDayMoney,
      @NonNull TextView tvTodayIncomeTip,
      @NonNull View vTodayIncome,
      @NonNull TextView tvIncomeIntroduce,
      @NonNull View masterLayout,
      @NonNull ImageView ivMasterAvatar,
      @NonNull TextView masterLabel,
      @NonNull TextView tvMasterName,
      @NonNull TextView tvMasterChange,
      @NonNull ImageView noMasterLayout,
      @NonNull TextView tvNoMaster,
      @NonNull LinearLayout vPupils,
      @NonNull TextView tvApprenticeNum,
      @NonNull IncludeMasterHomePupilsBinding includePupilsAvatar,
      @NonNull TextView tvWithdrawal,
      @NonNull TextView tvInvite,
      @NonNull EmptyLayoutBinding includeEmpty) {
    this.rootView = rootView;
    this.back = back;
    this.tvMoney = tvMoney;
    this.tvAllIncomeTip = tvAllIncomeTip;
    this.ivAllIncome = ivAllIncome;
    this.tvPlanMoney = tvPlanMoney;
    this.tvYearIncomeTip = tvYearIncomeTip;
    this.ivYearIncome = ivYearIncome;
    this.tvDayMoney = tvDayMoney;
    this.tvTodayIncomeTip = tvTodayIncomeTip;
    this.vTodayIncome = vTodayIncome;
    this.tvIncomeIntroduce = tvIncomeIntroduce;
    this.masterLayout = masterLayout;
    this.ivMasterAvatar = ivMasterAvatar;
    this.masterLabel = masterLabel;
    this.tvMasterName = tvMasterName;
    this.tvMasterChange = tvMasterChange;
    this.noMasterLayout = noMasterLayout;
    this.tvNoMaster = tvNoMaster;
    this.vPupils = vPupils;
    this.tvApprenticeNum = tvApprenticeNum;
    this.includePupilsAvatar = includePupilsAvatar;
    this.tvWithdrawal = tvWithdrawal;
    this.tvInvite = tvInvite;
    this.includeEmpty = includeEmpty;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, inflate returns the inflated root itself, which is the tree
    // bind expects to search.
    return bind(inflater.inflate(R.layout.activity_master_home, null, false));
  }

  /**
   * Throws NullPointerException naming the first missing child, looked up in field order.
   */
  @NonNull
  public static ActivityMasterHomeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a tree lacking tv_master_name breaks out with id =
    // R.id.tv_master_name after fourteen successful lookups.
    missingId: {
      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_all_income;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_all_income_tip;
      TextView tvAllIncomeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIncomeTip == null) {
        break missingId;
      }

      id = R.id.iv_all_income;
      ImageView ivAllIncome = ViewBindings.findChildViewById(rootView, id);
      if (ivAllIncome == null) {
        break missingId;
      }

      id = R.id.tv_year_income;
      TextView tvPlanMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanMoney == null) {
        break missingId;
      }

      id = R.id.tv_year_income_tip;
      TextView tvYearIncomeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvYearIncomeTip == null) {
        break missingId;
      }

      id = R.id.iv_year_income;
      ImageView ivYearIncome = ViewBindings.findChildViewById(rootView, id);
      if (ivYearIncome == null) {
        break missingId;
      }

      id = R.id.tv_today_income;
      TextView tvDayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDayMoney == null) {
        break missingId;
      }

      id = R.id.tv_today_income_tip;
      TextView tvTodayIncomeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayIncomeTip == null) {
        break missingId;
      }

      id = R.id.v_today_income;
      View vTodayIncome = ViewBindings.findChildViewById(rootView, id);
      if (vTodayIncome == null) {
        break missingId;
      }

      id = R.id.tv_income_introduce;
      TextView tvIncomeIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeIntroduce == null) {
        break missingId;
      }

      id = R.id.v_master;
      View masterLayout = ViewBindings.findChildViewById(rootView, id);
      if (masterLayout == null) {
        break missingId;
      }

      id = R.id.iv_master_icon;
      ImageView ivMasterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterAvatar == null) {
        break missingId;
      }

      id = R.id.tv_master_tip;
      TextView masterLabel = ViewBindings.findChildViewById(rootView, id);
      if (masterLabel == null) {
        break missingId;
      }

      id = R.id.tv_master_name;
      TextView tvMasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterName == null) {
        break missingId;
      }

      id = R.id.tv_master_change;
      TextView tvMasterChange = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterChange == null) {
        break missingId;
      }

      id = R.id.iv_master_inlet;
      ImageView noMasterLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMasterLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_master_tip;
      TextView tvNoMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMaster == null) {
        break missingId;
      }

      id = R.id.v_pupils;
      LinearLayout vPupils = ViewBindings.findChildViewById(rootView, id);
      if (vPupils == null) {
        break missingId;
      }

      id = R.id.tv_pupil_number;
      TextView tvApprenticeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvApprenticeNum == null) {
        break missingId;
      }

      id = R.id.include_pupils_avatar;
      // The include's root is located like any other child, and the nested bind runs only once it
      // is present. Any failure inside that bind propagates out of this method directly, without
      // passing through the break and the throw below.
      View includePupilsAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (includePupilsAvatarView == null) {
        break missingId;
      }
      IncludeMasterHomePupilsBinding includePupilsAvatar = IncludeMasterHomePupilsBinding.bind(includePupilsAvatarView);

      id = R.id.tv_withdrawal;
      TextView tvWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawal == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.include_empty;
      View includeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyView == null) {
        break missingId;
      }
      // include_empty is bound after tv_invite, so a tree missing both tv_invite and include_empty
      // reports tv_invite.
      EmptyLayoutBinding includeEmpty = EmptyLayoutBinding.bind(includeEmptyView);

      // The cast requires the root to be a LinearLayout. The arguments must match the
      // constructor's parameter order exactly: many share the TextView type, so a swap would still
      // compile.
      return new ActivityMasterHomeBinding((LinearLayout) rootView, back, tvMoney, tvAllIncomeTip, ivAllIncome, tvPlanMoney, tvYearIncomeTip, ivYearIncome, tvDayMoney, tvTodayIncomeTip, vTodayIncome, tvIncomeIntroduce, masterLayout, ivMasterAvatar, masterLabel, tvMasterName, tvMasterChange, noMasterLayout, tvNoMaster, vPupils, tvApprenticeNum, includePupilsAvatar, tvWithdrawal, tvInvite, includeEmpty);
    }
    // This line is reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
