/*
 * Binds a filter row: a LinearLayout root with two TextViews, count and text, found by id. bind
 * looks up count before text and builds the holder only when both exist. The inflate overloads
 * inflate the filter_row layout and pass the root to bind, and getRoot returns it.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class FilterRowBinding
implements ViewBinding {
    public final TextView count;
    public final TextView text;
    private final LinearLayout rootView;

    private FilterRowBinding(LinearLayout rootView, TextView count, TextView text) {
        this.rootView = rootView;
        this.count = count;
        this.text = text;
    }

    /**
     * If both views are missing, only count is reported, because the text lookup sits inside the
     * count check and never runs. If only text is missing, id has moved on to R.id.text and that
     * is the name in the message.
     */
    public static FilterRowBinding bind(View rootView) {
        // id of the view currently being looked up, reported if it is missing
        int id = R.id.count;
        TextView count = ViewBindings.findChildViewById(rootView, id);
        if (count != null) {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                return new FilterRowBinding((LinearLayout)rootView, count, text);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FilterRowBinding inflate(LayoutInflater inflater) {
        return FilterRowBinding.inflate(inflater, null, false);
    }

    public static FilterRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.filter_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FilterRowBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
