/*
 * Gives typed access to the single Button inside the item_recycle_opds_list layout, whose root is
 * a LinearLayout. inflate builds the tree and calls bind, which finds the button by id and throws
 * a NullPointerException with its resource name if it is absent.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ItemRecycleOpdsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    private ItemRecycleOpdsListBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecycleOpdsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecycleOpdsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView keeps the returned view equal to this
        // layout's root instead of the parent, while the parent still shapes its layout params.
        View root = inflater.inflate(R.layout.item_recycle_opds_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecycleOpdsListBinding bind(@NonNull View rootView) {
        int id = R.id.button;
        // The lookup covers descendants only; the root is cast to LinearLayout afterwards and
        // throws ClassCastException if it is another type.
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemRecycleOpdsListBinding((LinearLayout) rootView, button);
    }
}
