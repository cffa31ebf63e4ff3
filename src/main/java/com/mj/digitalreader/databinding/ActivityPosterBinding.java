/*
 * Holds typed references to the views of the poster layout: a ConstraintLayout root with cover
 * images, titles, user details, a barcode image and an included title bar. bind makes eighteen id
 * lookups in a fixed order and builds the holder only once every one has resolved. The first
 * absent id ends the search with a NullPointerException that names it. The inflate overloads feed
 * bind, and getRoot returns the same root object that posterLayout also points to.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPosterBinding
implements ViewBinding {
    public final ImageView appBarcode;
    public final Guideline guideline6;
    public final ImageView imageView20;
    /**
     * Not a plain view but the binding of the included title bar layout, built by handing the
     * found include10 view to UtilsTitleBarTransparentBinding.bind.
     */
    public final UtilsTitleBarTransparentBinding include10;
    public final ConstraintLayout poster;
    public final ConstraintLayout posterCard;
    public final ConstraintLayout posterContent;
    public final ImageView posterContentCover;
    public final TextView posterContentTitle;
    /**
     * Same object as rootView. It is taken from the root by a cast rather than looked up by id, so
     * it can never be reported missing.
     */
    public final ConstraintLayout posterLayout;
    public final ImageView posterReadingCover;
    public final TextView posterReadingTitle;
    public final TextView posterUserDate;
    /**
     * Typed as CircleImageView from the de.hdodenhof library, so the view at this id must be of
     * that class or the assignment in bind fails with a ClassCastException.
     */
    public final CircleImageView posterUserIcon;
    public final TextView posterUserName;
    public final ImageView posterXdk;
    public final TextView scanTitle;
    public final ImageView scanTitleLeftLine;
    public final ImageView scanTitleRightLine;
    /**
     * Private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null; the constructor stores them without checks.
     */
    private ActivityPosterBinding(ConstraintLayout rootView, ImageView appBarcode, Guideline guideline6, ImageView imageView20, UtilsTitleBarTransparentBinding include10, ConstraintLayout poster, ConstraintLayout posterCard, ConstraintLayout posterContent, ImageView posterContentCover, TextView posterContentTitle, ConstraintLayout posterLayout, ImageView posterReadingCover, TextView posterReadingTitle, TextView posterUserDate, CircleImageView posterUserIcon, TextView posterUserName, ImageView posterXdk, TextView scanTitle, ImageView scanTitleLeftLine, ImageView scanTitleRightLine) {
        this.rootView = rootView;
        this.appBarcode = appBarcode;
        this.guideline6 = guideline6;
        this.imageView20 = imageView20;
        this.include10 = include10;
        this.poster = poster;
        this.posterCard = posterCard;
        this.posterContent = posterContent;
        this.posterContentCover = posterContentCover;
        this.posterContentTitle = posterContentTitle;
        this.posterLayout = posterLayout;
        this.posterReadingCover = posterReadingCover;
        this.posterReadingTitle = posterReadingTitle;
        this.posterUserDate = posterUserDate;
        this.posterUserIcon = posterUserIcon;
        this.posterUserName = posterUserName;
        this.posterXdk = posterXdk;
        this.scanTitle = scanTitle;
        this.scanTitleLeftLine = scanTitleLeftLine;
        this.scanTitleRightLine = scanTitleRightLine;
    }

    /**
     * Each lookup sits inside the check of the one before it, so one missing view skips all later
     * lookups and falls through with id still holding the failing id. Example: if every view up to
     * include10 resolves but poster is absent, id holds R.id.poster at the throw and posterCard
     * onward are never searched.
     */
    public static ActivityPosterBinding bind(View rootView) {
        // id of the view currently being looked up, reported if it is missing
        int id = R.id.appBarcode;
        ImageView appBarcode = ViewBindings.findChildViewById(rootView, id);
        if (appBarcode != null) {
            id = R.id.guideline6;
            Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
            if (guideline6 != null) {
                id = R.id.imageView20;
                ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
                if (imageView20 != null) {
                    id = R.id.include10;
                    // Only the presence of the include root is checked here; building its inner
                    // binding is left to UtilsTitleBarTransparentBinding.bind, which runs before
                    // the poster lookup.
                    View include10View = ViewBindings.findChildViewById(rootView, id);
                    if (include10View != null) {
                        UtilsTitleBarTransparentBinding include10 = UtilsTitleBarTransparentBinding.bind(include10View);
                        id = R.id.poster;
                        ConstraintLayout poster = ViewBindings.findChildViewById(rootView, id);
                        if (poster != null) {
                            id = R.id.posterCard;
                            ConstraintLayout posterCard = ViewBindings.findChildViewById(rootView, id);
                            if (posterCard != null) {
                                id = R.id.posterContent;
                                ConstraintLayout posterContent = ViewBindings.findChildViewById(rootView, id);
                                if (posterContent != null) {
                                    id = R.id.posterContentCover;
                                    ImageView posterContentCover = ViewBindings.findChildViewById(rootView, id);
                                    if (posterContentCover != null) {
                                        id = R.id.posterContentTitle;
                                        TextView posterContentTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (posterContentTitle != null) {
                                            // id is not changed here because this cast cannot fail
                                            // for lack of a view. A root of another class fails
                                            // here with a ClassCastException instead of the
                                            // NullPointerException below.
                                            ConstraintLayout posterLayout = (ConstraintLayout)rootView;
                                            id = R.id.posterReadingCover;
                                            ImageView posterReadingCover = ViewBindings.findChildViewById(rootView, id);
                                            if (posterReadingCover != null) {
                                                id = R.id.posterReadingTitle;
                                                TextView posterReadingTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (posterReadingTitle != null) {
                                                    id = R.id.posterUserDate;
                                                    TextView posterUserDate = ViewBindings.findChildViewById(rootView, id);
                                                    if (posterUserDate != null) {
                                                        id = R.id.posterUserIcon;
                                                        CircleImageView posterUserIcon = ViewBindings.findChildViewById(rootView, id);
                                                        if (posterUserIcon != null) {
                                                            id = R.id.posterUserName;
                                                            TextView posterUserName = ViewBindings.findChildViewById(rootView, id);
                                                            if (posterUserName != null) {
                                                                id = R.id.posterXdk;
                                                                ImageView posterXdk = ViewBindings.findChildViewById(rootView, id);
                                                                if (posterXdk != null) {
                                                                    id = R.id.scanTitle;
                                                                    TextView scanTitle = ViewBindings.findChildViewById(rootView, id);
                                                                    if (scanTitle != null) {
                                                                        id = R.id.scanTitleLeftLine;
                                                                        ImageView scanTitleLeftLine = ViewBindings.findChildViewById(rootView, id);
                                                                        if (scanTitleLeftLine != null) {
                                                                            id = R.id.scanTitleRightLine;
                                                                            ImageView scanTitleRightLine = ViewBindings.findChildViewById(rootView, id);
                                                                            if (scanTitleRightLine != null) {
                                                                                // rootView is cast again for the root field, so
                                                                                // rootView and posterLayout hold the same object.
                                                                                return new ActivityPosterBinding((ConstraintLayout)rootView, appBarcode, guideline6, imageView20, include10, poster, posterCard, posterContent, posterContentCover, posterContentTitle, posterLayout, posterReadingCover, posterReadingTitle, posterUserDate, posterUserIcon, posterUserName, posterXdk, scanTitle, scanTitleLeftLine, scanTitleRightLine);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into a name of
        // the form package:id/poster, so the message shows which view the layout lacks.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is attached
     * nowhere; the caller places it, for example with setContentView(binding.getRoot()).
     */
    public static ActivityPosterBinding inflate(LayoutInflater inflater) {
        return ActivityPosterBinding.inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it.
     */
    public static ActivityPosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes attachToRoot false so the returned View is the layout root itself rather
        // than the parent. parent only supplies layout params here, and attaching is done by hand
        // afterwards.
        View view = inflater.inflate(R.layout.activity_poster, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view is still left inside
            // parent.
            parent.addView(view);
        }
        return ActivityPosterBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
