/*
 * Binds the transparent title bar layout, a ConstraintLayout root with a left ImageButton, a
 * middle TextView and a right ImageButton under the titleTransparent IDs. inflate builds the tree
 * from R.layout.utils_title_bar_transparent and passes it to bind. bind exposes the root both
 * through getRoot and as relativeLayout, and it looks up the three children in order. It returns a
 * binding only when all three exist, otherwise it throws with the resource name of the first one
 * absent.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class UtilsTitleBarTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the root cast in bind rather than looked up by ID.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ImageButton titleTransparentLeftButton;

  @NonNull
  public final TextView titleTransparentMiddleText;

  @NonNull
  public final ImageButton titleTransparentRightButton;

  private UtilsTitleBarTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout,
      @NonNull ImageButton titleTransparentLeftButton,
      @NonNull TextView titleTransparentMiddleText,
      @NonNull ImageButton titleTransparentRightButton) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.titleTransparentLeftButton = titleTransparentLeftButton;
    this.titleTransparentMiddleText = titleTransparentMiddleText;
    this.titleTransparentRightButton = titleTransparentRightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsTitleBarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsTitleBarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root; attaching happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.utils_title_bar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsTitleBarTransparentBinding bind(@NonNull View rootView) {
    // The root view itself is the relativeLayout; the other views are required children.
    ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

    // The root was already cast before this point, so a root that is not a ConstraintLayout throws
    // ClassCastException before any child is checked.
    int id;
    missingId: {
      id = R.id.titleTransparentLeftButton;
      ImageButton titleTransparentLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (titleTransparentLeftButton == null) {
        break missingId;
      }

      id = R.id.titleTransparentMiddleText;
      TextView titleTransparentMiddleText = ViewBindings.findChildViewById(rootView, id);
      if (titleTransparentMiddleText == null) {
        break missingId;
      }

      id = R.id.titleTransparentRightButton;
      ImageButton titleTransparentRightButton = ViewBindings.findChildViewById(rootView, id);
      if (titleTransparentRightButton == null) {
        break missingId;
      }

      // Casting rootView again gives the reference already stored in relativeLayout, so getRoot
      // and relativeLayout always return the same view.
      return new UtilsTitleBarTransparentBinding((ConstraintLayout) rootView, relativeLayout,
          titleTransparentLeftButton, titleTransparentMiddleText, titleTransparentRightButton);
    }
    // The message names the first view found missing in the order left, middle, right; for
    // example, if both buttons are absent, only the left button's ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
