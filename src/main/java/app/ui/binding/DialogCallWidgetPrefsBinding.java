/*
 * Gives typed access to nine required child views of the dialog_call_widget_prefs layout, whose
 * root is a LinearLayout. The children are three LinearLayoutCompat sections, three
 * MaterialButtons, two text views and a Switch from the com.rey.material widget package. inflate
 * builds the tree and may add it to a parent, then calls bind. bind resolves each child by ID in a
 * fixed order and passes them all to the private constructor. If any lookup returns null, binding
 * stops at once with a NullPointerException naming that ID, so a returned instance has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public final class DialogCallWidgetPrefsBinding implements ViewBinding {
    /**
     * The root returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.callsWidgetsNotShowForContacts; field names here do not match their IDs, so
     * the ID in each lookup below is the one to search layouts for.
     */
    @NonNull
    public final LinearLayoutCompat notShowForContactsLayout;

    @NonNull
    public final LinearLayoutCompat repairWidgetLayout;

    @NonNull
    public final LinearLayoutCompat themeLayout;

    @NonNull
    public final MaterialButton themeAutoButton;

    @NonNull
    public final MaterialButton themeDarkButton;

    @NonNull
    public final MaterialButton themeLightButton;

    @NonNull
    public final AppCompatTextView themeVariantText;

    /**
     * This Switch is the com.rey.material type named in the imports, not android.widget.Switch, so
     * the layout must declare that same class for the lookup's result to fit this field.
     */
    @NonNull
    public final Switch notShowForContactsSwitch;

    @NonNull
    public final AppCompatTextView notShowForContactsText;

    private DialogCallWidgetPrefsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat notShowForContactsLayout,
            @NonNull LinearLayoutCompat repairWidgetLayout,
            @NonNull LinearLayoutCompat themeLayout, @NonNull MaterialButton themeAutoButton,
            @NonNull MaterialButton themeDarkButton, @NonNull MaterialButton themeLightButton,
            @NonNull AppCompatTextView themeVariantText, @NonNull Switch notShowForContactsSwitch,
            @NonNull AppCompatTextView notShowForContactsText) {
        this.rootView = rootView;
        this.notShowForContactsLayout = notShowForContactsLayout;
        this.repairWidgetLayout = repairWidgetLayout;
        this.themeLayout = themeLayout;
        this.themeAutoButton = themeAutoButton;
        this.themeDarkButton = themeDarkButton;
        this.themeLightButton = themeLightButton;
        this.themeVariantText = themeVariantText;
        this.notShowForContactsSwitch = notShowForContactsSwitch;
        this.notShowForContactsText = notShowForContactsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCallWidgetPrefsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is handled by the explicit
        // addView below.
        View root = inflater.inflate(R.layout.dialog_call_widget_prefs, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach has already happened by now, so a bind failure leaves the root inside parent.
        return bind(root);
    }

    @NonNull
    public static DialogCallWidgetPrefsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block, skipping the return and reaching the
        // throw, with id left at the failing ID.
        missingId: {
            // The three section layouts are looked up first, then the theme buttons and text, and
            // the switch and its label last; the first absent ID in that order is the one
            // reported.
            id = R.id.callsWidgetsNotShowForContacts;
            LinearLayoutCompat notShowForContactsLayout = ViewBindings.findChildViewById(rootView, id);
            if (notShowForContactsLayout == null) {
                break missingId;
            }

            id = R.id.callsWidgetsRepairWidget;
            LinearLayoutCompat repairWidgetLayout = ViewBindings.findChildViewById(rootView, id);
            if (repairWidgetLayout == null) {
                break missingId;
            }

            id = R.id.callsWidgetsTheme;
            LinearLayoutCompat themeLayout = ViewBindings.findChildViewById(rootView, id);
            if (themeLayout == null) {
                break missingId;
            }

            // The three theme buttons are resolved as separate required views; losing any one of
            // them fails the whole bind.
            id = R.id.callsWidgetsThemeVariantAuto;
            MaterialButton themeAutoButton = ViewBindings.findChildViewById(rootView, id);
            if (themeAutoButton == null) {
                break missingId;
            }

            id = R.id.callsWidgetsThemeVariantDark;
            MaterialButton themeDarkButton = ViewBindings.findChildViewById(rootView, id);
            if (themeDarkButton == null) {
                break missingId;
            }

            id = R.id.callsWidgetsThemeVariantLight;
            MaterialButton themeLightButton = ViewBindings.findChildViewById(rootView, id);
            if (themeLightButton == null) {
                break missingId;
            }

            id = R.id.callsWidgetsThemeVariantText;
            AppCompatTextView themeVariantText = ViewBindings.findChildViewById(rootView, id);
            if (themeVariantText == null) {
                break missingId;
            }

            // The switch and its text use IDs prefixed widget rather than callsWidgets; both are
            // still required.
            id = R.id.widgetNotShowForContactsSwitch;
            Switch notShowForContactsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notShowForContactsSwitch == null) {
                break missingId;
            }

            id = R.id.widgetNotShowForContactsText;
            AppCompatTextView notShowForContactsText = ViewBindings.findChildViewById(rootView, id);
            if (notShowForContactsText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // nine lookups succeeded.
            return new DialogCallWidgetPrefsBinding((LinearLayout) rootView,
                    notShowForContactsLayout, repairWidgetLayout, themeLayout, themeAutoButton,
                    themeDarkButton, themeLightButton, themeVariantText, notShowForContactsSwitch,
                    notShowForContactsText);
        }
        // Converts the numeric ID into its package:type/entry name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
