/*
 * Holds direct references to eleven named child views of the dialog_dialer_answer_button_variant
 * layout plus its ConstraintLayout root, so callers reach them as fields instead of searching the
 * tree each time. inflate builds the view tree and hands the root to bind. bind looks up each
 * child by resource ID in a fixed order and builds the holder only when every lookup succeeds;
 * otherwise it throws, naming the first ID that was not found. All fields are final and set once,
 * so one binding stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

/**
 * The type Dialer answer button binding.
 */
public final class DialerAnswerButtonBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and reached only through getRoot; it is the same object
     * bind received, after a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView actionOneButton;

    @NonNull
    public final AppCompatImageView actionSlider;

    @NonNull
    public final AppCompatImageView actionTwoButton;

    @NonNull
    public final LinearLayoutCompat actionsLayout;

    @NonNull
    public final Switch buttonsSwitch;

    @NonNull
    public final LinearLayoutCompat buttonsSwitchLayout;

    @NonNull
    public final AppCompatImageView closeDialog;

    /**
     * Typed only as View, so code that needs a subclass API on it must cast it first.
     */
    @NonNull
    public final View container;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final View separator;

    @NonNull
    public final AppCompatTextView switchButtonsStateText;

    private DialerAnswerButtonBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull AppCompatImageView actionOneButton,
                                      @NonNull AppCompatImageView actionSlider,
                                      @NonNull AppCompatImageView actionTwoButton,
                                      @NonNull LinearLayoutCompat actionsLayout,
                                      @NonNull Switch buttonsSwitch,
                                      @NonNull LinearLayoutCompat buttonsSwitchLayout,
                                      @NonNull AppCompatImageView closeDialog, @NonNull View container,
                                      @NonNull AppCompatImageView image, @NonNull View separator,
                                      @NonNull AppCompatTextView switchButtonsStateText) {
        this.rootView                = rootView;
        this.actionOneButton         = actionOneButton;
        this.actionSlider            = actionSlider;
        this.actionTwoButton         = actionTwoButton;
        this.actionsLayout           = actionsLayout;
        this.buttonsSwitch           = buttonsSwitch;
        this.buttonsSwitchLayout     = buttonsSwitchLayout;
        this.closeDialog             = closeDialog;
        this.container               = container;
        this.image                   = image;
        this.separator               = separator;
        this.switchButtonsStateText  = switchButtonsStateText;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, which Java allows as a
     * covariant override.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate dialer answer button binding.
     *
     * @param inflater              the inflater
     * @param parent                the parent
     * @param attachToParent        the attach to parent
     * @return the dialer answer button binding
     */
    @NonNull
    public static DialerAnswerButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent but still return the layout's own root, so bind always receives that root rather
        // than the parent.
        View root = inflater.inflate(R.layout.dialog_dialer_answer_button_variant, parent, false);
        // When attachToParent is true, parent must be non-null despite its @Nullable mark, because
        // addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind dialer answer button binding.
     *
     * @param rootView the root view
     * @return the dialer answer button binding
     */
    @NonNull
    public static DialerAnswerButtonBinding bind(@NonNull View rootView) {

        // Holds the ID of the lookup in progress; after a break it still names the view that was
        // not found, which the error message below depends on.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the remaining lookups and
        // the return. For example, if actionSlider is absent, id equals R.id.actionSlider when
        // control reaches the throw, and actionTwoButton onward are never searched.
        missingId: {
            id          = R.id.actionOneButton;
            // findChildViewById searches the root's descendants and returns null when none has the
            // ID; its generic result is cast to the declared type, so a view of another class with
            // this ID raises ClassCastException here.
            AppCompatImageView actionOneButton            = ViewBindings.findChildViewById(rootView, id);
            if (actionOneButton == null) {
                break missingId;
            }

            id          = R.id.actionSlider;
            AppCompatImageView actionSlider               = ViewBindings.findChildViewById(rootView, id);
            if (actionSlider == null) {
                break missingId;
            }

            id          = R.id.actionTwoButton;
            AppCompatImageView actionTwoButton            = ViewBindings.findChildViewById(rootView, id);
            if (actionTwoButton == null) {
                break missingId;
            }

            id          = R.id.actionsLayout;
            LinearLayoutCompat actionsLayout                = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id          = R.id.buttonsSwitch;
            Switch buttonsSwitch                  = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSwitch == null) {
                break missingId;
            }

            id          = R.id.buttonsSwitchLayout;
            LinearLayoutCompat buttonsSwitchLayout      = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSwitchLayout == null) {
                break missingId;
            }

            id          = R.id.closeDialog;
            AppCompatImageView closeDialog                = ViewBindings.findChildViewById(rootView, id);
            if (closeDialog == null) {
                break missingId;
            }

            id          = R.id.container;
            View container                    = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id          = R.id.image;
            AppCompatImageView image                      = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id          = R.id.separator;
            View separator                    = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id          = R.id.switchButtonsStateText;
            AppCompatTextView switchButtonsStateText      = ViewBindings.findChildViewById(rootView, id);
            if (switchButtonsStateText == null) {
                break missingId;
            }

            // Assumes the layout's top element is a ConstraintLayout; any other root type fails
            // here with ClassCastException.
            return new DialerAnswerButtonBinding((ConstraintLayout) rootView, actionOneButton,
                    actionSlider, actionTwoButton, actionsLayout, buttonsSwitch, buttonsSwitchLayout,
                    closeDialog, container, image, separator, switchButtonsStateText);
        }
        // getResourceName turns the numeric ID into its package:type/entry text, so the message
        // identifies the view by name, for example ending in id/closeDialog.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
