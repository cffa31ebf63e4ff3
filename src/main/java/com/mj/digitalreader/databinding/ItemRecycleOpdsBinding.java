/*
 * Holds typed references to the views of the item_recycle_opds layout: a CardView root with a
 * cover ImageView and a title TextView. Either inflate overload builds the view tree and hands it
 * to bind, which resolves each child by id and throws a NullPointerException naming the first one
 * it cannot find, so a built binding has every field set.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ItemRecycleOpdsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final TextView titleTextView;

    private ItemRecycleOpdsBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull ImageView coverImageView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.coverImageView = coverImageView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecycleOpdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecycleOpdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than the parent, while passing the parent still gives that root suitable layout
        // params. With attachToParent true and a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_recycle_opds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecycleOpdsBinding bind(@NonNull View rootView) {
        String missingId;
        // The card is the layout root itself, so cardView and rootView refer to one object; a root
        // of any other type throws ClassCastException here.
        CardView cardView = (CardView) rootView;

        int id = R.id.coverImageView;
        // findChildViewById searches only the descendants of rootView, which is why the root card
        // is taken by cast above rather than looked up.
        ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
        if (coverImageView == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemRecycleOpdsBinding((CardView) rootView, cardView, coverImageView, titleTextView);
    }
}
