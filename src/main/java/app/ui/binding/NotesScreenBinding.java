/*
 * Binds the views of a notes screen, including its list, swipe-to-refresh, empty, error and
 * search-result parts, to public final fields. Unlike the item bindings, there is no inflate here,
 * so bind only works on a tree the caller has already created, whose root must be a
 * ConstraintLayout. bind looks up twenty-one children in a fixed order through nested null checks
 * and hands them, together with the root, to the private constructor. A single missing child
 * aborts the whole bind with a NullPointerException naming that child's ID. No field is reassigned
 * after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotesScreenBinding implements ViewBinding {
    /**
     * Same object as container; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    /**
     * Bound from R.id.adBannerContainer; several fields here carry names that differ from their
     * IDs, so search by ID when matching a field to the layout.
     */
    public final FrameLayout bannerContainer;
    public final TextView btnMore;
    /**
     * Bound from R.id.cardView.
     */
    public final CardView notesContainer;
    /**
     * Bound from R.id.emptyNotes, and paired in the layout lookup order with emptyText from
     * R.id.tvEmptyNotes.
     */
    public final ImageView emptyImage;
    public final TextView errorBtnRepeat;
    /**
     * Bound from R.id.errorContainer; errorText comes from R.id.errorDesc, while errorImage,
     * errorTitle and errorBtnRepeat use IDs of their own names.
     */
    public final RelativeLayout errorLayout;
    public final TextView errorText;
    public final ImageView errorImage;
    public final TextView errorTitle;
    /**
     * The root view cast to ConstraintLayout, not a looked-up child.
     */
    public final ConstraintLayout container;
    /**
     * Guidelines are required like every other view, so a layout without R.id.leftGuideline or
     * R.id.rightGuideline fails in bind.
     */
    public final Guideline leftGuideline;
    /**
     * Bound from R.id.loader.
     */
    public final ImageView moreLoader;
    /**
     * Bound from R.id.nestedScrollView.
     */
    public final NestedScrollView scrollView;
    public final Guideline rightGuideline;
    /**
     * Bound from R.id.rvNotes; swipeRefresh comes from R.id.swipeLayout and header from
     * R.id.titleLayout.
     */
    public final RecyclerView notesRecycler;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout header;
    public final TextView emptyText;
    public final TextView notesCount;
    public final TextView tvNotesTitle;
    /**
     * Bound from R.id.tvSearchFound, and searchResultText from R.id.tvSearchResult; both are
     * TextView despite the Layout suffix on this one.
     */
    public final TextView searchResultLayout;
    public final TextView searchResultText;
    /**
     * Arguments are positional and many share a type, so the call in bind must list them in
     * exactly this order. For example, swapping two of the TextView arguments would still compile
     * but attach each field to the wrong view.
     */
    private NotesScreenBinding(ConstraintLayout rootView, FrameLayout bannerContainer,
            TextView btnMore, CardView notesContainer, ImageView emptyImage, TextView errorBtnRepeat,
            RelativeLayout errorLayout, TextView errorText, ImageView errorImage,
            TextView errorTitle, ConstraintLayout container, Guideline leftGuideline,
            ImageView moreLoader, NestedScrollView scrollView, Guideline rightGuideline,
            RecyclerView notesRecycler, SwipeRefreshLayout swipeRefresh, LinearLayout header,
            TextView emptyText, TextView notesCount, TextView tvNotesTitle,
            TextView searchResultLayout, TextView searchResultText) {
        this.rootView=rootView;
        this.bannerContainer=bannerContainer;
        this.btnMore=btnMore;
        this.notesContainer=notesContainer;
        this.emptyImage=emptyImage;
        this.errorBtnRepeat=errorBtnRepeat;
        this.errorLayout=errorLayout;
        this.errorText=errorText;
        this.errorImage=errorImage;
        this.errorTitle=errorTitle;
        this.container=container;
        this.leftGuideline=leftGuideline;
        this.moreLoader=moreLoader;
        this.scrollView=scrollView;
        this.rightGuideline=rightGuideline;
        this.notesRecycler=notesRecycler;
        this.swipeRefresh=swipeRefresh;
        this.header=header;
        this.emptyText=emptyText;
        this.notesCount=notesCount;
        this.tvNotesTitle=tvNotesTitle;
        this.searchResultLayout=searchResultLayout;
        this.searchResultText=searchResultText;
    }

    /**
     * Returns the same instance as container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Every lookup sits inside the previous one's non-null branch, and the only return is in the
     * innermost branch. A null at any depth therefore skips all deeper lookups and falls through
     * to the throw below.
     */
    public static NotesScreenBinding bind(View view) {
        // Assigned before each lookup, so when control reaches the throw it holds the ID of the
        // lookup that returned null.
        int id;
        id = R.id.adBannerContainer;
        FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (bannerContainer != null) {
            id = R.id.btnMore;
            TextView btnMore = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnMore != null) {
                id = R.id.cardView;
                CardView notesContainer = (CardView) ViewBindings.findChildViewById(view, id);
                if (notesContainer != null) {
                    id = R.id.emptyNotes;
                    ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (emptyImage != null) {
                        id = R.id.errorBtnRepeat;
                        TextView errorBtnRepeat = (TextView) ViewBindings.findChildViewById(view, id);
                        if (errorBtnRepeat != null) {
                            id = R.id.errorContainer;
                            RelativeLayout errorLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (errorLayout != null) {
                                id = R.id.errorDesc;
                                TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (errorText != null) {
                                    id = R.id.errorImage;
                                    ImageView errorImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (errorImage != null) {
                                        id = R.id.errorTitle;
                                        TextView errorTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (errorTitle != null) {
                                            // The root is cast only after the first nine lookups
                                            // succeed. A root that is not a ConstraintLayout
                                            // throws ClassCastException here, and the later
                                            // lookups never run.
                                            ConstraintLayout container = (ConstraintLayout) view;
                                            id = R.id.leftGuideline;
                                            Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (leftGuideline != null) {
                                                id = R.id.loader;
                                                ImageView moreLoader = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (moreLoader != null) {
                                                    id = R.id.nestedScrollView;
                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                    if (scrollView != null) {
                                                        id = R.id.rightGuideline;
                                                        Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                        if (rightGuideline != null) {
                                                            id = R.id.rvNotes;
                                                            RecyclerView notesRecycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                            if (notesRecycler != null) {
                                                                id = R.id.swipeLayout;
                                                                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                                if (swipeRefresh != null) {
                                                                    id = R.id.titleLayout;
                                                                    LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (header != null) {
                                                                        id = R.id.tvEmptyNotes;
                                                                        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (emptyText != null) {
                                                                            id = R.id.tvNotesCount;
                                                                            TextView notesCount = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (notesCount != null) {
                                                                                id = R.id.tvNotesTitle;
                                                                                TextView tvNotesTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (tvNotesTitle != null) {
                                                                                    id = R.id.tvSearchFound;
                                                                                    TextView searchResultLayout = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (searchResultLayout != null) {
                                                                                        id = R.id.tvSearchResult;
                                                                                        TextView searchResultText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (searchResultText != null) {
                                                                                            // The root is cast a second time for the rootView
                                                                                            // parameter, so rootView and container are the same
                                                                                            // object.
                                                                                            return new NotesScreenBinding((ConstraintLayout) view, bannerContainer, btnMore, notesContainer, emptyImage, errorBtnRepeat, errorLayout, errorText, errorImage, errorTitle, container, leftGuideline, moreLoader, scrollView, rightGuideline, notesRecycler, swipeRefresh, header, emptyText, notesCount, tvNotesTitle, searchResultLayout, searchResultText);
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
                }
            }
        }
        // If only R.id.rvNotes is absent, the previous thirteen lookups succeed, id still equals
        // R.id.rvNotes, and its resource name appears in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
