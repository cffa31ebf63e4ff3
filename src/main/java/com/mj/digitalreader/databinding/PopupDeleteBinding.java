/*
 * Binds popup_delete, a LinearLayout holding a Button named delete. inflate builds the tree and
 * passes it to bind, which finds the button by id and throws a NullPointerException naming the id
 * if it is missing.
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

public final class PopupDeleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button delete;

    private PopupDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button delete) {
        this.rootView = rootView;
        this.delete = delete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root rather than the parent; addView attaches it
        // afterwards when asked, and throws a NullPointerException on a null parent.
        View root = inflater.inflate(R.layout.popup_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDeleteBinding bind(@NonNull View rootView) {
        int id = R.id.delete;
        // Only descendants are searched; the root is cast afterwards and throws ClassCastException
        // if it is not a LinearLayout.
        Button delete = ViewBindings.findChildViewById(rootView, id);
        if (delete == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PopupDeleteBinding((LinearLayout) rootView, delete);
    }
}
