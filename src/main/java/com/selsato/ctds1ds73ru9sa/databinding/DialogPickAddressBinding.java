/*
 * Wraps a RelativeLayout-rooted address picker: a search field, three StringScrollPicker wheels, a
 * result list and top controls. The constructor stores its eleven views under their primary names
 * and then stores seven of them again under alias names. A change made through either name
 * therefore lands on the same view object.
 */
package com.selsato.ctds1ds73ru9sa.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.config.view.scrollpick.StringScrollPicker;

public final class DialogPickAddressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final StringScrollPicker cityPicker;

  @NonNull
  public final StringScrollPicker districtPicker;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final StringScrollPicker provincePicker;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final TextView titleText;

  /** The same views under the names the dialog and its listeners use. */
  @NonNull
  public final StringScrollPicker pickerCity;

  @NonNull
  public final StringScrollPicker pickerDistinct;

  @NonNull
  public final AppCompatEditText etPickSearch;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final TextView actionTv;

  /**
   * Parameter order does not follow field order, and cityPicker, districtPicker and provincePicker
   * share one type, so swapping those arguments compiles and mislabels the wheels.
   */
  public DialogPickAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView clearButton,
      @NonNull ImageView closeIcon, @NonNull LinearLayout bottomBar,
      @NonNull LinearLayout pickerContainer, @NonNull StringScrollPicker cityPicker,
      @NonNull StringScrollPicker districtPicker, @NonNull StringScrollPicker provincePicker,
      @NonNull RecyclerView addressList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.addressList = addressList;
    this.clearButton = clearButton;
    this.cityPicker = cityPicker;
    this.districtPicker = districtPicker;
    this.closeIcon = closeIcon;
    this.provincePicker = provincePicker;
    this.pickerContainer = pickerContainer;
    this.searchInput = searchInput;
    this.titleText = titleText;
    // Aliases are filled from the same parameters as the primaries. A View holds a single click
    // listener, so setting one through closeButton replaces one set through clearButton, and the
    // same goes for confirmButton and closeIcon.
    this.pickerCity = cityPicker;
    this.pickerDistinct = districtPicker;
    // searchInput gets two aliases, so searchInput, etPickSearch and addressInput all name one
    // AppCompatEditText, and its text is the same whichever field reads it.
    this.etPickSearch = searchInput;
    this.addressInput = searchInput;
    this.closeButton = clearButton;
    this.confirmButton = closeIcon;
    this.actionTv = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
