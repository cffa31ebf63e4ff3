/*
 * Binds pop_window_share, a ConstraintLayout holding a Guideline and two share TextViews. inflate
 * builds the tree and passes it to bind, which resolves guideline7, shareWeFriend and shareWechat
 * by id in that order and throws a NullPointerException naming the first missing one.
 * linearLayout15 is not looked up, because it is the root itself.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class PopWindowShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline7;

    @NonNull
    public final ConstraintLayout linearLayout15;

    @NonNull
    public final TextView shareWeFriend;

    @NonNull
    public final TextView shareWechat;

    private PopWindowShareBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline7, @NonNull ConstraintLayout linearLayout15, @NonNull TextView shareWeFriend, @NonNull TextView shareWechat) {
        this.rootView = rootView;
        this.guideline7 = guideline7;
        this.linearLayout15 = linearLayout15;
        this.shareWeFriend = shareWeFriend;
        this.shareWechat = shareWechat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopWindowShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopWindowShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the ConstraintLayout root is returned; attaching happens
        // through addView, which throws a NullPointerException if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.pop_window_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopWindowShareBinding bind(@NonNull View rootView) {
        String missingId;
        // A Guideline is a view in the hierarchy, so it is found by id like the text views and
        // must exist for bind to succeed.
        int id = R.id.guideline7;
        Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
        if (guideline7 == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root itself is linearLayout15, so that field and rootView are one object; the cast
        // throws ClassCastException if the root is not a ConstraintLayout.
        ConstraintLayout linearLayout15 = (ConstraintLayout) rootView;

        // id is reused so each error branch names the view that was not found; later lookups never
        // run once one fails.
        id = R.id.shareWeFriend;
        TextView shareWeFriend = ViewBindings.findChildViewById(rootView, id);
        if (shareWeFriend == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.shareWechat;
        TextView shareWechat = ViewBindings.findChildViewById(rootView, id);
        if (shareWechat == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Both ConstraintLayout arguments are the same root view, cast once here and once above.
        return new PopWindowShareBinding((ConstraintLayout) rootView, guideline7, linearLayout15,
                shareWeFriend, shareWechat);
    }
}
