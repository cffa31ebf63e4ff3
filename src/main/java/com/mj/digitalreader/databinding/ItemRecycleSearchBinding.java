/*
 * Binds item_recycle_search, a LinearLayout holding one TextView named text. inflate builds the
 * tree and passes it to bind, which looks the text view up by id and throws a NullPointerException
 * naming the id if it is missing.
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

public final class ItemRecycleSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    private ItemRecycleSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecycleSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecycleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens through addView so the
        // returned view is this layout's root, not the parent.
        View root = inflater.inflate(R.layout.item_recycle_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecycleSearchBinding bind(@NonNull View rootView) {
        int id = R.id.text;
        // The search covers only descendants of the root; the root is cast to LinearLayout
        // afterwards and throws ClassCastException if it is another type.
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemRecycleSearchBinding((LinearLayout) rootView, text);
    }
}
