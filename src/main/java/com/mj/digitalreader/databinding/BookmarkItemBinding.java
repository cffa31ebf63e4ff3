/*
 * Gives typed access to one bookmark list row: chapter, progression and timestamp texts plus an
 * overflow image, inside a ConstraintLayout root. bind looks the four children up in a fixed
 * order, takes bmkItem from the root itself, and throws a NullPointerException naming the first
 * absent id. The inflate overloads feed bind, and getRoot returns the root.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class BookmarkItemBinding
implements ViewBinding {
    public final TextView bmkChapter;
    /**
     * Same object as rootView, obtained in bind by casting the root rather than by an id lookup.
     */
    public final ConstraintLayout bmkItem;
    public final TextView bmkProgression;
    public final TextView bmkTimestamp;
    public final ImageView overflow;
    private final ConstraintLayout rootView;

    private BookmarkItemBinding(ConstraintLayout rootView, TextView bmkChapter, ConstraintLayout bmkItem, TextView bmkProgression, TextView bmkTimestamp, ImageView overflow) {
        this.rootView = rootView;
        this.bmkChapter = bmkChapter;
        this.bmkItem = bmkItem;
        this.bmkProgression = bmkProgression;
        this.bmkTimestamp = bmkTimestamp;
        this.overflow = overflow;
    }

    /**
     * The lookup order decides which id is reported. With both bmk_progression and overflow
     * absent, control leaves at the progression check with id set to R.id.bmk_progression, and
     * overflow is never looked up.
     */
    public static BookmarkItemBinding bind(View rootView) {
        // id of the view currently being looked up, reported if it is missing
        int id = R.id.bmk_chapter;
        TextView bmkChapter = ViewBindings.findChildViewById(rootView, id);
        if (bmkChapter != null) {
            // The cast happens only after bmkChapter is found, so a root that is not a
            // ConstraintLayout and also lacks bmk_chapter reports the missing chapter view rather
            // than a ClassCastException.
            ConstraintLayout bmkItem = (ConstraintLayout)rootView;
            id = R.id.bmk_progression;
            TextView bmkProgression = ViewBindings.findChildViewById(rootView, id);
            if (bmkProgression != null) {
                id = R.id.bmk_timestamp;
                TextView bmkTimestamp = ViewBindings.findChildViewById(rootView, id);
                if (bmkTimestamp != null) {
                    id = R.id.overflow;
                    ImageView overflow = ViewBindings.findChildViewById(rootView, id);
                    if (overflow != null) {
                        // bmkItem is passed twice because it fills both the root field and the
                        // bmkItem field.
                        return new BookmarkItemBinding(bmkItem, bmkChapter, bmkItem, bmkProgression, bmkTimestamp, overflow);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BookmarkItemBinding inflate(LayoutInflater inflater) {
        return BookmarkItemBinding.inflate(inflater, null, false);
    }

    public static BookmarkItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bookmark_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return BookmarkItemBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
