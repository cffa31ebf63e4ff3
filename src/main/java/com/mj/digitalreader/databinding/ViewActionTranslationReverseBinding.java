/*
 * Binds the view_action_translation_reverse layout, whose root is a RelativeLayout, to an object
 * exposing three TextViews: title, translated and vendor. The inflate overloads inflate the layout
 * and delegate to bind. bind can also take a view inflated elsewhere. bind looks the three
 * children up in that order and constructs the object only if all are present. Otherwise it throws
 * with the first missing id's resource name.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ViewActionTranslationReverseBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other action bindings, so
   * getRoot returns that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView translated;

  @NonNull
  public final TextView vendor;

  private ViewActionTranslationReverseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull TextView translated, @NonNull TextView vendor) {
    this.rootView = rootView;
    this.title = title;
    this.translated = translated;
    this.vendor = vendor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionTranslationReverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionTranslationReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters while
    // still returning the layout's root. Returning the root matters because bind casts it to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.view_action_translation_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionTranslationReverseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run title, then translated, then vendor, and stop at the first null. With translated
    // and vendor both absent, only translated is named in the exception.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.translated;
      TextView translated = ViewBindings.findChildViewById(rootView, id);
      if (translated == null) {
        break missingId;
      }

      id = R.id.vendor;
      TextView vendor = ViewBindings.findChildViewById(rootView, id);
      if (vendor == null) {
        break missingId;
      }

      // The cast means bind rejects a root of any class other than RelativeLayout with
      // ClassCastException.
      return new ViewActionTranslationReverseBinding((RelativeLayout) rootView, title, translated,
          vendor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
