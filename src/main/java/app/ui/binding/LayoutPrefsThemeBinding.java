/*
 * Gives typed access to sixteen required children of the layout_prefs_theme layout, under a
 * ConstraintLayout root. Apart from one title, the children come in three parallel sets, Auto,
 * Dark and Light. Each set has a checker image, a checkerRadius image, an image, an option
 * ConstraintLayout and a title text. inflate builds the tree, optionally attaches it to a parent,
 * and calls bind. bind looks up every child by ID in a fixed order and passes them all to the
 * private constructor. The first null lookup stops binding with a NullPointerException naming that
 * ID, so a returned instance has all sixteen fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class LayoutPrefsThemeBinding implements ViewBinding {
    /**
     * The root returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Auto, Dark and Light fields of each kind are separate required views; none is derived
     * from another, and each has its own ID.
     */
    @NonNull
    public final AppCompatImageView checkerAuto;

    @NonNull
    public final AppCompatImageView checkerDark;

    @NonNull
    public final AppCompatImageView checkerLight;

    @NonNull
    public final AppCompatImageView checkerRadiusAuto;

    @NonNull
    public final AppCompatImageView checkerRadiusDark;

    @NonNull
    public final AppCompatImageView checkerRadiusLight;

    @NonNull
    public final AppCompatImageView imageAuto;

    @NonNull
    public final AppCompatImageView imageDark;

    @NonNull
    public final AppCompatImageView imageLight;

    /**
     * Each option is itself a ConstraintLayout found among the root's descendants, distinct from
     * the root.
     */
    @NonNull
    public final ConstraintLayout themeAutoOption;

    @NonNull
    public final ConstraintLayout themeDarkOption;

    @NonNull
    public final ConstraintLayout themeLightOption;

    /**
     * Typed as a plain TextView, unlike the three AppCompatTextView titles below, so any TextView
     * subclass under R.id.title fits.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final AppCompatTextView titleAuto;

    @NonNull
    public final AppCompatTextView titleDark;

    @NonNull
    public final AppCompatTextView titleLight;

    private LayoutPrefsThemeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView checkerAuto, @NonNull AppCompatImageView checkerDark,
            @NonNull AppCompatImageView checkerLight,
            @NonNull AppCompatImageView checkerRadiusAuto,
            @NonNull AppCompatImageView checkerRadiusDark,
            @NonNull AppCompatImageView checkerRadiusLight, @NonNull AppCompatImageView imageAuto,
            @NonNull AppCompatImageView imageDark, @NonNull AppCompatImageView imageLight,
            @NonNull ConstraintLayout themeAutoOption,
            @NonNull ConstraintLayout themeDarkOption,
            @NonNull ConstraintLayout themeLightOption, @NonNull TextView title,
            @NonNull AppCompatTextView titleAuto, @NonNull AppCompatTextView titleDark,
            @NonNull AppCompatTextView titleLight) {
        this.rootView = rootView;
        this.checkerAuto = checkerAuto;
        this.checkerDark = checkerDark;
        this.checkerLight = checkerLight;
        this.checkerRadiusAuto = checkerRadiusAuto;
        this.checkerRadiusDark = checkerRadiusDark;
        this.checkerRadiusLight = checkerRadiusLight;
        this.imageAuto = imageAuto;
        this.imageDark = imageDark;
        this.imageLight = imageLight;
        this.themeAutoOption = themeAutoOption;
        this.themeDarkOption = themeDarkOption;
        this.themeLightOption = themeLightOption;
        this.title = title;
        this.titleAuto = titleAuto;
        this.titleDark = titleDark;
        this.titleLight = titleLight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPrefsThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent shape the layout parameters without attaching; the explicit
        // addView handles that.
        View root = inflater.inflate(R.layout.layout_prefs_theme, parent, false);
        // Requires a non-null parent when true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any attach has already happened, so a bind failure leaves the root inside parent.
        return bind(root);
    }

    @NonNull
    public static LayoutPrefsThemeBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the return and lands on the throw, with id left at the ID that failed.
        // For example, if checkerAuto is found but checkerDark is not, id equals R.id.checkerDark
        // at the break, and the message names checkerDark.
        missingId: {
            // The lookups go through checkers, checker radii, images, options, the plain title,
            // and then the three titles; the first missing ID in this order is the only one
            // reported.
            id = R.id.checkerAuto;
            AppCompatImageView checkerAuto = ViewBindings.findChildViewById(rootView, id);
            if (checkerAuto == null) {
                break missingId;
            }

            id = R.id.checkerDark;
            AppCompatImageView checkerDark = ViewBindings.findChildViewById(rootView, id);
            if (checkerDark == null) {
                break missingId;
            }

            id = R.id.checkerLight;
            AppCompatImageView checkerLight = ViewBindings.findChildViewById(rootView, id);
            if (checkerLight == null) {
                break missingId;
            }

            // The checkerRadius views are resolved separately from the checker views above; both
            // sets are required.
            id = R.id.checkerRadiusAuto;
            AppCompatImageView checkerRadiusAuto = ViewBindings.findChildViewById(rootView, id);
            if (checkerRadiusAuto == null) {
                break missingId;
            }

            id = R.id.checkerRadiusDark;
            AppCompatImageView checkerRadiusDark = ViewBindings.findChildViewById(rootView, id);
            if (checkerRadiusDark == null) {
                break missingId;
            }

            id = R.id.checkerRadiusLight;
            AppCompatImageView checkerRadiusLight = ViewBindings.findChildViewById(rootView, id);
            if (checkerRadiusLight == null) {
                break missingId;
            }

            id = R.id.imageAuto;
            AppCompatImageView imageAuto = ViewBindings.findChildViewById(rootView, id);
            if (imageAuto == null) {
                break missingId;
            }

            id = R.id.imageDark;
            AppCompatImageView imageDark = ViewBindings.findChildViewById(rootView, id);
            if (imageDark == null) {
                break missingId;
            }

            id = R.id.imageLight;
            AppCompatImageView imageLight = ViewBindings.findChildViewById(rootView, id);
            if (imageLight == null) {
                break missingId;
            }

            // The option layouts are looked up after all nine image views, so a missing image is
            // reported before a missing option.
            id = R.id.themeAutoOption;
            ConstraintLayout themeAutoOption = ViewBindings.findChildViewById(rootView, id);
            if (themeAutoOption == null) {
                break missingId;
            }

            id = R.id.themeDarkOption;
            ConstraintLayout themeDarkOption = ViewBindings.findChildViewById(rootView, id);
            if (themeDarkOption == null) {
                break missingId;
            }

            id = R.id.themeLightOption;
            ConstraintLayout themeLightOption = ViewBindings.findChildViewById(rootView, id);
            if (themeLightOption == null) {
                break missingId;
            }

            // The shared title is resolved between the option layouts and the per-variant titles.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleAuto;
            AppCompatTextView titleAuto = ViewBindings.findChildViewById(rootView, id);
            if (titleAuto == null) {
                break missingId;
            }

            id = R.id.titleDark;
            AppCompatTextView titleDark = ViewBindings.findChildViewById(rootView, id);
            if (titleDark == null) {
                break missingId;
            }

            id = R.id.titleLight;
            AppCompatTextView titleLight = ViewBindings.findChildViewById(rootView, id);
            if (titleLight == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all sixteen lookups succeed; a root of
            // another type throws ClassCastException here.
            return new LayoutPrefsThemeBinding((ConstraintLayout) rootView, checkerAuto,
                    checkerDark, checkerLight, checkerRadiusAuto, checkerRadiusDark,
                    checkerRadiusLight, imageAuto, imageDark, imageLight, themeAutoOption,
                    themeDarkOption, themeLightOption, title, titleAuto, titleDark, titleLight);
        }
        // Resolves the numeric ID to its package:type/entry name so the message identifies which
        // of the sixteen views was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
