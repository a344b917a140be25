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

/**
 * Holds direct references to the views of the notes screen layout. Every public field is non-null
 * once an instance exists, because the constructor is private and bind builds one only after each
 * lookup succeeds.
 */
public final class NotesScreenBinding implements ViewBinding {
    /**
     * Same object as the container field; bind passes the root view for both.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout adBannerContainer;
    public final TextView btnMore;
    public final CardView cardView;
    public final ImageView emptyNotes;
    public final TextView errorBtnRepeat;
    public final RelativeLayout errorContainer;
    public final TextView errorDesc;
    public final ImageView errorImage;
    public final TextView errorTitle;
    public final ConstraintLayout container;
    public final Guideline leftGuideline;
    public final ImageView loader;
    public final NestedScrollView nestedScrollView;
    public final Guideline rightGuideline;
    public final RecyclerView rvNotes;
    public final SwipeRefreshLayout swipeLayout;
    public final LinearLayout titleLayout;
    public final TextView tvEmptyNotes;
    public final TextView tvNotesCount;
    public final TextView tvNotesTitle;
    public final TextView tvSearchFound;
    public final TextView tvSearchResult;
    /**
     * Stores each argument unchecked. bind is the only caller and passes only non-null views.
     */
    private NotesScreenBinding(ConstraintLayout rootView, FrameLayout adBannerContainer,
            TextView btnMore, CardView cardView, ImageView emptyNotes, TextView errorBtnRepeat,
            RelativeLayout errorContainer, TextView errorDesc, ImageView errorImage,
            TextView errorTitle, ConstraintLayout container, Guideline leftGuideline,
            ImageView loader, NestedScrollView nestedScrollView, Guideline rightGuideline,
            RecyclerView rvNotes, SwipeRefreshLayout swipeLayout, LinearLayout titleLayout,
            TextView tvEmptyNotes, TextView tvNotesCount, TextView tvNotesTitle,
            TextView tvSearchFound, TextView tvSearchResult) {
        this.rootView=rootView;
        this.adBannerContainer=adBannerContainer;
        this.btnMore=btnMore;
        this.cardView=cardView;
        this.emptyNotes=emptyNotes;
        this.errorBtnRepeat=errorBtnRepeat;
        this.errorContainer=errorContainer;
        this.errorDesc=errorDesc;
        this.errorImage=errorImage;
        this.errorTitle=errorTitle;
        this.container=container;
        this.leftGuideline=leftGuideline;
        this.loader=loader;
        this.nestedScrollView=nestedScrollView;
        this.rightGuideline=rightGuideline;
        this.rvNotes=rvNotes;
        this.swipeLayout=swipeLayout;
        this.titleLayout=titleLayout;
        this.tvEmptyNotes=tvEmptyNotes;
        this.tvNotesCount=tvNotesCount;
        this.tvNotesTitle=tvNotesTitle;
        this.tvSearchFound=tvSearchFound;
        this.tvSearchResult=tvSearchResult;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the binding from an already inflated notes screen. view must be a ConstraintLayout
     * and must hold every required id. Lookups run in field order and stop at the first null, so
     * only the first missing view is reported. A view found under an id but of another class fails
     * its cast with ClassCastException instead of the message below.
     */
    public static NotesScreenBinding bind(View view) {
        // Always holds the id of the most recent lookup, so when a lookup returns null the code
        // after the nested ifs can name exactly that view.
        int id;
        id = R.id.adBannerContainer;
        FrameLayout adBannerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (adBannerContainer != null) {
            id = R.id.btnMore;
            TextView btnMore = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnMore != null) {
                id = R.id.cardView;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = R.id.emptyNotes;
                    ImageView emptyNotes = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (emptyNotes != null) {
                        id = R.id.errorBtnRepeat;
                        TextView errorBtnRepeat = (TextView) ViewBindings.findChildViewById(view, id);
                        if (errorBtnRepeat != null) {
                            id = R.id.errorContainer;
                            RelativeLayout errorContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (errorContainer != null) {
                                id = R.id.errorDesc;
                                TextView errorDesc = (TextView) ViewBindings.findChildViewById(view, id);
                                if (errorDesc != null) {
                                    id = R.id.errorImage;
                                    ImageView errorImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (errorImage != null) {
                                        id = R.id.errorTitle;
                                        TextView errorTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (errorTitle != null) {
                                            // The root itself serves as container, with no lookup
                                            // and no null check. If the root is not a
                                            // ConstraintLayout this cast throws, but only after
                                            // the nine lookups above have succeeded. A view
                                            // missing among those nine is reported first.
                                            ConstraintLayout container = (ConstraintLayout) view;
                                            id = R.id.leftGuideline;
                                            Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (leftGuideline != null) {
                                                id = R.id.loader;
                                                ImageView loader = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (loader != null) {
                                                    id = R.id.nestedScrollView;
                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                    if (nestedScrollView != null) {
                                                        id = R.id.rightGuideline;
                                                        Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                        if (rightGuideline != null) {
                                                            id = R.id.rvNotes;
                                                            RecyclerView rvNotes = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                            if (rvNotes != null) {
                                                                id = R.id.swipeLayout;
                                                                SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                                if (swipeLayout != null) {
                                                                    id = R.id.titleLayout;
                                                                    LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (titleLayout != null) {
                                                                        id = R.id.tvEmptyNotes;
                                                                        TextView tvEmptyNotes = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (tvEmptyNotes != null) {
                                                                            id = R.id.tvNotesCount;
                                                                            TextView tvNotesCount = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (tvNotesCount != null) {
                                                                                id = R.id.tvNotesTitle;
                                                                                TextView tvNotesTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (tvNotesTitle != null) {
                                                                                    id = R.id.tvSearchFound;
                                                                                    TextView tvSearchFound = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (tvSearchFound != null) {
                                                                                        id = R.id.tvSearchResult;
                                                                                        TextView tvSearchResult = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (tvSearchResult != null) {
                                                                                            // Reached only when all 21 lookups returned
                                                                                            // non-null. view goes in twice, once as rootView and
                                                                                            // once as container.
                                                                                            return new NotesScreenBinding((ConstraintLayout) view, adBannerContainer, btnMore, cardView, emptyNotes, errorBtnRepeat, errorContainer, errorDesc, errorImage, errorTitle, container, leftGuideline, loader, nestedScrollView, rightGuideline, rvNotes, swipeLayout, titleLayout, tvEmptyNotes, tvNotesCount, tvNotesTitle, tvSearchFound, tvSearchResult);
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
        // Reached only after a null lookup, with id still set to that lookup. getResourceName
        // gives the package:type/entry form, for example "...:id/btnMore", so the message names
        // the layout id rather than a bare integer.
        String missingId = view.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a binding with a
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
