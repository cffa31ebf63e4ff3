/*
 * Binds list_item_toc, a layout whose root is itself a TextView, so bind has no children to look
 * up and only casts the root.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mj.digitalreader.R;

public final class ListItemTocBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tocTextView;

    private ListItemTocBinding(@NonNull TextView rootView, @NonNull TextView tocTextView) {
        this.rootView = rootView;
        this.tocTextView = tocTextView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_toc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTocBinding bind(@NonNull View rootView) {
        // No child lookup runs on rootView before the cast, so a null root is caught explicitly
        // here and reported by parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tocTextView and rootView end up as the same TextView object; a root of another type
        // throws ClassCastException.
        TextView tocTextView = (TextView) rootView;

        return new ListItemTocBinding((TextView) rootView, tocTextView);
    }
}
