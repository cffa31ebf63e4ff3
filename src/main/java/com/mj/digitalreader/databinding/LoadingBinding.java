/*
 * Binds the loading layout, a RelativeLayout holding a ProgressBar named progress. inflate builds
 * the tree and passes it to bind, which finds the progress bar by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progress;

    private LoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the RelativeLayout root is returned; when attachToParent is true
        // it is added by hand, and a null parent then throws a NullPointerException.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id = R.id.progress;
        // Only descendants are searched; the root is cast afterwards and throws ClassCastException
        // if it is not a RelativeLayout.
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LoadingBinding((RelativeLayout) rootView, progress);
    }
}
