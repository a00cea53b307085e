/*
 * Holds the root and thirty-one child views passed to its constructor: an ad frame, a nested
 * ConstraintLayout, plain View dividers, images, labels, a Group, a RecyclerView and fourteen text
 * views. It exposes three of them a second time under other names. There is no inflate or bind, so
 * whoever builds it must find every view and pass them in the constructor's own order; getRoot
 * returns the stored root.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogBillboardListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The ad frame comes second in the constructor, right after the root.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * A ConstraintLayout nested inside the root; it sits at parameter eight, after the first five
   * text views.
   */
  @NonNull
  public final ConstraintLayout billListContent;

  @NonNull
  public final View divider1;

  /**
   * Typed as plain View like the dividers, and placed between group and divider3 in the
   * constructor.
   */
  @NonNull
  public final View headBg;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group group;

  /**
   * Also exposed as defaultTab.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageFilterView imageView1;

  @NonNull
  public final ImageFilterView imageView2;

  @NonNull
  public final ImageFilterView imageView3;

  @NonNull
  public final ImageFilterView imageView4;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * textView1 to textView14 are AppCompatTextView, while label1 and label2 are plain TextView.
   */
  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView11;

  @NonNull
  public final AppCompatTextView textView12;

  @NonNull
  public final AppCompatTextView textView13;

  @NonNull
  public final AppCompatTextView textView14;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  /** The same views under the names the dialog and its listeners use. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView defaultTab;

  @NonNull
  public final AppCompatTextView myRankTv;

  /**
   * Arguments do not follow field order. textView1 to textView5 come before billListContent, and
   * dividers, images and text views interleave after it. Neighbouring parameters often share a
   * type (View, AppCompatTextView, ImageFilterView), so a shifted argument still compiles and
   * binds the wrong view. Check each position against this list.
   */
  public DialogBillboardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4, @NonNull AppCompatTextView textView5,
      @NonNull ConstraintLayout billListContent, @NonNull ImageView image1, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull View divider1, @NonNull ImageFilterView imageView1,
      @NonNull AppCompatTextView textView6, @NonNull AppCompatTextView textView7,
      @NonNull Group group, @NonNull View headBg, @NonNull View divider3,
      @NonNull RecyclerView recyclerView, @NonNull View divider4,
      @NonNull ImageFilterView imageView2, @NonNull AppCompatTextView textView8,
      @NonNull AppCompatTextView textView9, @NonNull ImageView image2, @NonNull View divider5,
      @NonNull ImageFilterView imageView3, @NonNull AppCompatTextView textView10,
      @NonNull AppCompatTextView textView11, @NonNull ImageFilterView imageView4,
      @NonNull AppCompatTextView textView12, @NonNull AppCompatTextView textView13,
      @NonNull AppCompatTextView textView14) {
    // Each assignment copies one parameter into its like-named field; nothing is looked up or
    // checked, so a null passed in despite @NonNull is stored as is.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.billListContent = billListContent;
    this.image1 = image1;
    this.label1 = label1;
    this.label2 = label2;
    this.divider1 = divider1;
    this.imageView1 = imageView1;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.group = group;
    this.headBg = headBg;
    this.divider3 = divider3;
    this.recyclerView = recyclerView;
    this.divider4 = divider4;
    this.imageView2 = imageView2;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.image2 = image2;
    this.divider5 = divider5;
    this.imageView3 = imageView3;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.imageView4 = imageView4;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    // The three aliases are set last from parameters already stored: rootLayout is rootView,
    // defaultTab is image1 and myRankTv is textView14. As all fields are final, each pair refers
    // to the same view for the binding's whole life.
    this.rootLayout = rootView;
    this.defaultTab = image1;
    this.myRankTv = textView14;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, which is the same object as rootLayout.
    return rootView;
  }
}
