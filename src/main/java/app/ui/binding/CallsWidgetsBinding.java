/*
 * Wraps the view tree inflated from layout_calls_and_widgets in one object that exposes each
 * required descendant as a typed public field. inflate builds the tree and hands its root to bind.
 * bind looks up every id under that root in a fixed order and passes the views to the private
 * constructor only when all of them are found, so every field of a returned binding is non-null.
 * If a lookup fails, bind stops at the first missing id and throws with that id's resource name
 * instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.view.DialerSmsOptionsView;
import com.rey.material.widget.Switch;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Apart from the root,
 * its only state is the view references, and they never change after construction.
 */
public final class CallsWidgetsBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, typed as LinearLayoutCompat because bind casts it to that
     * type. It is not one of the looked-up children.
     */
    private final LinearLayoutCompat rootView;

    /**
     * The three Switch fields (afterCallSwitch, contactsSortSwitch, textToSpeechSwitch) use the
     * com.rey.material Switch imported above, not the platform widget, so their listeners and
     * state calls follow that library.
     */
    public final Switch afterCallSwitch;
    public final AppCompatTextView afterCallText;
    public final LinearLayoutCompat answerButtonsOptions;
    public final AppCompatTextView answerButtonsText;
    public final View buttonsOptionsSeparator;
    public final LinearLayoutCompat callWidgetColorThemeLabel;
    public final LinearLayoutCompat callsWidgetsAftercall;
    public final LinearLayoutCompat callsWidgetsDefaultSim;
    public final LinearLayoutCompat callsWidgetsPermCallScreening;
    public final AppCompatImageView callsWidgetsPermCallScreeningIcon;
    public final AppCompatTextView callsWidgetsPermCallScreeningText;
    public final LinearLayoutCompat callsWidgetsPermPopUpWindow;
    public final AppCompatImageView callsWidgetsPermPopUpWindowIcon;
    public final AppCompatTextView callsWidgetsPermPopUpWindowText;
    public final LinearLayoutCompat callsWidgetsPrefs;
    public final Switch contactsSortSwitch;
    public final LinearLayoutCompat contactsSort;
    public final AppCompatTextView contactsSortText;
    public final LinearLayout fullscreenDialerPrefsLayout;
    /**
     * list and main are found below the root like every other field, because findChildViewById
     * searches the root's children and never matches the root itself.
     */
    public final RecyclerView list;
    public final ScrollView main;
    public final LinearLayoutCompat messagesQuickResponse;
    public final LinearLayout otherPrefsLayout;
    /**
     * bind only checks that a view with this id exists and casts it to DialerSmsOptionsView. Any
     * setup beyond its inflation must be done by the code that uses the binding.
     */
    public final DialerSmsOptionsView smsResponsesView;
    public final LinearLayoutCompat textToSpeechNumber;
    public final Switch textToSpeechSwitch;
    public final AppCompatTextView textToSpeechText;
    /**
     * The nine theme image views are separate fields with no grouping or selection state between
     * them. Any logic that picks one of them lives in the code that uses this binding.
     */
    public final AppCompatImageView themeBlack;
    public final AppCompatImageView themeForest;
    public final AppCompatImageView themeMarshmallow;
    public final AppCompatImageView themeMustard;
    public final AppCompatImageView themeNight;
    public final AppCompatImageView themeSpace;
    public final AppCompatImageView themeSteel;
    public final AppCompatImageView themeTropical;
    public final AppCompatImageView themeWhite;
    public final ConstraintLayout themesPickerLayout;
    public final View themesSeparator;
    public final LinearLayout widgetImportantPermsPrefsLayout;
    public final AppCompatTextView widgetImportantPermsPrefsLayoutText;
    public final LinearLayout widgetPermsPrefsLayout;
    public final LinearLayout widgetPrefsLayout;

    /**
     * Private, so instances come only from bind, directly or through inflate. The parameter order
     * must match the argument order in bind's return statement: many parameters share a type, so a
     * swapped pair would still compile but leave two fields pointing at the wrong views.
     */
    private CallsWidgetsBinding(LinearLayoutCompat rootView, Switch afterCallSwitch, 
            AppCompatTextView afterCallText, LinearLayoutCompat answerButtonsOptions, 
            AppCompatTextView answerButtonsText, View buttonsOptionsSeparator, 
            LinearLayoutCompat callWidgetColorThemeLabel, LinearLayoutCompat callsWidgetsAftercall, 
            LinearLayoutCompat callsWidgetsDefaultSim, LinearLayoutCompat callsWidgetsPermCallScreening, 
            AppCompatImageView callsWidgetsPermCallScreeningIcon, AppCompatTextView callsWidgetsPermCallScreeningText, 
            LinearLayoutCompat callsWidgetsPermPopUpWindow, AppCompatImageView callsWidgetsPermPopUpWindowIcon, 
            AppCompatTextView callsWidgetsPermPopUpWindowText, LinearLayoutCompat callsWidgetsPrefs, 
            Switch contactsSortSwitch, LinearLayoutCompat contactsSort, AppCompatTextView contactsSortText, 
            LinearLayout fullscreenDialerPrefsLayout, RecyclerView list, ScrollView main, 
            LinearLayoutCompat messagesQuickResponse, LinearLayout otherPrefsLayout, 
            DialerSmsOptionsView smsResponsesView, LinearLayoutCompat textToSpeechNumber, 
            Switch textToSpeechSwitch, AppCompatTextView textToSpeechText, AppCompatImageView themeBlack, 
            AppCompatImageView themeForest, AppCompatImageView themeMarshmallow, AppCompatImageView themeMustard, 
            AppCompatImageView themeNight, AppCompatImageView themeSpace, AppCompatImageView themeSteel, 
            AppCompatImageView themeTropical, AppCompatImageView themeWhite, ConstraintLayout themesPickerLayout, 
            View themesSeparator, LinearLayout widgetImportantPermsPrefsLayout, 
            AppCompatTextView widgetImportantPermsPrefsLayoutText, LinearLayout widgetPermsPrefsLayout, 
            LinearLayout widgetPrefsLayout) {
        this.rootView = rootView;

        this.afterCallSwitch = afterCallSwitch;
        this.afterCallText = afterCallText;
        this.answerButtonsOptions = answerButtonsOptions;
        this.answerButtonsText = answerButtonsText;
        this.buttonsOptionsSeparator = buttonsOptionsSeparator;
        this.callWidgetColorThemeLabel = callWidgetColorThemeLabel;
        this.callsWidgetsAftercall = callsWidgetsAftercall;
        this.callsWidgetsDefaultSim = callsWidgetsDefaultSim;
        this.callsWidgetsPermCallScreening = callsWidgetsPermCallScreening;
        this.callsWidgetsPermCallScreeningIcon = callsWidgetsPermCallScreeningIcon;
        this.callsWidgetsPermCallScreeningText = callsWidgetsPermCallScreeningText;
        this.callsWidgetsPermPopUpWindow = callsWidgetsPermPopUpWindow;
        this.callsWidgetsPermPopUpWindowIcon = callsWidgetsPermPopUpWindowIcon;
        this.callsWidgetsPermPopUpWindowText = callsWidgetsPermPopUpWindowText;
        this.callsWidgetsPrefs = callsWidgetsPrefs;
        this.contactsSortSwitch = contactsSortSwitch;
        this.contactsSort = contactsSort;
        this.contactsSortText = contactsSortText;
        this.fullscreenDialerPrefsLayout = fullscreenDialerPrefsLayout;
        this.list = list;
        this.main = main;
        this.messagesQuickResponse = messagesQuickResponse;
        this.otherPrefsLayout = otherPrefsLayout;
        this.smsResponsesView = smsResponsesView;
        this.textToSpeechNumber = textToSpeechNumber;
        this.textToSpeechSwitch = textToSpeechSwitch;
        this.textToSpeechText = textToSpeechText;
        this.themeBlack = themeBlack;
        this.themeForest = themeForest;
        this.themeMarshmallow = themeMarshmallow;
        this.themeMustard = themeMustard;
        this.themeNight = themeNight;
        this.themeSpace = themeSpace;
        this.themeSteel = themeSteel;
        this.themeTropical = themeTropical;
        this.themeWhite = themeWhite;
        this.themesPickerLayout = themesPickerLayout;
        this.themesSeparator = themesSeparator;
        this.widgetImportantPermsPrefsLayout = widgetImportantPermsPrefsLayout;
        this.widgetImportantPermsPrefsLayoutText = widgetImportantPermsPrefsLayoutText;
        this.widgetPermsPrefsLayout = widgetPermsPrefsLayout;
        this.widgetPrefsLayout = widgetPrefsLayout;
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand. With false, the inflater
     * returns the layout's own root, which bind needs. Passing true would return parent, which is
     * not the layout root. When attachToParent is false, the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static CallsWidgetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here, even without attaching, lets the inflater build the root's layout
        // params from the parent's type.
        View root = inflater.inflate(R.layout.layout_calls_and_widgets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when a required view is missing, the exception is thrown
        // while the root is already inside parent.
        return bind(root);
    }

    /**
     * Returns a binding only when every required id is found below rootView. Each step writes id
     * before its lookup, so after a break id still holds the id that failed. For example, if
     * answerButtonsText is absent, the three lookups before it succeed and the error names
     * answerButtonsText's resource. Lookups run in the listed order, so only the first missing
     * view is reported even when several are absent.
     */
    @NonNull
    public static CallsWidgetsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and can be named
        // in the error message.
        int id;
        // Labeled block used as a single failure exit. Each null check breaks here, which skips
        // the return and falls through to the throw.
        missingId: {
            id = R.id.afterCallSwitch;
            // findChildViewById is generic, so its result is cast to the local's type. A view that
            // has this id but a different class throws ClassCastException at this assignment, not
            // the missing-view exception.
            Switch afterCallSwitch = ViewBindings.findChildViewById(rootView, id);
            if (afterCallSwitch == null) break missingId;

            id = R.id.afterCallText;
            AppCompatTextView afterCallText = ViewBindings.findChildViewById(rootView, id);
            if (afterCallText == null) break missingId;

            id = R.id.answerButtonsOptions;
            LinearLayoutCompat answerButtonsOptions = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonsOptions == null) break missingId;

            id = R.id.answerButtonsText;
            AppCompatTextView answerButtonsText = ViewBindings.findChildViewById(rootView, id);
            if (answerButtonsText == null) break missingId;

            id = R.id.buttonsOptionsSeparator;
            View buttonsOptionsSeparator = ViewBindings.findChildViewById(rootView, id);
            if (buttonsOptionsSeparator == null) break missingId;

            id = R.id.callWidgetColorThemeLabel;
            LinearLayoutCompat callWidgetColorThemeLabel = ViewBindings.findChildViewById(rootView, id);
            if (callWidgetColorThemeLabel == null) break missingId;

            id = R.id.callsWidgetsAftercall;
            LinearLayoutCompat callsWidgetsAftercall = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsAftercall == null) break missingId;

            id = R.id.callsWidgetsDefaultSim;
            LinearLayoutCompat callsWidgetsDefaultSim = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsDefaultSim == null) break missingId;

            id = R.id.callsWidgetsPermCallScreening;
            LinearLayoutCompat callsWidgetsPermCallScreening = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPermCallScreening == null) break missingId;

            id = R.id.callsWidgetsPermCallScreeningIcon;
            AppCompatImageView callsWidgetsPermCallScreeningIcon = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPermCallScreeningIcon == null) break missingId;

            // The resource id looked up here is calls_widgets_perm_call_screening_text, whose
            // spelling differs from the field name. The layout must declare exactly this id.
            id = R.id.calls_widgets_perm_call_screening_text;
            AppCompatTextView callsWidgetsPermCallScreeningText = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPermCallScreeningText == null) break missingId;

            id = R.id.callsWidgetsPermPopUpWindow;
            LinearLayoutCompat callsWidgetsPermPopUpWindow = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPermPopUpWindow == null) break missingId;

            id = R.id.callsWidgetsPermPopUpWindowIcon;
            AppCompatImageView callsWidgetsPermPopUpWindowIcon = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPermPopUpWindowIcon == null) break missingId;

            id = R.id.callsWidgetsPermPopUpWindowText;
            AppCompatTextView callsWidgetsPermPopUpWindowText = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPermPopUpWindowText == null) break missingId;

            id = R.id.callsWidgetsPrefs;
            LinearLayoutCompat callsWidgetsPrefs = ViewBindings.findChildViewById(rootView, id);
            if (callsWidgetsPrefs == null) break missingId;

            // The field contactsSortSwitch is filled from the id contactsSoerSwitch. The id name,
            // not the field name, is what must exist in the layout.
            id = R.id.contactsSoerSwitch;
            Switch contactsSortSwitch = ViewBindings.findChildViewById(rootView, id);
            if (contactsSortSwitch == null) break missingId;

            id = R.id.contactsSort;
            LinearLayoutCompat contactsSort = ViewBindings.findChildViewById(rootView, id);
            if (contactsSort == null) break missingId;

            id = R.id.contactsSortText;
            AppCompatTextView contactsSortText = ViewBindings.findChildViewById(rootView, id);
            if (contactsSortText == null) break missingId;

            // Like other_prefs_layout and the widget_* ids below, this id is written with
            // underscores while its field is camel case. A layout rename must match the id, not
            // the field.
            id = R.id.fullscreen_dialer_prefs_layout;
            LinearLayout fullscreenDialerPrefsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenDialerPrefsLayout == null) break missingId;

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;

            id = R.id.main;
            ScrollView main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) break missingId;

            id = R.id.messagesQuickResponse;
            LinearLayoutCompat messagesQuickResponse = ViewBindings.findChildViewById(rootView, id);
            if (messagesQuickResponse == null) break missingId;

            id = R.id.other_prefs_layout;
            LinearLayout otherPrefsLayout = ViewBindings.findChildViewById(rootView, id);
            if (otherPrefsLayout == null) break missingId;

            id = R.id.smsResponsesView;
            DialerSmsOptionsView smsResponsesView = ViewBindings.findChildViewById(rootView, id);
            if (smsResponsesView == null) break missingId;

            id = R.id.textToSpeechNumber;
            LinearLayoutCompat textToSpeechNumber = ViewBindings.findChildViewById(rootView, id);
            if (textToSpeechNumber == null) break missingId;

            id = R.id.textToSpeechSwitch;
            Switch textToSpeechSwitch = ViewBindings.findChildViewById(rootView, id);
            if (textToSpeechSwitch == null) break missingId;

            id = R.id.textToSpeechText;
            AppCompatTextView textToSpeechText = ViewBindings.findChildViewById(rootView, id);
            if (textToSpeechText == null) break missingId;

            id = R.id.themeBlack;
            AppCompatImageView themeBlack = ViewBindings.findChildViewById(rootView, id);
            if (themeBlack == null) break missingId;

            id = R.id.themeForest;
            AppCompatImageView themeForest = ViewBindings.findChildViewById(rootView, id);
            if (themeForest == null) break missingId;

            id = R.id.themeMarshmallow;
            AppCompatImageView themeMarshmallow = ViewBindings.findChildViewById(rootView, id);
            if (themeMarshmallow == null) break missingId;

            id = R.id.themeMustard;
            AppCompatImageView themeMustard = ViewBindings.findChildViewById(rootView, id);
            if (themeMustard == null) break missingId;

            id = R.id.themeNight;
            AppCompatImageView themeNight = ViewBindings.findChildViewById(rootView, id);
            if (themeNight == null) break missingId;

            id = R.id.themeSpace;
            AppCompatImageView themeSpace = ViewBindings.findChildViewById(rootView, id);
            if (themeSpace == null) break missingId;

            id = R.id.themeSteel;
            AppCompatImageView themeSteel = ViewBindings.findChildViewById(rootView, id);
            if (themeSteel == null) break missingId;

            id = R.id.themeTropical;
            AppCompatImageView themeTropical = ViewBindings.findChildViewById(rootView, id);
            if (themeTropical == null) break missingId;

            id = R.id.themeWhite;
            AppCompatImageView themeWhite = ViewBindings.findChildViewById(rootView, id);
            if (themeWhite == null) break missingId;

            id = R.id.themesPickerLayout;
            ConstraintLayout themesPickerLayout = ViewBindings.findChildViewById(rootView, id);
            if (themesPickerLayout == null) break missingId;

            id = R.id.themesSeparator;
            View themesSeparator = ViewBindings.findChildViewById(rootView, id);
            if (themesSeparator == null) break missingId;

            id = R.id.widget_important_perms_prefs_layout;
            LinearLayout widgetImportantPermsPrefsLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetImportantPermsPrefsLayout == null) break missingId;

            id = R.id.widget_important_perms_prefs_layout_text;
            AppCompatTextView widgetImportantPermsPrefsLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (widgetImportantPermsPrefsLayoutText == null) break missingId;

            id = R.id.widget_perms_prefs_layout;
            LinearLayout widgetPermsPrefsLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetPermsPrefsLayout == null) break missingId;

            id = R.id.widget_prefs_layout;
            LinearLayout widgetPrefsLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetPrefsLayout == null) break missingId;

            // The root is cast only after every lookup succeeds. A root of the wrong type
            // therefore raises ClassCastException only when all children are present, and a
            // missing child is reported first.
            return new CallsWidgetsBinding((LinearLayoutCompat) rootView, afterCallSwitch, 
                    afterCallText, answerButtonsOptions, answerButtonsText, buttonsOptionsSeparator, 
                    callWidgetColorThemeLabel, callsWidgetsAftercall, callsWidgetsDefaultSim, 
                    callsWidgetsPermCallScreening, callsWidgetsPermCallScreeningIcon, 
                    callsWidgetsPermCallScreeningText, callsWidgetsPermPopUpWindow, 
                    callsWidgetsPermPopUpWindowIcon, callsWidgetsPermPopUpWindowText, callsWidgetsPrefs, 
                    contactsSortSwitch, contactsSort, contactsSortText, fullscreenDialerPrefsLayout, 
                    list, main, messagesQuickResponse, otherPrefsLayout, smsResponsesView, 
                    textToSpeechNumber, textToSpeechSwitch, textToSpeechText, themeBlack, themeForest, 
                    themeMarshmallow, themeMustard, themeNight, themeSpace, themeSteel, themeTropical, 
                    themeWhite, themesPickerLayout, themesSeparator, widgetImportantPermsPrefsLayout, 
                    widgetImportantPermsPrefsLayoutText, widgetPermsPrefsLayout, widgetPrefsLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id left in id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps the @NonNull promise on bind. Callers
        // get either a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayoutCompat so callers need no cast. It
     * returns the very object given to bind.
     */
    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

}
