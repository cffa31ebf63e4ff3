/*
 * Binds the title bar layout, a ConstraintLayout root with a left ImageButton, a middle TextView
 * and a right ImageButton. inflate produces the tree from R.layout.utils_title_bar and passes it
 * to bind. bind exposes the root twice, through getRoot and through the relativeLayout field, then
 * requires the three children and throws with the resource name of the first one absent.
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

public final class UtilsTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned from the cast at the start of bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ImageButton titleLeftButton;

  @NonNull
  public final TextView titleMiddleText;

  @NonNull
  public final ImageButton titleRightButton;

  private UtilsTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout, @NonNull ImageButton titleLeftButton,
      @NonNull TextView titleMiddleText, @NonNull ImageButton titleRightButton) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.titleLeftButton = titleLeftButton;
    this.titleMiddleText = titleMiddleText;
    this.titleRightButton = titleRightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the bar root rather than the parent; addView then
    // attaches it when asked, which needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.utils_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsTitleBarBinding bind(@NonNull View rootView) {
    // The root view itself is the relativeLayout; the other views are required children.
    ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a root of another type throws
    // ClassCastException even when children are also missing.
    int id;
    missingId: {
      id = R.id.titleLeftButton;
      ImageButton titleLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftButton == null) {
        break missingId;
      }

      id = R.id.titleMiddleText;
      TextView titleMiddleText = ViewBindings.findChildViewById(rootView, id);
      if (titleMiddleText == null) {
        break missingId;
      }

      id = R.id.titleRightButton;
      ImageButton titleRightButton = ViewBindings.findChildViewById(rootView, id);
      if (titleRightButton == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same reference already held in relativeLayout,
      // so both fields always point to one view.
      return new UtilsTitleBarBinding((ConstraintLayout) rootView, relativeLayout, titleLeftButton,
          titleMiddleText, titleRightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
