/*
 * Holds typed references for the audiobook player screen under a LinearLayout root. It covers a
 * cover image, a title, a controls row with play/pause and skip buttons, and a seek bar with
 * position and duration texts. bind checks nine ids in a fixed order and builds the holder only
 * when each one resolves; any absent id ends the search with a NullPointerException naming it. The
 * inflate overloads inflate fragment_audiobook and pass the root to bind, and getRoot returns it.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

public final class FragmentAudiobookBinding
implements ViewBinding {
    /**
     * A LinearLayout found by id below the root, and a different object from rootView even though
     * both share the class.
     */
    public final LinearLayout controls;
    public final ImageView coverView;
    public final ImageButton playPause;
    public final TextView publicationTitle;
    /**
     * Private and reachable only through getRoot, which narrows the return type to LinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageButton skipBackward;
    public final ImageButton skipForward;
    public final SeekBar timelineBar;
    public final TextView timelineDuration;
    public final TextView timelinePosition;

    /**
     * Private so holders come only from bind, which has already made sure every argument is
     * non-null.
     */
    private FragmentAudiobookBinding(LinearLayout rootView, LinearLayout controls, ImageView coverView, ImageButton playPause, TextView publicationTitle, ImageButton skipBackward, ImageButton skipForward, SeekBar timelineBar, TextView timelineDuration, TextView timelinePosition) {
        this.rootView = rootView;
        this.controls = controls;
        this.coverView = coverView;
        this.playPause = playPause;
        this.publicationTitle = publicationTitle;
        this.skipBackward = skipBackward;
        this.skipForward = skipForward;
        this.timelineBar = timelineBar;
        this.timelineDuration = timelineDuration;
        this.timelinePosition = timelinePosition;
    }

    /**
     * Each lookup runs only after the one before it succeeds. Example: if controls and coverView
     * resolve but playPause does not, id stays R.id.playPause, the six later lookups are skipped,
     * and the exception names playPause.
     */
    public static FragmentAudiobookBinding bind(View rootView) {
        // id of the view currently being looked up, reported if it is missing
        int id = R.id.controls;
        LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
        if (controls != null) {
            id = R.id.coverView;
            ImageView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView != null) {
                id = R.id.playPause;
                ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
                if (playPause != null) {
                    id = R.id.publicationTitle;
                    TextView publicationTitle = ViewBindings.findChildViewById(rootView, id);
                    if (publicationTitle != null) {
                        id = R.id.skipBackward;
                        ImageButton skipBackward = ViewBindings.findChildViewById(rootView, id);
                        if (skipBackward != null) {
                            id = R.id.skipForward;
                            ImageButton skipForward = ViewBindings.findChildViewById(rootView, id);
                            if (skipForward != null) {
                                id = R.id.timelineBar;
                                SeekBar timelineBar = ViewBindings.findChildViewById(rootView, id);
                                if (timelineBar != null) {
                                    id = R.id.timelineDuration;
                                    TextView timelineDuration = ViewBindings.findChildViewById(rootView, id);
                                    if (timelineDuration != null) {
                                        id = R.id.timelinePosition;
                                        TextView timelinePosition = ViewBindings.findChildViewById(rootView, id);
                                        if (timelinePosition != null) {
                                            // The root is cast only here, after all nine lookups
                                            // succeed, so a root of the wrong class fails with a
                                            // ClassCastException only when every child is present.
                                            return new FragmentAudiobookBinding((LinearLayout)rootView, controls, coverView, playPause, publicationTitle, skipBackward, skipForward, timelineBar, timelineDuration, timelinePosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName yields a name of the form
        // package:id/timelineBar for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentAudiobookBinding inflate(LayoutInflater inflater) {
        return FragmentAudiobookBinding.inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false returns the layout's own root with layout
     * params taken from parent. Passing attachToParent true needs a non-null parent.
     */
    public static FragmentAudiobookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_audiobook, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FragmentAudiobookBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
