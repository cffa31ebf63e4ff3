/*
 * Binds the view_action_mode_reverse layout to an object with the same eight children, of the same
 * types and ids, as the view_action_mode binding, under a LinearLayout root. The inflate overloads
 * inflate the layout and delegate to bind. bind can also be called directly on a view inflated
 * elsewhere. bind looks up all children by id and builds the object only when every one exists;
 * otherwise it throws with the name of the first id not found.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ViewActionModeReverseBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; callers reach the layout's top-level view through it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView annotation;

  @NonNull
  public final RadioButton blue;

  @NonNull
  public final ImageView del;

  @NonNull
  public final RadioButton green;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final RadioButton purple;

  @NonNull
  public final RadioButton red;

  @NonNull
  public final RadioButton yellow;

  /**
   * Reached only from bind once all lookups have succeeded, so every field it sets is non-null.
   */
  private ViewActionModeReverseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView annotation, @NonNull RadioButton blue, @NonNull ImageView del,
      @NonNull RadioButton green, @NonNull ImageView notch, @NonNull RadioButton purple,
      @NonNull RadioButton red, @NonNull RadioButton yellow) {
    this.rootView = rootView;
    this.annotation = annotation;
    this.blue = blue;
    this.del = del;
    this.green = green;
    this.notch = notch;
    this.purple = purple;
    this.red = red;
    this.yellow = yellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionModeReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached view without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionModeReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because a true value would make inflate return the parent,
    // which bind would then wrongly treat as the layout root. Attaching, when requested, is done
    // separately below.
    View root = inflater.inflate(R.layout.view_action_mode_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionModeReverseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Assigning id just before each lookup keeps it pointing at the view being searched for. The
    // first null exits the block, skipping later lookups and the constructor, and the exception
    // below reports that id alone.
    missingId: {
      id = R.id.annotation;
      ImageView annotation = ViewBindings.findChildViewById(rootView, id);
      if (annotation == null) {
        break missingId;
      }

      id = R.id.blue;
      RadioButton blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.green;
      RadioButton green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.purple;
      RadioButton purple = ViewBindings.findChildViewById(rootView, id);
      if (purple == null) {
        break missingId;
      }

      id = R.id.red;
      RadioButton red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.yellow;
      RadioButton yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind only accepts a root of that class; any other root class
      // fails here with ClassCastException even if all children were found.
      return new ViewActionModeReverseBinding((LinearLayout) rootView, annotation, blue, del,
          green, notch, purple, red, yellow);
    }
    // The resource name replaces the bare integer id in the message, so a missing red shows up as
    // a name ending in id/red.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
