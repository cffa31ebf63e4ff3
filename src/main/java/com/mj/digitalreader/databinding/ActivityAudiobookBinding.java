/*
 * Wraps the inflated audiobook screen layout in an object whose public fields give typed access to
 * its player widgets: the chapter and time labels, the seek bar, the cover image, and the chapter
 * and seek buttons. Both inflate overloads pass the new view to bind. Bind looks up every required
 * child by id and only then builds the instance, so a binding never exists with a null field. If a
 * child is missing, binding stops with an exception that names the first id not found.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

/**
 * Holds references that are fetched once at bind time. The root's own field is private and is
 * reached through getRoot, which the ViewBinding interface requires.
 */
public final class ActivityAudiobookBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView chapterTime;
    public final TextView chapterView;
    public final ConstraintLayout constraintView;
    public final LinearLayout controls;
    public final ImageButton fastBack;
    public final ImageButton fastForward;
    public final ImageView imageView;
    public final ConstraintLayout linearLayout;
    public final ImageButton nextChapter;
    public final ImageButton playPause;
    public final ImageButton prevChapter;
    public final TextView progressTime;
    public final SeekBar seekBar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The rootView and constraintView parameters receive the same object.
     */
    private ActivityAudiobookBinding(ConstraintLayout rootView, TextView chapterTime, TextView chapterView, ConstraintLayout constraintView, LinearLayout controls, ImageButton fastBack, ImageButton fastForward, ImageView imageView, ConstraintLayout linearLayout, ImageButton nextChapter, ImageButton playPause, ImageButton prevChapter, TextView progressTime, SeekBar seekBar) {
        this.rootView = rootView;
        this.chapterTime = chapterTime;
        this.chapterView = chapterView;
        this.constraintView = constraintView;
        this.controls = controls;
        this.fastBack = fastBack;
        this.fastForward = fastForward;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.nextChapter = nextChapter;
        this.playPause = playPause;
        this.prevChapter = prevChapter;
        this.progressTime = progressTime;
        this.seekBar = seekBar;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflating with no parent. With a null group and attachToParent false, the
     * layout gets no parent-derived layout params and stays detached until the caller places
     * getRoot() somewhere.
     */
    public static ActivityAudiobookBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflation always passes false for attach, so the inflater uses viewGroup only to build
     * layout params for the root, and attaching is done by hand below. viewGroup must be non-null
     * when attachToParent is true, otherwise the addView call throws.
     */
    public static ActivityAudiobookBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_audiobook, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // Binding runs after attaching, so a failed lookup still leaves the view added to
        // viewGroup.
        return bind(view);
    }

    /**
     * Checks the required children one at a time in a fixed order. Before each lookup, i is set to
     * that id, so the exception after the nested checks names the first one that came back null.
     * For example, if chapterTime and chapterView exist but controls does not, i holds
     * R.id.controls when control falls through to the throw.
     */
    public static ActivityAudiobookBinding bind(View view) {
        int i = R.id.chapterTime;
        TextView chapterTime = ViewBindings.findChildViewById(view, R.id.chapterTime);
        if (chapterTime != null) {
            i = R.id.chapterView;
            TextView chapterView = ViewBindings.findChildViewById(view, R.id.chapterView);
            if (chapterView != null) {
                // The cast comes only after the first two lookups succeed. If the passed view is
                // not a ConstraintLayout, this throws ClassCastException rather than the
                // missing-view error.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                i = R.id.controls;
                LinearLayout controls = ViewBindings.findChildViewById(view, R.id.controls);
                if (controls != null) {
                    i = R.id.fast_back;
                    ImageButton fastBack = ViewBindings.findChildViewById(view, R.id.fast_back);
                    if (fastBack != null) {
                        i = R.id.fast_forward;
                        ImageButton fastForward = ViewBindings.findChildViewById(view, R.id.fast_forward);
                        if (fastForward != null) {
                            i = R.id.imageView;
                            ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
                            if (imageView != null) {
                                i = R.id.linearLayout;
                                ConstraintLayout linearLayout = ViewBindings.findChildViewById(view, R.id.linearLayout);
                                if (linearLayout != null) {
                                    i = R.id.next_chapter;
                                    ImageButton nextChapter = ViewBindings.findChildViewById(view, R.id.next_chapter);
                                    if (nextChapter != null) {
                                        i = R.id.play_pause;
                                        ImageButton playPause = ViewBindings.findChildViewById(view, R.id.play_pause);
                                        if (playPause != null) {
                                            i = R.id.prev_chapter;
                                            ImageButton prevChapter = ViewBindings.findChildViewById(view, R.id.prev_chapter);
                                            if (prevChapter != null) {
                                                i = R.id.progressTime;
                                                TextView progressTime = ViewBindings.findChildViewById(view, R.id.progressTime);
                                                if (progressTime != null) {
                                                    i = R.id.seekBar;
                                                    SeekBar seekBar = ViewBindings.findChildViewById(view, R.id.seekBar);
                                                    if (seekBar != null) {
                                                        // rootLayout is passed twice, so constraintView is
                                                        // the root view itself, not a separate child.
                                                        return new ActivityAudiobookBinding(rootLayout, chapterTime, chapterView, rootLayout, controls, fastBack, fastForward, imageView, linearLayout, nextChapter, playPause, prevChapter, progressTime, seekBar);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id held
        // in i into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
