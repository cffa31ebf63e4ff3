/*
 * Binds the view_action_translation layout, a LinearLayout root holding one TextView found by the
 * id translated. inflate inflates the layout and passes the result to bind, which checks that the
 * TextView exists before building the object. If it is absent, bind throws NullPointerException
 * naming the id.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ViewActionTranslationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView translated;

  private ViewActionTranslationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView translated) {
    this.rootView = rootView;
    this.translated = translated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root, not the parent, is what bind receives;
    // attaching happens afterwards when requested.
    View root = inflater.inflate(R.layout.view_action_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionTranslationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single required child, the block has one exit; id always holds R.id.translated if the
    // throw below is reached.
    missingId: {
      id = R.id.translated;
      TextView translated = ViewBindings.findChildViewById(rootView, id);
      if (translated == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ViewActionTranslationBinding((LinearLayout) rootView, translated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
