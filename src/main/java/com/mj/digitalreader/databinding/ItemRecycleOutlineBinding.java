/*
 * Binds the item_recycle_outline layout, a LinearLayout row with an indentation ImageView and a
 * navigation TextView, to typed fields. inflate creates the row and passes it to bind, which
 * checks the two children in order and stops at the first missing one with a NullPointerException
 * naming its id.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ItemRecycleOutlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView indentation;

    @NonNull
    public final TextView navigationTextView;

    private ItemRecycleOutlineBinding(@NonNull LinearLayout rootView, @NonNull ImageView indentation, @NonNull TextView navigationTextView) {
        this.rootView = rootView;
        this.indentation = indentation;
        this.navigationTextView = navigationTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecycleOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecycleOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the row itself is returned; a true attachToParent
        // then adds it manually, which throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.item_recycle_outline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecycleOutlineBinding bind(@NonNull View rootView) {
        String missingId;
        // id is reused for each lookup so the error branch can resolve the name of whichever view
        // was not found.
        int id = R.id.indentation;
        ImageView indentation = ViewBindings.findChildViewById(rootView, id);
        if (indentation == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The layout id navigation_textView feeds the field navigationTextView; only the R.id
        // constant has to match the layout.
        id = R.id.navigation_textView;
        TextView navigationTextView = ViewBindings.findChildViewById(rootView, id);
        if (navigationTextView == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemRecycleOutlineBinding((LinearLayout) rootView, indentation, navigationTextView);
    }
}
