package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torvevex.android.R;

public final class NotesLayoutBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;
    public final ExtendedFloatingActionButton btnCreateNote;
    public final CoordinatorLayout coordinatorLayout;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final Toolbar toolbarNotes;
    public final TextView toolbarNotesTitle;
    /**
     * Once the stub is inflated it leaves the hierarchy, and this field keeps referring to the
     * stub rather than the inflated content.
     */
    public final ViewStub viewStubNotes;

    private NotesLayoutBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, 
            ExtendedFloatingActionButton btnCreateNote, CoordinatorLayout coordinatorLayout, 
            ShimmerFrameLayout shimmerViewContainer, Toolbar toolbarNotes, TextView toolbarNotesTitle, 
            ViewStub viewStubNotes) {
        this.rootView = rootView;

        this.appBarLayout = appBarLayout;
        this.btnCreateNote = btnCreateNote;
        this.coordinatorLayout = coordinatorLayout;
        this.shimmerViewContainer = shimmerViewContainer;
        this.toolbarNotes = toolbarNotes;
        this.toolbarNotesTitle = toolbarNotesTitle;
        this.viewStubNotes = viewStubNotes;
    }

    @NonNull
    public static NotesLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before running, so a null result breaks out with id naming the
        // missing view. Later lookups never run, so only the first missing view is reported.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) break missingId;

            id = R.id.btnCreateNote;
            ExtendedFloatingActionButton btnCreateNote = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateNote == null) break missingId;

            // The root doubles as the coordinatorLayout field, so both refer to one object. This
            // cast runs after two lookups, so a missing app bar or button is reported before a
            // root of another type fails with ClassCastException.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.shimmerViewContainer;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) break missingId;

            id = R.id.toolbarNotes;
            Toolbar toolbarNotes = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNotes == null) break missingId;

            id = R.id.toolbarNotesTitle;
            TextView toolbarNotesTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNotesTitle == null) break missingId;

            id = R.id.viewStubNotes;
            ViewStub viewStubNotes = ViewBindings.findChildViewById(rootView, id);
            if (viewStubNotes == null) break missingId;

            return new NotesLayoutBinding((CoordinatorLayout) rootView, appBarLayout, btnCreateNote,
                    coordinatorLayout, shimmerViewContainer, toolbarNotes, toolbarNotesTitle, 
                    viewStubNotes);
        }
        // This is reached only through a break. It turns the stored id into a readable name of the
        // form "package:id/toolbarNotes".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
