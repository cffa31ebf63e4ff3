/*
 * Binds popup_passphrase, a ScrollView holding title, description and hint TextViews, a password
 * TextInputEditText, a TextInputLayout, and four Buttons: confirm, cancel, forgot and help.
 * inflate builds the tree and passes it to bind, which checks nine ids in a fixed order and throws
 * a NullPointerException naming the first missing one, so a built binding has every field set. The
 * ScrollView root is not looked up but cast.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mj.digitalreader.R;

public final class PopupPassphraseBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button forgotLink;

    @NonNull
    public final Button helpLink;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextInputEditText password;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextView title;

    /**
     * Parameters of the same type sit side by side, four Buttons and three TextViews, so swapped
     * arguments still compile; bind must pass them in this exact order.
     */
    private PopupPassphraseBinding(@NonNull ScrollView rootView, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull TextView description, @NonNull Button forgotLink, @NonNull Button helpLink, @NonNull TextView hint, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.description = description;
        this.forgotLink = forgotLink;
        this.helpLink = helpLink;
        this.hint = hint;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPassphraseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPassphraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the ScrollView root is returned; a true attachToParent then
        // adds it by hand, which throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.popup_passphrase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPassphraseBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in field order and stop at the first failure, so the exception reports only
        // the first missing id, not all of them.
        int id = R.id.cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.confirm_button;
        Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.forgot_link;
        // forgotLink and helpLink are held as Buttons, so the views under these ids must be
        // Buttons or subclasses, otherwise the assignment throws ClassCastException.
        Button forgotLink = ViewBindings.findChildViewById(rootView, id);
        if (forgotLink == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.help_link;
        Button helpLink = ViewBindings.findChildViewById(rootView, id);
        if (helpLink == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.hint;
        TextView hint = ViewBindings.findChildViewById(rootView, id);
        if (hint == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.password;
        // The TextInputEditText and the TextInputLayout are looked up separately, so each needs
        // its own id in the layout.
        TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
        if (password == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.passwordLayout;
        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
        if (passwordLayout == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to ScrollView only after every child is found, so a wrong root type
        // surfaces after any missing-view error, not before.
        return new PopupPassphraseBinding((ScrollView) rootView, cancelButton, confirmButton,
                description, forgotLink, helpLink, hint, password, passwordLayout, title);
    }
}
