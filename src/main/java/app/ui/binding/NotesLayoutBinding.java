/*
 * Binds an already inflated notes screen whose root is a CoordinatorLayout, exposing its bar,
 * button, progress, toolbar and content-stub views as typed fields. bind is the only way to build
 * an instance: it looks up each id under the root in a fixed order and throws with the first
 * missing id's name. A returned binding therefore has every field set.
 */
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

    public final AppBarLayout appBar;
    public final ExtendedFloatingActionButton btnCreateNote;
    public final CoordinatorLayout coordinator;
    public final ShimmerFrameLayout progressView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    /**
     * A ViewStub is replaced in its parent when it is inflated, so this field keeps pointing at
     * the stub, not at the view it produces. Reach the inflated content through the value
     * ViewStub.inflate returns.
     */
    public final ViewStub contentStub;

    /**
     * Private and called only from bind. Arguments must stay in the same order as bind's return
     * statement, since rootView and coordinator share a type.
     */
    private NotesLayoutBinding(CoordinatorLayout rootView, AppBarLayout appBar, 
            ExtendedFloatingActionButton btnCreateNote, CoordinatorLayout coordinator, 
            ShimmerFrameLayout progressView, Toolbar toolbar, TextView toolbarTitle, 
            ViewStub contentStub) {
        this.rootView = rootView;

        this.appBar = appBar;
        this.btnCreateNote = btnCreateNote;
        this.coordinator = coordinator;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.contentStub = contentStub;
    }

    /**
     * Uses the same single-exit pattern as CallsWidgetsBinding.bind: id is set before each lookup,
     * and a null result breaks out to the throw below.
     */
    @NonNull
    public static NotesLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;

            id = R.id.btnCreateNote;
            ExtendedFloatingActionButton btnCreateNote = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateNote == null) break missingId;

            // The root doubles as the coordinator field, so both refer to one object. This
            // cast runs after two lookups, so a missing app bar or button is reported before a
            // root of another type fails with ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // The field names here differ from the ids: progressView comes from
            // shimmerViewContainer, toolbar from toolbarNotes and toolbarTitle from
            // toolbarNotesTitle. Layout edits must keep the id names.
            id = R.id.shimmerViewContainer;
            ShimmerFrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) break missingId;

            id = R.id.toolbarNotes;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;

            id = R.id.toolbarNotesTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) break missingId;

            id = R.id.viewStubNotes;
            ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
            if (contentStub == null) break missingId;

            // This second cast cannot fail, since the same cast already succeeded for coordinator.
            return new NotesLayoutBinding((CoordinatorLayout) rootView, appBar, btnCreateNote,
                    coordinator, progressView, toolbar, toolbarTitle, 
                    contentStub);
        }
        // This is reached only through a break. It turns the stored id into a readable name of the
        // form "package:id/toolbar".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    /**
     * Narrows the return type to CoordinatorLayout. It returns the same object as the coordinator
     * field.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
