/*
 * Wraps the settings popup layout so callers reach its views through typed final fields instead of
 * repeated lookups. An instance comes from either inflate overload, which inflates
 * R.layout.popup_window_user_settings and hands the root to bind, or from calling bind directly on
 * a tree already inflated from that layout. bind looks up every required child by ID and calls the
 * private constructor only when all are present. One absent view makes bind throw, so it never
 * returns a partly filled binding, and since the fields are final a binding stays tied to the tree
 * it was bound to.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mj.digitalreader.R;

/**
 * Every public field is final and non-null once construction succeeds, so callers can use them
 * without null checks; binding a different view tree needs a fresh call to bind and yields a new
 * instance.
 */
public final class PopupWindowUserSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to LinearLayout only after every child
   * lookup succeeds, so a root of another type fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout Advanced;

  @NonNull
  public final LinearLayout SettingsTab;

  @NonNull
  public final RadioGroup TextAlignment;

  @NonNull
  public final RadioButton alignmentJustify;

  @NonNull
  public final RadioButton alignmentLeft;

  @NonNull
  public final RadioGroup appearance;

  @NonNull
  public final RadioButton appearanceDefault;

  @NonNull
  public final RadioButton appearanceNight;

  @NonNull
  public final RadioButton appearanceSepia;

  @NonNull
  public final SeekBar brightness;

  @NonNull
  public final RadioButton columnAuto;

  @NonNull
  public final RadioButton columnOne;

  @NonNull
  public final RadioButton columnTwo;

  @NonNull
  public final RadioGroup columns;

  @NonNull
  public final ImageButton fontDecrease;

  @NonNull
  public final ImageButton fontIncrease;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * The lh, ls, pm and ws groups each come as a decrease ImageButton, a display TextView and an
   * increase ImageButton, and bind looks them up in that same order.
   */
  @NonNull
  public final ImageButton lhDecrease;

  @NonNull
  public final TextView lhDisplay;

  @NonNull
  public final ImageButton lhIncrease;

  @NonNull
  public final ImageButton lsDecrease;

  @NonNull
  public final TextView lsDisplay;

  @NonNull
  public final ImageButton lsIncrease;

  @NonNull
  public final ImageButton pmDecrease;

  @NonNull
  public final TextView pmDisplay;

  @NonNull
  public final ImageButton pmIncrease;

  @NonNull
  public final SwitchMaterial publisherDefault;

  @NonNull
  public final SwitchMaterial scrollMode;

  @NonNull
  public final Spinner spinnerActionSettingsIntervallValues;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final ImageButton wsDecrease;

  @NonNull
  public final TextView wsDisplay;

  @NonNull
  public final ImageButton wsIncrease;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null; many parameters share a type, so a swap against the argument order at the
   * end of bind would still compile but bind the wrong views.
   */
  private PopupWindowUserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout Advanced, @NonNull LinearLayout SettingsTab,
      @NonNull RadioGroup TextAlignment, @NonNull RadioButton alignmentJustify,
      @NonNull RadioButton alignmentLeft, @NonNull RadioGroup appearance,
      @NonNull RadioButton appearanceDefault, @NonNull RadioButton appearanceNight,
      @NonNull RadioButton appearanceSepia, @NonNull SeekBar brightness,
      @NonNull RadioButton columnAuto, @NonNull RadioButton columnOne,
      @NonNull RadioButton columnTwo, @NonNull RadioGroup columns,
      @NonNull ImageButton fontDecrease, @NonNull ImageButton fontIncrease,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageButton lhDecrease, @NonNull TextView lhDisplay,
      @NonNull ImageButton lhIncrease, @NonNull ImageButton lsDecrease,
      @NonNull TextView lsDisplay, @NonNull ImageButton lsIncrease,
      @NonNull ImageButton pmDecrease, @NonNull TextView pmDisplay,
      @NonNull ImageButton pmIncrease, @NonNull SwitchMaterial publisherDefault,
      @NonNull SwitchMaterial scrollMode,
      @NonNull Spinner spinnerActionSettingsIntervallValues,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull ImageButton wsDecrease, @NonNull TextView wsDisplay,
      @NonNull ImageButton wsIncrease) {
    this.rootView = rootView;
    this.Advanced = Advanced;
    this.SettingsTab = SettingsTab;
    this.TextAlignment = TextAlignment;
    this.alignmentJustify = alignmentJustify;
    this.alignmentLeft = alignmentLeft;
    this.appearance = appearance;
    this.appearanceDefault = appearanceDefault;
    this.appearanceNight = appearanceNight;
    this.appearanceSepia = appearanceSepia;
    this.brightness = brightness;
    this.columnAuto = columnAuto;
    this.columnOne = columnOne;
    this.columnTwo = columnTwo;
    this.columns = columns;
    this.fontDecrease = fontDecrease;
    this.fontIncrease = fontIncrease;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.lhDecrease = lhDecrease;
    this.lhDisplay = lhDisplay;
    this.lhIncrease = lhIncrease;
    this.lsDecrease = lsDecrease;
    this.lsDisplay = lsDisplay;
    this.lsIncrease = lsIncrease;
    this.pmDecrease = pmDecrease;
    this.pmDisplay = pmDisplay;
    this.pmIncrease = pmIncrease;
    this.publisherDefault = publisherDefault;
    this.scrollMode = scrollMode;
    this.spinnerActionSettingsIntervallValues = spinnerActionSettingsIntervallValues;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.wsDecrease = wsDecrease;
    this.wsDisplay = wsDisplay;
    this.wsIncrease = wsIncrease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true, because inflating with attach
    // true returns the parent instead of the layout root that bind needs; a non-null parent still
    // lets the inflater build the root's layout params for that parent type.
    View root = inflater.inflate(R.layout.popup_window_user_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since this call throws
      // NullPointerException on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowUserSettingsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.Advanced;
      // findChildViewById is generic, so assigning its result to a typed local inserts a cast; a
      // view found under this ID but of another class throws ClassCastException instead of
      // counting as missing.
      LinearLayout Advanced = ViewBindings.findChildViewById(rootView, id);
      if (Advanced == null) {
        break missingId;
      }

      id = R.id.SettingsTab;
      LinearLayout SettingsTab = ViewBindings.findChildViewById(rootView, id);
      if (SettingsTab == null) {
        break missingId;
      }

      id = R.id.TextAlignment;
      RadioGroup TextAlignment = ViewBindings.findChildViewById(rootView, id);
      if (TextAlignment == null) {
        break missingId;
      }

      id = R.id.alignment_justify;
      RadioButton alignmentJustify = ViewBindings.findChildViewById(rootView, id);
      if (alignmentJustify == null) {
        break missingId;
      }

      id = R.id.alignment_left;
      RadioButton alignmentLeft = ViewBindings.findChildViewById(rootView, id);
      if (alignmentLeft == null) {
        break missingId;
      }

      id = R.id.appearance;
      RadioGroup appearance = ViewBindings.findChildViewById(rootView, id);
      if (appearance == null) {
        break missingId;
      }

      id = R.id.appearance_default;
      RadioButton appearanceDefault = ViewBindings.findChildViewById(rootView, id);
      if (appearanceDefault == null) {
        break missingId;
      }

      id = R.id.appearance_night;
      RadioButton appearanceNight = ViewBindings.findChildViewById(rootView, id);
      if (appearanceNight == null) {
        break missingId;
      }

      id = R.id.appearance_sepia;
      RadioButton appearanceSepia = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSepia == null) {
        break missingId;
      }

      id = R.id.brightness;
      SeekBar brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.column_auto;
      RadioButton columnAuto = ViewBindings.findChildViewById(rootView, id);
      if (columnAuto == null) {
        break missingId;
      }

      id = R.id.column_one;
      RadioButton columnOne = ViewBindings.findChildViewById(rootView, id);
      if (columnOne == null) {
        break missingId;
      }

      id = R.id.column_two;
      RadioButton columnTwo = ViewBindings.findChildViewById(rootView, id);
      if (columnTwo == null) {
        break missingId;
      }

      id = R.id.columns;
      RadioGroup columns = ViewBindings.findChildViewById(rootView, id);
      if (columns == null) {
        break missingId;
      }

      id = R.id.font_decrease;
      ImageButton fontDecrease = ViewBindings.findChildViewById(rootView, id);
      if (fontDecrease == null) {
        break missingId;
      }

      id = R.id.font_increase;
      ImageButton fontIncrease = ViewBindings.findChildViewById(rootView, id);
      if (fontIncrease == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.lh_decrease;
      ImageButton lhDecrease = ViewBindings.findChildViewById(rootView, id);
      if (lhDecrease == null) {
        break missingId;
      }

      id = R.id.lh_display;
      TextView lhDisplay = ViewBindings.findChildViewById(rootView, id);
      if (lhDisplay == null) {
        break missingId;
      }

      id = R.id.lh_increase;
      ImageButton lhIncrease = ViewBindings.findChildViewById(rootView, id);
      if (lhIncrease == null) {
        break missingId;
      }

      id = R.id.ls_decrease;
      ImageButton lsDecrease = ViewBindings.findChildViewById(rootView, id);
      if (lsDecrease == null) {
        break missingId;
      }

      id = R.id.ls_display;
      TextView lsDisplay = ViewBindings.findChildViewById(rootView, id);
      if (lsDisplay == null) {
        break missingId;
      }

      id = R.id.ls_increase;
      ImageButton lsIncrease = ViewBindings.findChildViewById(rootView, id);
      if (lsIncrease == null) {
        break missingId;
      }

      id = R.id.pm_decrease;
      ImageButton pmDecrease = ViewBindings.findChildViewById(rootView, id);
      if (pmDecrease == null) {
        break missingId;
      }

      id = R.id.pm_display;
      TextView pmDisplay = ViewBindings.findChildViewById(rootView, id);
      if (pmDisplay == null) {
        break missingId;
      }

      id = R.id.pm_increase;
      ImageButton pmIncrease = ViewBindings.findChildViewById(rootView, id);
      if (pmIncrease == null) {
        break missingId;
      }

      id = R.id.publisher_default;
      SwitchMaterial publisherDefault = ViewBindings.findChildViewById(rootView, id);
      if (publisherDefault == null) {
        break missingId;
      }

      id = R.id.scroll_mode;
      SwitchMaterial scrollMode = ViewBindings.findChildViewById(rootView, id);
      if (scrollMode == null) {
        break missingId;
      }

      id = R.id.spinner_action_settings_intervall_values;
      Spinner spinnerActionSettingsIntervallValues = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActionSettingsIntervallValues == null) {
        break missingId;
      }

      // tabcontent and tabs use platform IDs from android.R rather than app IDs, because
      // TabHost.setup looks for its tab strip and content frame under exactly those IDs.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.ws_decrease;
      ImageButton wsDecrease = ViewBindings.findChildViewById(rootView, id);
      if (wsDecrease == null) {
        break missingId;
      }

      id = R.id.ws_display;
      TextView wsDisplay = ViewBindings.findChildViewById(rootView, id);
      if (wsDisplay == null) {
        break missingId;
      }

      id = R.id.ws_increase;
      ImageButton wsIncrease = ViewBindings.findChildViewById(rootView, id);
      if (wsIncrease == null) {
        break missingId;
      }

      // Argument order must track the constructor's parameter order one for one.
      return new PopupWindowUserSettingsBinding((LinearLayout) rootView, Advanced, SettingsTab,
          TextAlignment, alignmentJustify, alignmentLeft, appearance, appearanceDefault,
          appearanceNight, appearanceSepia, brightness, columnAuto, columnOne, columnTwo, columns,
          fontDecrease, fontIncrease, imageView3, imageView4, lhDecrease, lhDisplay, lhIncrease,
          lsDecrease, lsDisplay, lsIncrease, pmDecrease, pmDisplay, pmIncrease, publisherDefault,
          scrollMode, spinnerActionSettingsIntervallValues, tabcontent, tabhost, tabs, wsDecrease,
          wsDisplay, wsIncrease);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // so an absent tabs view is reported under the android package rather than the app's.
    // getResourceName itself throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the throw happens at bind time, no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
