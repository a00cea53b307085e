/*
 * Bundles final references to a NestedScrollView root and nine views of the settings screen.
 * Nothing here checks its arguments, and @NonNull is not enforced at run time, so the constructor
 * stores whatever it receives.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the settings layout; SettingActivity checks every required child itself and then builds
 * this from the root and the tappable rows.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView agreePrivacyKey;

  @NonNull
  public final AppCompatTextView agreeeUserKey;

  @NonNull
  public final AppCompatTextView appUpdateKey;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatTextView cacheKey;

  /**
   * Typed as plain View, unlike the AppCompatTextView rows, so only View methods apply to it
   * without a cast.
   */
  @NonNull
  public final View quitLogin;

  @NonNull
  public final AppCompatTextView settingAboutKey;

  @NonNull
  public final AppCompatTextView userCancelKey;

  @NonNull
  public final AppCompatTextView wxLoginBtn;

  /**
   * Seven of the nine view arguments share the AppCompatTextView type, so swapping two still
   * compiles; keep the order matching the field list.
   */
  public ActivitySettingBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView agreePrivacyKey, @NonNull AppCompatTextView agreeeUserKey,
      @NonNull AppCompatTextView appUpdateKey, @NonNull ImageView back,
      @NonNull AppCompatTextView cacheKey, @NonNull View quitLogin,
      @NonNull AppCompatTextView settingAboutKey, @NonNull AppCompatTextView userCancelKey,
      @NonNull AppCompatTextView wxLoginBtn) {
    this.rootView = rootView;
    this.agreePrivacyKey = agreePrivacyKey;
    this.agreeeUserKey = agreeeUserKey;
    this.appUpdateKey = appUpdateKey;
    this.back = back;
    this.cacheKey = cacheKey;
    this.quitLogin = quitLogin;
    this.settingAboutKey = settingAboutKey;
    this.userCancelKey = userCancelKey;
    this.wxLoginBtn = wxLoginBtn;
  }

  /**
   * Returns the NestedScrollView type rather than View, so callers get its scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
