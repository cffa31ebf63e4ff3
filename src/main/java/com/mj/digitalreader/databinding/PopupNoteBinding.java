/*
 * Binds popup_note, a LinearLayout holding a note EditText, a select_text TextView, positive and
 * negative TextViews and a sidemark view. bind resolves those five children by id in the order
 * negative, note, positive, select_text, sidemark, and throws a NullPointerException naming the
 * first that is missing, so later lookups never run after a failure.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class PopupNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView negative;

    @NonNull
    public final EditText note;

    @NonNull
    public final TextView positive;

    @NonNull
    public final TextView selectText;

    /**
     * sidemark is typed as plain View, so callers get only View methods on it without a cast.
     */
    @NonNull
    public final View sidemark;

    private PopupNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView negative, @NonNull EditText note, @NonNull TextView positive, @NonNull TextView selectText, @NonNull View sidemark) {
        this.rootView = rootView;
        this.negative = negative;
        this.note = note;
        this.positive = positive;
        this.selectText = selectText;
        this.sidemark = sidemark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the returned view is this layout's root,
        // and addView attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupNoteBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.negative;
        // findChildViewById takes its return type from the assignment, so a view under this id of
        // the wrong class surfaces as ClassCastException rather than null.
        TextView negative = ViewBindings.findChildViewById(rootView, id);
        if (negative == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.note;
        // note must be an EditText or a subclass of it; a plain TextView under this id fails the
        // assignment with ClassCastException.
        EditText note = ViewBindings.findChildViewById(rootView, id);
        if (note == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.positive;
        TextView positive = ViewBindings.findChildViewById(rootView, id);
        if (positive == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.select_text;
        TextView selectText = ViewBindings.findChildViewById(rootView, id);
        if (selectText == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sidemark;
        // Declared as View, this lookup accepts any view class under the sidemark id.
        View sidemark = ViewBindings.findChildViewById(rootView, id);
        if (sidemark == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Argument order must follow the constructor's negative, note, positive, selectText,
        // sidemark, since the TextView parameters would accept each other without a compile error.
        return new PopupNoteBinding((LinearLayout) rootView, negative, note, positive, selectText,
                sidemark);
    }
}
