/*
 * Wraps the reader layout, whose root is a single FrameLayout with no required children, so bind
 * only checks and casts the root. That root is stored both as rootView and as activityContainer,
 * and callers reach it through either that field or getRoot.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.mj.digitalreader.R;

import java.util.Objects;

public final class ActivityReaderBinding
implements ViewBinding {
    public final FrameLayout activityContainer;
    private final FrameLayout rootView;

    private ActivityReaderBinding(FrameLayout rootView, FrameLayout activityContainer) {
        this.rootView = rootView;
        this.activityContainer = activityContainer;
    }

    public static ActivityReaderBinding bind(View rootView) {
        // With no child lookup there is no missing-view error, so a null root is rejected here
        // with a NullPointerException whose message is rootView. The cast on the next line would
        // let null through.
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout frameLayout = (FrameLayout)rootView;
        return new ActivityReaderBinding(frameLayout, frameLayout);
    }

    public static ActivityReaderBinding inflate(LayoutInflater inflater) {
        return ActivityReaderBinding.inflate(inflater, null, false);
    }

    public static ActivityReaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_reader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ActivityReaderBinding.bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
