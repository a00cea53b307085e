/*
 * Inflates activity_test, whose root is a NestedScrollView, and binds nineteen required children:
 * eighteen buttons and one text input. inflate looks them up inside a labelled block, records each
 * id before its lookup and breaks out at the first null, so the NullPointerException always names
 * the earliest missing view. When every lookup succeeds it casts the root and passes all views to
 * the constructor in that same order, which stores each one in its like-named field.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Declared as NestedScrollView, so the cast in inflate throws ClassCastException if the layout's
   * root changes class.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Each child field carries the camel-case form of its id, here dialog_quit_app_hint.
   */
  @NonNull
  public final Button dialogQuitAppHint;

  @NonNull
  public final Button dialogWelcome;

  @NonNull
  public final Button feedback;

  /**
   * The only EditText; the other eighteen child fields are all Button.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final Button login;

  @NonNull
  public final Button logout;

  @NonNull
  public final Button market;

  @NonNull
  public final Button mpaas;

  @NonNull
  public final Button setting;

  @NonNull
  public final Button test;

  @NonNull
  public final Button testDialogCongratulations;

  @NonNull
  public final Button testDialogIntelligence;

  @NonNull
  public final Button testRequestReward;

  @NonNull
  public final Button testSharedAddMaster;

  @NonNull
  public final Button testShowRankList;

  @NonNull
  public final Button testShowReward;

  @NonNull
  public final Button testUmcrash;

  @NonNull
  public final Button textNetwork;

  @NonNull
  public final Button tranac;

  /**
   * Parameter order differs from field order: it follows the layout, where input comes third,
   * after testSharedAddMaster, while the fields sort as text. With eighteen Button parameters, a
   * misplaced argument compiles silently.
   */
  public ActivityTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button test,
      @NonNull Button testSharedAddMaster,
      @NonNull EditText input,
      @NonNull Button textNetwork,
      @NonNull Button testUmcrash,
      @NonNull Button login,
      @NonNull Button dialogQuitAppHint,
      @NonNull Button dialogWelcome,
      @NonNull Button setting,
      @NonNull Button feedback,
      @NonNull Button market,
      @NonNull Button mpaas,
      @NonNull Button logout,
      @NonNull Button tranac,
      @NonNull Button testDialogCongratulations,
      @NonNull Button testDialogIntelligence,
      @NonNull Button testRequestReward,
      @NonNull Button testShowReward,
      @NonNull Button testShowRankList) {
    // Only stores references; no view is checked or changed, so hand-built instances bypass the
    // null checks in inflate.
    this.rootView = rootView;
    this.test = test;
    this.testSharedAddMaster = testSharedAddMaster;
    this.input = input;
    this.textNetwork = textNetwork;
    this.testUmcrash = testUmcrash;
    this.login = login;
    this.dialogQuitAppHint = dialogQuitAppHint;
    this.dialogWelcome = dialogWelcome;
    this.setting = setting;
    this.feedback = feedback;
    this.market = market;
    this.mpaas = mpaas;
    this.logout = logout;
    this.tranac = tranac;
    this.testDialogCongratulations = testDialogCongratulations;
    this.testDialogIntelligence = testDialogIntelligence;
    this.testRequestReward = testRequestReward;
    this.testShowReward = testShowReward;
    this.testShowRankList = testShowRankList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child, looked up in layout order.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root, so its layout_width and
    // layout_height are left for whoever attaches it.
    View rootView = inflater.inflate(R.layout.activity_test, null, false);
    // Assigned before every lookup, so after a break it names the child that failed.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order; a new child needs a lookup here, a
      // parameter there and a matching argument below.
      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test_shared_add_master;
      Button testSharedAddMaster = ViewBindings.findChildViewById(rootView, id);
      if (testSharedAddMaster == null) {
        break missingId;
      }

      // The one lookup typed as EditText; if the view under input were a Button, this assignment
      // would throw ClassCastException rather than fall through to the missing-view error.
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.text_network;
      Button textNetwork = ViewBindings.findChildViewById(rootView, id);
      if (textNetwork == null) {
        break missingId;
      }

      // Each remaining lookup repeats the same three steps: set id, search below the root, break
      // on null.
      id = R.id.test_umcrash;
      Button testUmcrash = ViewBindings.findChildViewById(rootView, id);
      if (testUmcrash == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.dialog_quit_app_hint;
      Button dialogQuitAppHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuitAppHint == null) {
        break missingId;
      }

      id = R.id.dialog_welcome;
      Button dialogWelcome = ViewBindings.findChildViewById(rootView, id);
      if (dialogWelcome == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.feedback;
      Button feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.market;
      Button market = ViewBindings.findChildViewById(rootView, id);
      if (market == null) {
        break missingId;
      }

      id = R.id.mpaas;
      Button mpaas = ViewBindings.findChildViewById(rootView, id);
      if (mpaas == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.tranac;
      Button tranac = ViewBindings.findChildViewById(rootView, id);
      if (tranac == null) {
        break missingId;
      }

      id = R.id.test_dialog_congratulations;
      Button testDialogCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (testDialogCongratulations == null) {
        break missingId;
      }

      id = R.id.test_dialog_intelligence;
      Button testDialogIntelligence = ViewBindings.findChildViewById(rootView, id);
      if (testDialogIntelligence == null) {
        break missingId;
      }

      id = R.id.test_request_reward;
      Button testRequestReward = ViewBindings.findChildViewById(rootView, id);
      if (testRequestReward == null) {
        break missingId;
      }

      id = R.id.test_show_reward;
      Button testShowReward = ViewBindings.findChildViewById(rootView, id);
      if (testShowReward == null) {
        break missingId;
      }

      // Last check; once it passes, no break can happen and the block ends in a return.
      id = R.id.test_show_rank_list;
      Button testShowRankList = ViewBindings.findChildViewById(rootView, id);
      if (testShowRankList == null) {
        break missingId;
      }

      // Example: swapping login and logout here still compiles, but binding.login would then hold
      // the view found under R.id.logout.
      return new ActivityTestBinding((NestedScrollView) rootView, test, testSharedAddMaster,
          input, textNetwork, testUmcrash, login, dialogQuitAppHint, dialogWelcome, setting,
          feedback, market, mpaas, logout, tranac, testDialogCongratulations,
          testDialogIntelligence, testRequestReward, testShowReward, testShowRankList);
    }
    // Only reached by a break. If the child with id login is missing, the lookups for test through
    // test_umcrash pass, id holds R.id.login, and the message ends with id/login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
