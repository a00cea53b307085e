/*
 * Binds the inflated today's-income layout to typed fields. inflate builds the view tree from the
 * layout resource and hands it to bind. bind finds each required child by ID and constructs the
 * binding only once all of them are present; the included empty view is wrapped in its own
 * EmptyLayoutBinding. bind holds the only pairing of resource IDs to fields, and it fails at the
 * first absent child. getRoot returns the root LinearLayout for the caller to show.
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
 * Today's income: summary, column titles, the apprentice list, its empty view and the invite button.
 */
public final class ActivityIncomeTodayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView incomeSummary;

  @NonNull
  public final TextView incomeHeader;

  @NonNull
  public final LinearLayout incomeTitleLayout;

  @NonNull
  public final RecyclerView incomeList;

  @NonNull
  public final TextView invite;

  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  public ActivityIncomeTodayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull TextView incomeSummary,
      @NonNull TextView incomeHeader,
      @NonNull LinearLayout incomeTitleLayout,
      @NonNull RecyclerView incomeList,
      @NonNull TextView invite,
      @NonNull EmptyLayoutBinding emptyLayout) {
    this.rootView = rootView;
    this.back = back;
    this.incomeSummary = incomeSummary;
    this.incomeHeader = incomeHeader;
    this.incomeTitleLayout = incomeTitleLayout;
    this.incomeList = incomeList;
    this.invite = invite;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the tree stays detached, so the caller must add
    // getRoot() to a window or parent itself.
    return bind(inflater.inflate(R.layout.activity_income_today, null, false));
  }

  /**
   * Throws NullPointerException naming the first missing child, looked up in field order.
   */
  @NonNull
  public static ActivityIncomeTodayBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the ID whose lookup came back
    // null, which the message below reports.
    int id;
    // Any break jumps past the return straight to the throw, so reaching the return means all
    // seven children were found.
    missingId: {
      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_income_info;
      TextView incomeSummary = ViewBindings.findChildViewById(rootView, id);
      if (incomeSummary == null) {
        break missingId;
      }

      id = R.id.tv_income_info_tips;
      TextView incomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (incomeHeader == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout incomeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomeTitleLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView incomeList = ViewBindings.findChildViewById(rootView, id);
      if (incomeList == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // Found as a plain View because the include is wrapped in its own binding on the next line
      // rather than held directly.
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      EmptyLayoutBinding emptyLayout = EmptyLayoutBinding.bind(emptyLayoutView);

      // The root itself is never looked up, so the cast requires the layout's top view to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new ActivityIncomeTodayBinding((LinearLayout) rootView, back, incomeSummary, incomeHeader, incomeTitleLayout, incomeList, invite, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
