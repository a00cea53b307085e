/*
 * inflate builds the layout, optionally attaches it, then looks up eleven children below the root
 * in a fixed order. It stops at the first absent child and throws with that child's resource name.
 * When all are present it casts the root to RelativeLayout and stores every view in a final field,
 * which getRoot and callers read afterwards.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the share poster: the captured poster (svContent with its background posterBg, picture ivBg,
 * two tip texts and the QR group) and the share buttons.
 */
public final class DialogSharePosterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final RelativeLayout posterBg;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final TextView tvShareTips;

  @NonNull
  public final TextView tvShareTips2;

  @NonNull
  public final RelativeLayout qrGroup;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final ImageView ivDw;

  @NonNull
  public final TextView tvCancel;

  public DialogSharePosterBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView svContent,
      @NonNull RelativeLayout posterBg, @NonNull ShapeableImageView ivBg,
      @NonNull TextView tvShareTips, @NonNull TextView tvShareTips2,
      @NonNull RelativeLayout qrGroup, @NonNull ImageView qrImage, @NonNull ImageView ivWx,
      @NonNull ImageView ivFriends, @NonNull ImageView ivDw, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.svContent = svContent;
    this.posterBg = posterBg;
    this.ivBg = ivBg;
    this.tvShareTips = tvShareTips;
    this.tvShareTips2 = tvShareTips2;
    this.qrGroup = qrGroup;
    this.qrImage = qrImage;
    this.ivWx = ivWx;
    this.ivFriends = ivFriends;
    this.ivDw = ivDw;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  @NonNull
  public static DialogSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, while passing parent still lets the root take layout params from it. The later
    // addView does the attaching when the caller asks for it.
    View rootView = inflater.inflate(R.layout.dialog_share_poster, parent, false);
    // With a null parent, attachToParent must be false, because addView is called on parent
    // without a check.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names the absent
    // child. If iv_qr_code is missing, the six earlier lookups have succeeded, the four after it
    // never run, and the message names iv_qr_code.
    missingId: {
      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.poster_bg;
      RelativeLayout posterBg = ViewBindings.findChildViewById(rootView, id);
      if (posterBg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_share_tips;
      TextView tvShareTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips == null) {
        break missingId;
      }

      id = R.id.tv_share_tips2;
      TextView tvShareTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTips2 == null) {
        break missingId;
      }

      // The rl_share_txt_qr child becomes qrGroup and iv_qr_code becomes qrImage, so these field
      // names do not follow the IDs.
      id = R.id.rl_share_txt_qr;
      RelativeLayout qrGroup = ViewBindings.findChildViewById(rootView, id);
      if (qrGroup == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.iv_friends;
      ImageView ivFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.id.iv_dw;
      ImageView ivDw = ViewBindings.findChildViewById(rootView, id);
      if (ivDw == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. The four
      // ImageView, three TextView and two RelativeLayout arguments can be swapped within their
      // type without a compile error, so their order must match the constructor exactly.
      return new DialogSharePosterBinding((RelativeLayout) rootView, svContent, posterBg, ivBg,
          tvShareTips, tvShareTips2, qrGroup, qrImage, ivWx, ivFriends, ivDw, tvCancel);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message,
    // and it throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
