/*
 * Binds the EPUB reading layout to typed fields; its ConstraintLayout root holds a Readium
 * R2ViewPager with the id resourcePager. The inflate overloads inflate the layout and call bind,
 * which requires the pager and exposes the root twice, as rootView and as constraint.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

import org.readium.r2.navigator.pager.R2ViewPager;

public final class ActivityR2EpubBinding
implements ViewBinding {
    /**
     * The root itself, not a child: bind passes the same ConstraintLayout for both this field and
     * rootView.
     */
    public final ConstraintLayout constraint;
    public final R2ViewPager resourcePager;
    private final ConstraintLayout rootView;

    private ActivityR2EpubBinding(ConstraintLayout rootView, ConstraintLayout constraint, R2ViewPager resourcePager) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.resourcePager = resourcePager;
    }

    public static ActivityR2EpubBinding bind(View rootView) {
        // The cast comes before the lookup, so a root of another class fails with a
        // ClassCastException even when the pager is present.
        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
        R2ViewPager r2ViewPager = ViewBindings.findChildViewById(rootView, R.id.resourcePager);
        if (r2ViewPager != null) {
            return new ActivityR2EpubBinding(constraintLayout, constraintLayout, r2ViewPager);
        }
        // A missing pager ends in a NullPointerException whose message names resourcePager by its
        // full resource name.
        String resourceName = rootView.getResources().getResourceName(R.id.resourcePager);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityR2EpubBinding inflate(LayoutInflater inflater) {
        return ActivityR2EpubBinding.inflate(inflater, null, false);
    }

    public static ActivityR2EpubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_r2_epub, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ActivityR2EpubBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
