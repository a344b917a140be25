/*
 * Wraps the dialer screen's layout in an object holding typed references to its views. inflate
 * builds the activity_dialer layout resource into a view tree, optionally adds it to a parent, and
 * then passes the root to bind. bind finds each required view under the root by id and either
 * builds the binding or throws an exception naming the id it could not find. An instance holds
 * nothing but final view fields, set once in the private constructor, so every instance is fully
 * populated. The mass-selection bar is held as a nested MassActionBarBinding rather than as a bare
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.views.RateThanksView;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

public final class DialerActivityBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, and it is the same object as rootLayout, because bind casts
     * the one root view for both.
     */
    @NonNull
    private final MyRelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBarCombo;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final FloatingActionButton fabAddToContact;

    @NonNull
    public final LinearLayout fabButtonsContainer;

    @NonNull
    public final FloatingActionButton fabDial;

    @NonNull
    public final FloatingActionButton fabMainApp;

    @NonNull
    public final RelativeLayout mainLayout;

    /**
     * Holds a binding object, not a View: bind finds the massSelectView view and hands it to
     * MassActionBarBinding.bind, and the result of that call is stored here.
     */
    @NonNull
    public final MassActionBarBinding massSelectView;

    @NonNull
    public final RateThanksView rateThx;

    /**
     * Never found by an id lookup; bind assigns the root view itself, so rootLayout and getRoot()
     * are the same object for every instance.
     */
    @NonNull
    public final MyRelativeLayout rootLayout;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final MySearchView searchView;

    @NonNull
    public final RelativeLayout switchCalls;

    @NonNull
    public final RelativeLayout switchContacts;

    @NonNull
    public final LinearLayout switchLayout;

    @NonNull
    public final RelativeLayout switchMakeCall;

    @NonNull
    public final TextView textCalls;

    @NonNull
    public final TextView textContacts;

    @NonNull
    public final TextView textMakeCall;

    @NonNull
    public final Toolbar toolBarCombo;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final HackyViewPager viewPager;

    private DialerActivityBinding(@NonNull MyRelativeLayout rootView, @NonNull AppBarLayout appBarCombo,
            @NonNull Button clearButton, @NonNull FloatingActionButton fabAddToContact,
            @NonNull LinearLayout fabButtonsContainer, @NonNull FloatingActionButton fabDial,
            @NonNull FloatingActionButton fabMainApp, @NonNull RelativeLayout mainLayout,
            @NonNull MassActionBarBinding massSelectView, @NonNull RateThanksView rateThx,
            @NonNull MyRelativeLayout rootLayout, @NonNull LinearLayout searchLayout,
            @NonNull MySearchView searchView, @NonNull RelativeLayout switchCalls,
            @NonNull RelativeLayout switchContacts, @NonNull LinearLayout switchLayout,
            @NonNull RelativeLayout switchMakeCall, @NonNull TextView textCalls,
            @NonNull TextView textContacts, @NonNull TextView textMakeCall,
            @NonNull Toolbar toolBarCombo, @NonNull RelativeLayout topLayout,
            @NonNull 
 HackyViewPager viewPager) {
        this.rootView = rootView;
        this.appBarCombo = appBarCombo;
        this.clearButton = clearButton;
        this.fabAddToContact = fabAddToContact;
        this.fabButtonsContainer = fabButtonsContainer;
        this.fabDial = fabDial;
        this.fabMainApp = fabMainApp;
        this.mainLayout = mainLayout;
        this.massSelectView = massSelectView;
        this.rateThx = rateThx;
        this.rootLayout = rootLayout;
        this.searchLayout = searchLayout;
        this.searchView = searchView;
        this.switchCalls = switchCalls;
        this.switchContacts = switchContacts;
        this.switchLayout = switchLayout;
        this.switchMakeCall = switchMakeCall;
        this.textCalls = textCalls;
        this.textContacts = textContacts;
        this.textMakeCall = textMakeCall;
        this.toolBarCombo = toolBarCombo;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so
        // this form suits callers that place the view themselves, such as setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the new root rather than the parent.
        // Passing parent anyway lets the root's layout_ attributes become LayoutParams for that
        // parent. Attaching is then done with addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dialer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialerActivityBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // A failed lookup breaks out to the throw below, with id still holding the id that was
        // just tried. A full pass ends at the return inside the block, so the code after the block
        // runs only on failure.
        missingId: {
            id = R.id.appBarCombo;
            // findChildViewById searches the descendants of rootView, not rootView itself. Its
            // generic result is cast to the local's type on assignment, so a view with this id but
            // a different class throws ClassCastException here instead of taking the missing-id
            // path.
            AppBarLayout appBarCombo = ViewBindings.findChildViewById(rootView, id);
            if (appBarCombo == null) {
                break missingId;
            }

            id = R.id.clearButton;
            Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.fabAddToContact;
            FloatingActionButton fabAddToContact = ViewBindings.findChildViewById(rootView, id);
            if (fabAddToContact == null) {
                break missingId;
            }

            id = R.id.fabButtonsContainer;
            LinearLayout fabButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (fabButtonsContainer == null) {
                break missingId;
            }

            id = R.id.fabDial;
            FloatingActionButton fabDial = ViewBindings.findChildViewById(rootView, id);
            if (fabDial == null) {
                break missingId;
            }

            id = R.id.fabMainApp;
            FloatingActionButton fabMainApp = ViewBindings.findChildViewById(rootView, id);
            if (fabMainApp == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.massSelectView;
            // Looked up as a plain View, because typed access to this section goes through the
            // MassActionBarBinding.bind call on the next step.
            View massSelectView = ViewBindings.findChildViewById(rootView, id);
            if (massSelectView == null) {
                break missingId;
            }
            MassActionBarBinding binding_massSelectView = MassActionBarBinding.bind(massSelectView);

            id = R.id.rateThx;
            RateThanksView rateThx = ViewBindings.findChildViewById(rootView, id);
            if (rateThx == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because findChildViewById never matches
            // rootView itself. A root of any other class fails here with ClassCastException.
            MyRelativeLayout rootLayout = (MyRelativeLayout) rootView;

            id = R.id.searchLayout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.searchView;
            MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.switchCalls;
            RelativeLayout switchCalls = ViewBindings.findChildViewById(rootView, id);
            if (switchCalls == null) {
                break missingId;
            }

            id = R.id.switchContacts;
            RelativeLayout switchContacts = ViewBindings.findChildViewById(rootView, id);
            if (switchContacts == null) {
                break missingId;
            }

            id = R.id.switchLayout;
            LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchLayout == null) {
                break missingId;
            }

            id = R.id.switchMakeCall;
            RelativeLayout switchMakeCall = ViewBindings.findChildViewById(rootView, id);
            if (switchMakeCall == null) {
                break missingId;
            }

            id = R.id.textCalls;
            TextView textCalls = ViewBindings.findChildViewById(rootView, id);
            if (textCalls == null) {
                break missingId;
            }

            id = R.id.textContacts;
            TextView textContacts = ViewBindings.findChildViewById(rootView, id);
            if (textContacts == null) {
                break missingId;
            }

            id = R.id.textMakeCall;
            TextView textMakeCall = ViewBindings.findChildViewById(rootView, id);
            if (textMakeCall == null) {
                break missingId;
            }

            id = R.id.toolBarCombo;
            Toolbar toolBarCombo = ViewBindings.findChildViewById(rootView, id);
            if (toolBarCombo == null) {
                break missingId;
            }

            id = R.id.topLayout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block, so each argument is known to be
            // non-null. The root is cast a second time for the private field.
            return new DialerActivityBinding((MyRelativeLayout) rootView, appBarCombo, clearButton,
                    fabAddToContact, fabButtonsContainer, fabDial, fabMainApp, mainLayout,
                    binding_massSelectView, rateThx, rootLayout, searchLayout, searchView,
                    switchCalls, switchContacts, switchLayout, switchMakeCall, textCalls,
                    textContacts, textMakeCall, toolBarCombo, topLayout, viewPager);
        }
        // getResourceName turns the int id into its full name for the message; for example, an
        // absent searchView yields text ending in ":id/searchView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
