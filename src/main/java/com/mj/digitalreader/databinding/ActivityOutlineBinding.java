/*
 * Binds the inflated outline screen to typed public fields. The screen is a tab host whose tabs
 * hold the table-of-contents, bookmark, highlight, page-list and landmark lists. inflate hands the
 * new view to bind, which requires every listed child before it builds the instance and reports
 * the first missing id in a NullPointerException. The tab widget and the tab content pane are
 * looked up by framework ids instead of app ids, which matches what TabHost expects from its
 * children.
 */
package com.mj.digitalreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.digitalreader.R;

/**
 * Unlike the audiobook and e-book bindings, no public field points at the root. rootView is the
 * only reference to the top-level layout and is reachable through getRoot.
 */
public final class ActivityOutlineBinding implements ViewBinding {
    public final ListView bookmarkList;
    public final LinearLayout bookmarksTab;
    public final ListView highlightList;
    public final LinearLayout highlightsTab;
    public final ListView landmarksList;
    public final LinearLayout landmarksTab;
    public final ListView pageList;
    public final LinearLayout pagelistsTab;
    private final ConstraintLayout rootView;
    public final FrameLayout tabcontent;
    public final TabHost tabhost;
    public final TabWidget tabs;
    public final ListView tocList;
    public final LinearLayout tocTab;

    /**
     * Private, so bind is the only caller, and it supplies non-null views with the root already
     * cast to ConstraintLayout.
     */
    private ActivityOutlineBinding(ConstraintLayout rootView, ListView bookmarkList, LinearLayout bookmarksTab, ListView highlightList, LinearLayout highlightsTab, ListView landmarksList, LinearLayout landmarksTab, ListView pageList, LinearLayout pagelistsTab, FrameLayout tabcontent, TabHost tabhost, TabWidget tabs, ListView tocList, LinearLayout tocTab) {
        this.rootView = rootView;
        this.bookmarkList = bookmarkList;
        this.bookmarksTab = bookmarksTab;
        this.highlightList = highlightList;
        this.highlightsTab = highlightsTab;
        this.landmarksList = landmarksList;
        this.landmarksTab = landmarksTab;
        this.pageList = pageList;
        this.pagelistsTab = pagelistsTab;
        this.tabcontent = tabcontent;
        this.tabhost = tabhost;
        this.tabs = tabs;
        this.tocList = tocList;
        this.tocTab = tocTab;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and leaves the result detached for the caller to place.
     */
    public static ActivityOutlineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The inflater gets viewGroup only for layout params and never attaches. Attachment happens
     * below and needs a non-null viewGroup whenever attachToParent is true.
     */
    public static ActivityOutlineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_outline, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any addView, so a missing child throws with the view already attached.
        return bind(view);
    }

    /**
     * Walks the required children in a fixed order, storing each id in i before its lookup so the
     * throw below names the first absent one.
     */
    public static ActivityOutlineBinding bind(View view) {
        int i = R.id.bookmark_list;
        ListView bookmarkList = ViewBindings.findChildViewById(view, R.id.bookmark_list);
        if (bookmarkList != null) {
            i = R.id.bookmarks_tab;
            LinearLayout bookmarksTab = ViewBindings.findChildViewById(view, R.id.bookmarks_tab);
            if (bookmarksTab != null) {
                i = R.id.highlight_list;
                ListView highlightList = ViewBindings.findChildViewById(view, R.id.highlight_list);
                if (highlightList != null) {
                    i = R.id.highlights_tab;
                    LinearLayout highlightsTab = ViewBindings.findChildViewById(view, R.id.highlights_tab);
                    if (highlightsTab != null) {
                        i = R.id.landmarks_list;
                        ListView landmarksList = ViewBindings.findChildViewById(view, R.id.landmarks_list);
                        if (landmarksList != null) {
                            i = R.id.landmarks_tab;
                            LinearLayout landmarksTab = ViewBindings.findChildViewById(view, R.id.landmarks_tab);
                            if (landmarksTab != null) {
                                i = R.id.page_list;
                                ListView pageList = ViewBindings.findChildViewById(view, R.id.page_list);
                                if (pageList != null) {
                                    i = R.id.pagelists_tab;
                                    LinearLayout pagelistsTab = ViewBindings.findChildViewById(view, R.id.pagelists_tab);
                                    if (pagelistsTab != null) {
                                        // Framework ids are used here and for tabs because TabHost
                                        // setup finds its TabWidget and content FrameLayout by
                                        // android.R.id.tabs and android.R.id.tabcontent. i may
                                        // therefore hold a framework id, which getResourceName
                                        // still resolves, with an android package prefix.
                                        i = android.R.id.tabcontent;
                                        FrameLayout tabcontent = ViewBindings.findChildViewById(view, android.R.id.tabcontent);
                                        if (tabcontent != null) {
                                            i = R.id.tabhost;
                                            TabHost tabhost = ViewBindings.findChildViewById(view, R.id.tabhost);
                                            if (tabhost != null) {
                                                i = android.R.id.tabs;
                                                TabWidget tabs = ViewBindings.findChildViewById(view, android.R.id.tabs);
                                                if (tabs != null) {
                                                    i = R.id.toc_list;
                                                    ListView tocList = ViewBindings.findChildViewById(view, R.id.toc_list);
                                                    if (tocList != null) {
                                                        i = R.id.toc_tab;
                                                        LinearLayout tocTab = ViewBindings.findChildViewById(view, R.id.toc_tab);
                                                        if (tocTab != null) {
                                                            // The root cast happens only here, after all
                                                            // thirteen lookups succeed. A root that holds every
                                                            // child but is not a ConstraintLayout therefore
                                                            // fails with ClassCastException instead of the
                                                            // missing-view message.
                                                            return new ActivityOutlineBinding((ConstraintLayout) view, bookmarkList, bookmarksTab, highlightList, highlightsTab, landmarksList, landmarksTab, pageList, pagelistsTab, tabcontent, tabhost, tabs, tocList, tocTab);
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
        // For example, if every view through pagelists_tab exists but the tab content pane does
        // not, i equals android.R.id.tabcontent here and the message names that framework id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
