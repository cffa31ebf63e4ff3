/*
 * Binds the filter window layout, whose CoordinatorLayout root holds the ListView facetList, so
 * callers can fill that list without looking it up themselves. bind requires the list, the inflate
 * overloads feed bind, and getRoot returns the root.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class FilterWindowBinding
implements ViewBinding {
    public final ListView facetList;
    private final CoordinatorLayout rootView;

    private FilterWindowBinding(CoordinatorLayout rootView, ListView facetList) {
        this.rootView = rootView;
        this.facetList = facetList;
    }

    public static FilterWindowBinding bind(View rootView) {
        ListView listView = ViewBindings.findChildViewById(rootView, R.id.facetList);
        if (listView != null) {
            // The root is cast only after the list is found, so a missing facetList is reported
            // first even if the root is of another class.
            return new FilterWindowBinding((CoordinatorLayout)rootView, listView);
        }
        String resourceName = rootView.getResources().getResourceName(R.id.facetList);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FilterWindowBinding inflate(LayoutInflater inflater) {
        return FilterWindowBinding.inflate(inflater, null, false);
    }

    /**
     * A given parent supplies layout params during inflation. The view is added to it only when
     * attachToParent is true, and in that case parent must not be null.
     */
    public static FilterWindowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.filter_window, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FilterWindowBinding.bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
