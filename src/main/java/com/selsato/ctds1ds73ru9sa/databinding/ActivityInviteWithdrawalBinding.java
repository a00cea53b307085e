/*
 * Binds the withdrawal layout to typed fields. inflate builds a detached tree and hands it to
 * bind, which looks up five required children by ID in field order. bind returns a binding only
 * when every one of them exists. A missing child ends the lookup at once with a
 * NullPointerException carrying that child's resource name, and getRoot gives the root
 * LinearLayout for the caller to show.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Withdraw: the balance, the option grid, the withdraw button and the history link.
 */
public final class ActivityInviteWithdrawalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final TextView withdraw;

  @NonNull
  public final TextView withdrawalList;

  public ActivityInviteWithdrawalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull TextView amountText,
      @NonNull RecyclerView configList,
      @NonNull TextView withdraw,
      @NonNull TextView withdrawalList) {
    this.rootView = rootView;
    this.back = back;
    this.amountText = amountText;
    this.configList = configList;
    this.withdraw = withdraw;
    this.withdrawalList = withdrawalList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_invite_withdrawal, null, false));
  }

  /**
   * Throws NullPointerException naming the first missing child, looked up in field order.
   */
  @NonNull
  public static ActivityInviteWithdrawalBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that the throw below can report the ID whose lookup failed.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_balance_money;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The lookup is scoped to rootView, so sharing the recycler ID with other layouts does not
      // matter here.
      id = R.id.recycler;
      RecyclerView configList = ViewBindings.findChildViewById(rootView, id);
      if (configList == null) {
        break missingId;
      }

      id = R.id.go_withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      id = R.id.withdrawal_tv;
      TextView withdrawalList = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalList == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose top view is not a LinearLayout fails here
      // with a ClassCastException.
      return new ActivityInviteWithdrawalBinding((LinearLayout) rootView, back, amountText, configList, withdraw, withdrawalList);
    }
    // getResourceName turns the int ID into its package:type/name form for the message; an ID with
    // no such resource would throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
