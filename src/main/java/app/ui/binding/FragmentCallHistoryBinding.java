/*
 * Binds a call-history screen layout, rooted at a CoordinatorLayout, to typed fields. These cover
 * an app bar, four filter chips in a scrollable chip group, the call list, an empty-state block
 * with text and image, a shimmer placeholder and a swipe-refresh container. inflate creates the
 * layout and delegates to bind. bind resolves thirteen child IDs in order and either returns a
 * fully populated binding or throws naming the first ID it could not find. Callers then read the
 * public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.R;

public final class FragmentCallHistoryBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which narrows the return type from View to CoordinatorLayout.
     */
    private final CoordinatorLayout root;
    /**
     * Public fields point into the same view tree as root. They are final and non-null after bind
     * returns, so callers need no null checks before using them.
     */
    public final AppBarLayout appBarLayout;
    public final Chip callsAllChip;
    public final Chip callsInChip;
    public final Chip callsMissedChip;
    public final Chip callsOutChip;
    public final ChipGroup chipGroup;
    public final HorizontalScrollView chipScroll;
    public final TextView emptyText;
    public final ImageView imageView;
    public final RecyclerView callList;
    public final RelativeLayout emptyListLayout;
    public final ShimmerFrameLayout shimmerContainer;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Private, so every instance is built by bind after all thirteen lookups have passed.
     */
    private FragmentCallHistoryBinding(
            CoordinatorLayout root,
            AppBarLayout appBarLayout,
            Chip callsAllChip,
            Chip callsInChip,
            Chip callsMissedChip,
            Chip callsOutChip,
            ChipGroup chipGroup,
            HorizontalScrollView chipScroll,
            TextView emptyText,
            ImageView imageView,
            RecyclerView callList,
            RelativeLayout emptyListLayout,
            ShimmerFrameLayout shimmerContainer,
            SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.callsAllChip = callsAllChip;
        this.callsInChip = callsInChip;
        this.callsMissedChip = callsMissedChip;
        this.callsOutChip = callsOutChip;
        this.chipGroup = chipGroup;
        this.chipScroll = chipScroll;
        this.emptyText = emptyText;
        this.imageView = imageView;
        this.callList = callList;
        this.emptyListLayout = emptyListLayout;
        this.shimmerContainer = shimmerContainer;
        this.swipeRefresh = swipeRefresh;
    }

    public static FragmentCallHistoryBinding bind(View view) {
        // Each step assigns id before its lookup. If any lookup yields null, control leaves the
        // nesting with id set to that view's ID, which the code after the nesting reports.
        int id;
        id = R.id.app_bar_layout;
        // findChildViewById looks only below view and returns null on a missing ID instead of
        // throwing, so each result is checked before moving on.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.callsAll;
            Chip callsAllChip = ViewBindings.findChildViewById(view, id);
            if (callsAllChip != null) {
                id = R.id.callsIn;
                Chip callsInChip = ViewBindings.findChildViewById(view, id);
                if (callsInChip != null) {
                    id = R.id.callsMissed;
                    Chip callsMissedChip = ViewBindings.findChildViewById(view, id);
                    if (callsMissedChip != null) {
                        id = R.id.callsOut;
                        Chip callsOutChip = ViewBindings.findChildViewById(view, id);
                        if (callsOutChip != null) {
                            id = R.id.chipGroup;
                            ChipGroup chipGroup = ViewBindings.findChildViewById(view, id);
                            if (chipGroup != null) {
                                // The scroll container is bound under the field name chipScroll
                                // although its layout ID is chipLayout. Renaming the field does
                                // not change the ID that is looked up.
                                id = R.id.chipLayout;
                                HorizontalScrollView chipScroll = ViewBindings.findChildViewById(view, id);
                                if (chipScroll != null) {
                                    id = R.id.emptyText;
                                    TextView emptyText = ViewBindings.findChildViewById(view, id);
                                    if (emptyText != null) {
                                        id = R.id.image;
                                        ImageView imageView = ViewBindings.findChildViewById(view, id);
                                        if (imageView != null) {
                                            // The list's layout ID is list and its field is
                                            // callList. A layout that renames this ID makes bind
                                            // throw here.
                                            id = R.id.list;
                                            RecyclerView callList = ViewBindings.findChildViewById(view, id);
                                            if (callList != null) {
                                                id = R.id.listEmpty;
                                                RelativeLayout emptyListLayout = ViewBindings.findChildViewById(view, id);
                                                if (emptyListLayout != null) {
                                                    id = R.id.shimmerViewContainer;
                                                    ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(view, id);
                                                    if (shimmerContainer != null) {
                                                        id = R.id.swipeRefreshLayout;
                                                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                                                        if (swipeRefresh != null) {
                                                            // Reached only when every lookup succeeded. The root
                                                            // cast throws ClassCastException if the layout root
                                                            // is not a CoordinatorLayout.
                                                            return new FragmentCallHistoryBinding(
                                                                    (CoordinatorLayout) view,
                                                                    appBarLayout,
                                                                    callsAllChip,
                                                                    callsInChip,
                                                                    callsMissedChip,
                                                                    callsOutChip,
                                                                    chipGroup,
                                                                    chipScroll,
                                                                    emptyText,
                                                                    imageView,
                                                                    callList,
                                                                    emptyListLayout,
                                                                    shimmerContainer,
                                                                    swipeRefresh);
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
        // Example: if the first twelve lookups succeed and swipeRefreshLayout is absent, id equals
        // R.id.swipeRefreshLayout here and the message ends with its package:type/entry resource
        // name.
        String missingId = view.getResources().getResourceName(id);
        // Thrown instead of returning null, so bind's result never needs a null check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is false, parent can be null and only affects layout parameters. When it
     * is true, parent must be non-null.
     */
    public static FragmentCallHistoryBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root rather than parent,
        // and bind is given the correct view.
        View view = inflater.inflate(R.layout.fragment_call_history, parent, false);
        if (attachToParent) {
            // Manual attachment reproduces attachToRoot true while keeping the inflated root as
            // the value passed to bind.
            parent.addView(view);
        }
        // Any missing child surfaces here as the NullPointerException from bind, even when the
        // view was already added to parent.
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
