/*
 * Gathers final references to the root ConstraintLayout and ten children of a survey dialog; two
 * of those fields are nested holders for included layouts. Only bind exists, so the caller
 * supplies an already inflated tree. bind resolves close, both includes, the four age icons, the
 * two panels and tvFilter in that order. It throws, naming the first id that is absent.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsato.ctds1ds73ru9sa.R;

/**
 * Binds the user-info survey: the sex panel (two included avatars), the age panel (four icons),
 * its prompt text and the close button.
 */
public final class DialogCollectionUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * A nested holder rather than a view, built from the view at R.id.collect_boy; collectGirl is
   * built the same way from R.id.collect_girl, so both share one type.
   */
  @NonNull
  public final IncludeCollectionUserSexBinding collectBoy;

  @NonNull
  public final IncludeCollectionUserSexBinding collectGirl;

  @NonNull
  public final ImageView collectShaon;

  @NonNull
  public final ImageView collectQingn;

  @NonNull
  public final ImageView collectZhongn;

  @NonNull
  public final ImageView collectLaon;

  /**
   * The two panels are looked up after every icon, so a tree missing both a panel and an icon
   * reports the icon.
   */
  @NonNull
  public final LinearLayout llSelectionSex;

  @NonNull
  public final LinearLayout llSelectionAge;

  @NonNull
  public final TextView tvFilter;

  public DialogCollectionUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull IncludeCollectionUserSexBinding collectBoy,
      @NonNull IncludeCollectionUserSexBinding collectGirl, @NonNull ImageView collectShaon,
      @NonNull ImageView collectQingn, @NonNull ImageView collectZhongn,
      @NonNull ImageView collectLaon, @NonNull LinearLayout llSelectionSex,
      @NonNull LinearLayout llSelectionAge, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.close = close;
    this.collectBoy = collectBoy;
    this.collectGirl = collectGirl;
    this.collectShaon = collectShaon;
    this.collectQingn = collectQingn;
    this.collectZhongn = collectZhongn;
    this.collectLaon = collectLaon;
    this.llSelectionSex = llSelectionSex;
    this.llSelectionAge = llSelectionAge;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; the two avatars are the roots of
   * included include_collection_user_sex layouts.
   */
  @NonNull
  public static DialogCollectionUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If collect_girl is absent, the break leaves id =
    // R.id.collect_girl, the already built collectBoyBinding is dropped, and the age icons are
    // never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collect_boy;
      // Held as a plain View first, so the null check can send a missing include to the shared
      // throw before the nested bind runs. An exception from IncludeCollectionUserSexBinding.bind
      // itself leaves this method without passing through that throw.
      View collectBoy = ViewBindings.findChildViewById(rootView, id);
      if (collectBoy == null) {
        break missingId;
      }
      IncludeCollectionUserSexBinding collectBoyBinding = IncludeCollectionUserSexBinding.bind(collectBoy);

      id = R.id.collect_girl;
      View collectGirl = ViewBindings.findChildViewById(rootView, id);
      if (collectGirl == null) {
        break missingId;
      }
      IncludeCollectionUserSexBinding collectGirlBinding = IncludeCollectionUserSexBinding.bind(collectGirl);

      id = R.id.collect_shaon;
      ImageView collectShaon = ViewBindings.findChildViewById(rootView, id);
      if (collectShaon == null) {
        break missingId;
      }

      id = R.id.collect_qingn;
      ImageView collectQingn = ViewBindings.findChildViewById(rootView, id);
      if (collectQingn == null) {
        break missingId;
      }

      id = R.id.collect_zhongn;
      ImageView collectZhongn = ViewBindings.findChildViewById(rootView, id);
      if (collectZhongn == null) {
        break missingId;
      }

      id = R.id.collect_laon;
      ImageView collectLaon = ViewBindings.findChildViewById(rootView, id);
      if (collectLaon == null) {
        break missingId;
      }

      id = R.id.ll_selection_sex;
      LinearLayout llSelectionSex = ViewBindings.findChildViewById(rootView, id);
      if (llSelectionSex == null) {
        break missingId;
      }

      id = R.id.ll_selection_age;
      LinearLayout llSelectionAge = ViewBindings.findChildViewById(rootView, id);
      if (llSelectionAge == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. The arguments must follow the constructor's order;
      // four ImageViews sit next to each other there, and a swap among them would still compile.
      return new DialogCollectionUserInfoBinding((ConstraintLayout) rootView, close,
          collectBoyBinding, collectGirlBinding, collectShaon, collectQingn, collectZhongn,
          collectLaon, llSelectionSex, llSelectionAge, tvFilter);
    }
    // getResourceName formats the failed id as package:type/entry, so a missing close view yields
    // a message ending in :id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
