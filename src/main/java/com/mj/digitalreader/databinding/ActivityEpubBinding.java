/*
 * Binds the inflated e-book reading screen to typed public fields: the page pager, the playback
 * and chapter buttons, the title label, the timeline area, and the search and text-to-speech
 * overlays with their list and text views. inflate produces the view and hands it to bind. Bind
 * requires every listed child to be present before it constructs the instance, so callers can use
 * each field without null checks. When a child is missing, bind throws with the resource name of
 * the first id that failed.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

import org.readium.r2.navigator.pager.R2ViewPager;

/**
 * Field order here differs from the constructor's parameter order. Check the constructor to see
 * which argument lands in which field.
 */
public final class ActivityEpubBinding implements ViewBinding {
    public final ConstraintLayout constraint;
    public final LinearLayout controls;
    public final ImageButton fastBack;
    public final ImageButton fastForward;
    public final ImageButton nextChapter;
    public final ImageButton playPause;
    public final ImageButton prevChapter;
    public final R2ViewPager resourcePager;
    /**
     * Holds the same object as constraint and is exposed through getRoot.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView searchListView;
    public final ConstraintLayout searchOverlay;
    public final ConstraintLayout timeline;
    public final TextView titleView;
    public final ConstraintLayout ttsOverlay;
    public final TextView ttsTextView;

    /**
     * Only bind calls this, after every view argument has been found non-null.
     */
    private ActivityEpubBinding(ConstraintLayout rootView, ConstraintLayout constraint, LinearLayout controls, ImageButton fastBack, ImageButton fastForward, ImageButton nextChapter, ImageButton playPause, ImageButton prevChapter, R2ViewPager resourcePager, RecyclerView searchListView, ConstraintLayout searchOverlay, ConstraintLayout timeline, TextView titleView, ConstraintLayout ttsOverlay, TextView ttsTextView) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.controls = controls;
        this.fastBack = fastBack;
        this.fastForward = fastForward;
        this.nextChapter = nextChapter;
        this.playPause = playPause;
        this.prevChapter = prevChapter;
        this.resourcePager = resourcePager;
        this.searchListView = searchListView;
        this.searchOverlay = searchOverlay;
        this.timeline = timeline;
        this.titleView = titleView;
        this.ttsOverlay = ttsOverlay;
        this.ttsTextView = ttsTextView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces a detached view with no parent layout params, and the caller decides where
     * getRoot() goes.
     */
    public static ActivityEpubBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The parent is handed to the inflater only so it can create matching layout params for the
     * root. Attaching is always done separately below, and attachToParent true with a null
     * viewGroup throws at addView.
     */
    public static ActivityEpubBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_epub, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // A lookup failure in bind happens after addView, so the view stays attached to viewGroup
        // even though no binding is returned.
        return bind(view);
    }

    /**
     * Unlike the other bind methods here, the root cast happens first, so a view that is not a
     * ConstraintLayout fails with ClassCastException before any child lookup. Each later lookup
     * sets i first, so the final exception reports exactly the id that came back null. For
     * instance, if everything through resourcePager is present but search_listView is not, the
     * message names search_listView.
     */
    public static ActivityEpubBinding bind(View view) {
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        int i = R.id.controls;
        LinearLayout controls = ViewBindings.findChildViewById(view, R.id.controls);
        if (controls != null) {
            i = R.id.fast_back;
            ImageButton fastBack = ViewBindings.findChildViewById(view, R.id.fast_back);
            if (fastBack != null) {
                i = R.id.fast_forward;
                ImageButton fastForward = ViewBindings.findChildViewById(view, R.id.fast_forward);
                if (fastForward != null) {
                    i = R.id.next_chapter;
                    ImageButton nextChapter = ViewBindings.findChildViewById(view, R.id.next_chapter);
                    if (nextChapter != null) {
                        i = R.id.play_pause;
                        ImageButton playPause = ViewBindings.findChildViewById(view, R.id.play_pause);
                        if (playPause != null) {
                            i = R.id.prev_chapter;
                            ImageButton prevChapter = ViewBindings.findChildViewById(view, R.id.prev_chapter);
                            if (prevChapter != null) {
                                i = R.id.resourcePager;
                                // findChildViewById is generic, so a view with this id that is not
                                // an R2ViewPager would fail with ClassCastException at this
                                // assignment rather than being treated as missing.
                                R2ViewPager resourcePager = ViewBindings.findChildViewById(view, R.id.resourcePager);
                                if (resourcePager != null) {
                                    i = R.id.search_listView;
                                    RecyclerView searchListView = ViewBindings.findChildViewById(view, R.id.search_listView);
                                    if (searchListView != null) {
                                        i = R.id.search_overlay;
                                        ConstraintLayout searchOverlay = ViewBindings.findChildViewById(view, R.id.search_overlay);
                                        if (searchOverlay != null) {
                                            i = R.id.timeline;
                                            ConstraintLayout timeline = ViewBindings.findChildViewById(view, R.id.timeline);
                                            if (timeline != null) {
                                                i = R.id.titleView;
                                                TextView titleView = ViewBindings.findChildViewById(view, R.id.titleView);
                                                if (titleView != null) {
                                                    i = R.id.tts_overlay;
                                                    ConstraintLayout ttsOverlay = ViewBindings.findChildViewById(view, R.id.tts_overlay);
                                                    if (ttsOverlay != null) {
                                                        i = R.id.tts_textView;
                                                        TextView ttsTextView = ViewBindings.findChildViewById(view, R.id.tts_textView);
                                                        if (ttsTextView != null) {
                                                            // rootLayout fills both the rootView and constraint
                                                            // slots, so the constraint field is the root, not a
                                                            // nested layout.
                                                            return new ActivityEpubBinding(rootLayout, rootLayout, controls, fastBack, fastForward, nextChapter, playPause, prevChapter, resourcePager, searchListView, searchOverlay, timeline, titleView, ttsOverlay, ttsTextView);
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
        // getResourceName converts the id stored in i into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
