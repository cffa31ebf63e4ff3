/*
 * Wraps the outline container layout, a LinearLayout root holding one ListView, so callers get
 * typed access to that list without looking it up themselves. Each inflate overload inflates the
 * layout and passes its root to bind, which finds the list and builds the holder. getRoot hands
 * back the root for setContentView or for adding to a parent.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class ActivityOutlineContainerBinding
implements ViewBinding {
    private final LinearLayout rootView;
    public final ListView tocList;

    private ActivityOutlineContainerBinding(LinearLayout rootView, ListView tocList) {
        this.rootView = rootView;
        this.tocList = tocList;
    }

    /**
     * The list is looked up under rootView; if it is absent this throws a NullPointerException
     * naming toc_list by its full resource name. A root that is not a LinearLayout fails at the
     * cast instead.
     */
    public static ActivityOutlineContainerBinding bind(View rootView) {
        ListView listView = ViewBindings.findChildViewById(rootView, R.id.toc_list);
        if (listView != null) {
            return new ActivityOutlineContainerBinding((LinearLayout)rootView, listView);
        }
        String resourceName = rootView.getResources().getResourceName(R.id.toc_list);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityOutlineContainerBinding inflate(LayoutInflater inflater) {
        return ActivityOutlineContainerBinding.inflate(inflater, null, false);
    }

    public static ActivityOutlineContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_outline_container, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ActivityOutlineContainerBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
