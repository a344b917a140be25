/*
 * Binds the privacy-management widget layout to typed view fields. inflate creates the
 * widget_privacy_management tree, optionally adds it to a parent, and then calls bind. bind looks
 * up each required descendant by id in a fixed order and either constructs the binding or throws
 * an exception naming the id that was absent. Instances are immutable holders: every field is
 * final and is set once by the private constructor, which bind calls only after all lookups
 * succeed. The root is the Material library's RelativeLayout rather than the platform one, and
 * there is only the three-argument inflate, so callers always state both the parent and whether to
 * attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.Switch;

public final class PrivacyManagementBinding implements ViewBinding {
    /**
     * Typed as com.rey.material.widget.RelativeLayout, so bind's cast of the root fails with
     * ClassCastException if the layout's root is the platform RelativeLayout or any other class.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The check* image views and the remove*Option rows are independent fields. This class creates
     * no link between a row and any check image, so callers must pair them themselves.
     */
    @NonNull
    public final AppCompatImageView checkMarketActions;

    @NonNull
    public final AppCompatImageView checkNeuroOwlActions;

    @NonNull
    public final AppCompatImageView checkRemoveAvatars;

    @NonNull
    public final AppCompatImageView checkRemoveBlackList;

    @NonNull
    public final AppCompatImageView checkRemoveCallsSms;

    @NonNull
    public final AppCompatImageView checkRemoveComments;

    @NonNull
    public final AppCompatImageView checkRemoveNotes;

    @NonNull
    public final AppCompatImageView checkRemoveTags;

    /**
     * Uses the same Material-library RelativeLayout type as the root. If a view's class changes in
     * the layout, the matching field, constructor parameter and local in bind must all change with
     * it.
     */
    @NonNull
    public final RelativeLayout collectData;

    /**
     * Declared as a text view, not a button type, so any click handling is wired up by the code
     * that uses the binding.
     */
    @NonNull
    public final AppCompatTextView deleteSelectedButton;

    @NonNull
    public final RelativeLayout hideDetailsOptions;

    /**
     * This Switch comes from com.rey.material.widget, not android.widget, so its API is that
     * library's; the same holds for noTransitionSwitch.
     */
    @NonNull
    public final Switch hideDetailsSwitch;

    @NonNull
    public final RelativeLayout noTransitionOption;

    @NonNull
    public final Switch noTransitionSwitch;

    @NonNull
    public final RelativeLayout removeBlackListOption;

    @NonNull
    public final RelativeLayout removeCallsSmsOption;

    @NonNull
    public final RelativeLayout removeCommentsOption;

    @NonNull
    public final RelativeLayout removeImagesOption;

    @NonNull
    public final RelativeLayout removeMarketOption;

    @NonNull
    public final RelativeLayout removeNeuroOwlOption;

    @NonNull
    public final RelativeLayout removeNotesOption;

    /**
     * The only ConstraintLayout among the option rows. Changing its container type in the layout
     * without changing this field makes bind throw ClassCastException at its lookup.
     */
    @NonNull
    public final ConstraintLayout removeProfileOption;

    @NonNull
    public final RelativeLayout removeTagsOption;

    /**
     * Found by id like the other views, so in the layout it must sit below the root rather than be
     * the root, because findChildViewById never matches rootView itself.
     */
    @NonNull
    public final ScrollView scrollLayout;

    /**
     * textHideDetails and textHideDetailsTitle are separate required views of one type, so
     * swapping them in calling code compiles but writes text to the wrong view.
     */
    @NonNull
    public final AppCompatTextView textHideDetails;

    @NonNull
    public final AppCompatTextView textHideDetailsTitle;

    @NonNull
    public final AppCompatTextView textMarketActions;

    @NonNull
    public final AppCompatTextView textNeuroOwlActions;

    @NonNull
    public final AppCompatTextView textNoTransition;

    @NonNull
    public final AppCompatTextView textNoTransitionTitle;

    @NonNull
    public final AppCompatTextView textRemoveAvatars;

    @NonNull
    public final AppCompatTextView textRemoveBlackList;

    @NonNull
    public final AppCompatTextView textRemoveCallsSms;

    @NonNull
    public final AppCompatTextView textRemoveCallsSmsBody;

    @NonNull
    public final AppCompatTextView textRemoveComments;

    @NonNull
    public final AppCompatTextView textRemoveNotes;

    @NonNull
    public final AppCompatTextView textRemoveTags;

    @NonNull
    public final AppCompatTextView tvCollectData;

    @NonNull
    public final AppCompatTextView tvRemoveProfile;

    @NonNull
    public final AppCompatTextView tvRemoveProfileDesc;

    private PrivacyManagementBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView checkMarketActions,
            @NonNull AppCompatImageView checkNeuroOwlActions,
            @NonNull AppCompatImageView checkRemoveAvatars,
            @NonNull AppCompatImageView checkRemoveBlackList,
            @NonNull AppCompatImageView checkRemoveCallsSms,
            @NonNull AppCompatImageView checkRemoveComments,
            @NonNull AppCompatImageView checkRemoveNotes,
            @NonNull AppCompatImageView checkRemoveTags,
            @NonNull RelativeLayout collectData, @NonNull AppCompatTextView deleteSelectedButton,
            @NonNull RelativeLayout hideDetailsOptions, @NonNull Switch hideDetailsSwitch,
            @NonNull RelativeLayout noTransitionOption, @NonNull Switch noTransitionSwitch,
            @NonNull RelativeLayout removeBlackListOption,
            @NonNull RelativeLayout removeCallsSmsOption,
            @NonNull RelativeLayout removeCommentsOption,
            @NonNull RelativeLayout removeImagesOption, @NonNull RelativeLayout removeMarketOption,
            @NonNull RelativeLayout removeNeuroOwlOption,
            @NonNull RelativeLayout removeNotesOption,
            @NonNull ConstraintLayout removeProfileOption,
            @NonNull RelativeLayout removeTagsOption, @NonNull ScrollView scrollLayout,
            @NonNull AppCompatTextView textHideDetails,
            @NonNull AppCompatTextView textHideDetailsTitle,
            @NonNull AppCompatTextView textMarketActions,
            @NonNull AppCompatTextView textNeuroOwlActions,
            @NonNull AppCompatTextView textNoTransition,
            @NonNull AppCompatTextView textNoTransitionTitle,
            @NonNull AppCompatTextView textRemoveAvatars,
            @NonNull AppCompatTextView textRemoveBlackList,
            @NonNull AppCompatTextView textRemoveCallsSms,
            @NonNull AppCompatTextView textRemoveCallsSmsBody,
            @NonNull AppCompatTextView textRemoveComments,
            @NonNull AppCompatTextView textRemoveNotes,
            @NonNull AppCompatTextView textRemoveTags, @NonNull AppCompatTextView tvCollectData,
            @NonNull AppCompatTextView tvRemoveProfile,
            @NonNull AppCompatTextView tvRemoveProfileDesc) {
        this.rootView = rootView;
        this.checkMarketActions = checkMarketActions;
        this.checkNeuroOwlActions = checkNeuroOwlActions;
        this.checkRemoveAvatars = checkRemoveAvatars;
        this.checkRemoveBlackList = checkRemoveBlackList;
        this.checkRemoveCallsSms = checkRemoveCallsSms;
        this.checkRemoveComments = checkRemoveComments;
        this.checkRemoveNotes = checkRemoveNotes;
        this.checkRemoveTags = checkRemoveTags;
        this.collectData = collectData;
        this.deleteSelectedButton = deleteSelectedButton;
        this.hideDetailsOptions = hideDetailsOptions;
        this.hideDetailsSwitch = hideDetailsSwitch;
        this.noTransitionOption = noTransitionOption;
        this.noTransitionSwitch = noTransitionSwitch;
        this.removeBlackListOption = removeBlackListOption;
        this.removeCallsSmsOption = removeCallsSmsOption;
        this.removeCommentsOption = removeCommentsOption;
        this.removeImagesOption = removeImagesOption;
        this.removeMarketOption = removeMarketOption;
        this.removeNeuroOwlOption = removeNeuroOwlOption;
        this.removeNotesOption = removeNotesOption;
        this.removeProfileOption = removeProfileOption;
        this.removeTagsOption = removeTagsOption;
        this.scrollLayout = scrollLayout;
        this.textHideDetails = textHideDetails;
        this.textHideDetailsTitle = textHideDetailsTitle;
        this.textMarketActions = textMarketActions;
        this.textNeuroOwlActions = textNeuroOwlActions;
        this.textNoTransition = textNoTransition;
        this.textNoTransitionTitle = textNoTransitionTitle;
        this.textRemoveAvatars = textRemoveAvatars;
        this.textRemoveBlackList = textRemoveBlackList;
        this.textRemoveCallsSms = textRemoveCallsSms;
        this.textRemoveCallsSmsBody = textRemoveCallsSmsBody;
        this.textRemoveComments = textRemoveComments;
        this.textRemoveNotes = textRemoveNotes;
        this.textRemoveTags = textRemoveTags;
        this.tvCollectData = tvCollectData;
        this.tvRemoveProfile = tvRemoveProfile;
        this.tvRemoveProfileDesc = tvRemoveProfileDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows ViewBinding.getRoot's View type to the Material RelativeLayout, so callers can
        // use its methods without a cast.
        return rootView;
    }

    @NonNull
    public static PrivacyManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the new root instead of the parent.
        // Passing parent still lets the root's layout_ attributes become LayoutParams for that
        // parent. Attaching is done only when asked, through addView, which needs a non-null
        // parent in that case.
        View root = inflater.inflate(R.layout.widget_privacy_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a required id is absent, the view tree is already
        // in the parent at the moment the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static PrivacyManagementBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // The block ends in one of two ways: the return at its end when every view is found, or a
        // break that skips to the throw with id left at the failed lookup. For example, if
        // scrollLayout were absent, every lookup before it would succeed, id would equal
        // R.id.scrollLayout at the break, and the message would name that id.
        missingId: {
            id = R.id.checkMarketActions;
            // findChildViewById searches the descendants of rootView. Its generic result is cast
            // to AppCompatImageView on assignment, so a view with this id but another class throws
            // ClassCastException instead of taking the missing-id path.
            AppCompatImageView checkMarketActions = ViewBindings.findChildViewById(rootView, id);
            if (checkMarketActions == null) {
                break missingId;
            }

            id = R.id.checkNeuroOwlActions;
            // The sequence of these lookups decides which id is reported. If several views are
            // absent, only the earliest in this order appears in the message, and each later one
            // surfaces only after the earlier ones are restored.
            AppCompatImageView checkNeuroOwlActions = ViewBindings.findChildViewById(rootView, id);
            if (checkNeuroOwlActions == null) {
                break missingId;
            }

            id = R.id.checkRemoveAvatars;
            AppCompatImageView checkRemoveAvatars = ViewBindings.findChildViewById(rootView, id);
            if (checkRemoveAvatars == null) {
                break missingId;
            }

            id = R.id.checkRemoveBlackList;
            AppCompatImageView checkRemoveBlackList = ViewBindings.findChildViewById(rootView, id);
            if (checkRemoveBlackList == null) {
                break missingId;
            }

            id = R.id.checkRemoveCallsSms;
            AppCompatImageView checkRemoveCallsSms = ViewBindings.findChildViewById(rootView, id);
            if (checkRemoveCallsSms == null) {
                break missingId;
            }

            id = R.id.checkRemoveComments;
            AppCompatImageView checkRemoveComments = ViewBindings.findChildViewById(rootView, id);
            if (checkRemoveComments == null) {
                break missingId;
            }

            id = R.id.checkRemoveNotes;
            AppCompatImageView checkRemoveNotes = ViewBindings.findChildViewById(rootView, id);
            if (checkRemoveNotes == null) {
                break missingId;
            }

            id = R.id.checkRemoveTags;
            AppCompatImageView checkRemoveTags = ViewBindings.findChildViewById(rootView, id);
            if (checkRemoveTags == null) {
                break missingId;
            }

            id = R.id.collectData;
            RelativeLayout collectData = ViewBindings.findChildViewById(rootView, id);
            if (collectData == null) {
                break missingId;
            }

            id = R.id.deleteSelectedButton;
            AppCompatTextView deleteSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteSelectedButton == null) {
                break missingId;
            }

            id = R.id.hideDetailsOptions;
            RelativeLayout hideDetailsOptions = ViewBindings.findChildViewById(rootView, id);
            if (hideDetailsOptions == null) {
                break missingId;
            }

            id = R.id.hideDetailsSwitch;
            // Assigned to the Material Switch type, so a platform Switch placed under this id in
            // the layout fails the cast on this line.
            Switch hideDetailsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hideDetailsSwitch == null) {
                break missingId;
            }

            id = R.id.noTransitionOption;
            RelativeLayout noTransitionOption = ViewBindings.findChildViewById(rootView, id);
            if (noTransitionOption == null) {
                break missingId;
            }

            id = R.id.noTransitionSwitch;
            Switch noTransitionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (noTransitionSwitch == null) {
                break missingId;
            }

            id = R.id.removeBlackListOption;
            RelativeLayout removeBlackListOption = ViewBindings.findChildViewById(rootView, id);
            if (removeBlackListOption == null) {
                break missingId;
            }

            id = R.id.removeCallsSmsOption;
            RelativeLayout removeCallsSmsOption = ViewBindings.findChildViewById(rootView, id);
            if (removeCallsSmsOption == null) {
                break missingId;
            }

            id = R.id.removeCommentsOption;
            RelativeLayout removeCommentsOption = ViewBindings.findChildViewById(rootView, id);
            if (removeCommentsOption == null) {
                break missingId;
            }

            id = R.id.removeImagesOption;
            RelativeLayout removeImagesOption = ViewBindings.findChildViewById(rootView, id);
            if (removeImagesOption == null) {
                break missingId;
            }

            id = R.id.removeMarketOption;
            RelativeLayout removeMarketOption = ViewBindings.findChildViewById(rootView, id);
            if (removeMarketOption == null) {
                break missingId;
            }

            id = R.id.removeNeuroOwlOption;
            RelativeLayout removeNeuroOwlOption = ViewBindings.findChildViewById(rootView, id);
            if (removeNeuroOwlOption == null) {
                break missingId;
            }

            id = R.id.removeNotesOption;
            RelativeLayout removeNotesOption = ViewBindings.findChildViewById(rootView, id);
            if (removeNotesOption == null) {
                break missingId;
            }

            id = R.id.removeProfileOption;
            // The only lookup typed as ConstraintLayout. This local, the field and the constructor
            // parameter must all agree with the element class in the layout.
            ConstraintLayout removeProfileOption = ViewBindings.findChildViewById(rootView, id);
            if (removeProfileOption == null) {
                break missingId;
            }

            id = R.id.removeTagsOption;
            RelativeLayout removeTagsOption = ViewBindings.findChildViewById(rootView, id);
            if (removeTagsOption == null) {
                break missingId;
            }

            id = R.id.scrollLayout;
            // Looked up as a descendant, so the ScrollView sits under the RelativeLayout root, and
            // the views found after it may sit inside it; the search covers any depth.
            ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = R.id.textHideDetails;
            AppCompatTextView textHideDetails = ViewBindings.findChildViewById(rootView, id);
            if (textHideDetails == null) {
                break missingId;
            }

            id = R.id.textHideDetailsTitle;
            AppCompatTextView textHideDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (textHideDetailsTitle == null) {
                break missingId;
            }

            id = R.id.textMarketActions;
            AppCompatTextView textMarketActions = ViewBindings.findChildViewById(rootView, id);
            if (textMarketActions == null) {
                break missingId;
            }

            id = R.id.textNeuroOwlActions;
            AppCompatTextView textNeuroOwlActions = ViewBindings.findChildViewById(rootView, id);
            if (textNeuroOwlActions == null) {
                break missingId;
            }

            id = R.id.textNoTransition;
            AppCompatTextView textNoTransition = ViewBindings.findChildViewById(rootView, id);
            if (textNoTransition == null) {
                break missingId;
            }

            id = R.id.textNoTransitionTitle;
            AppCompatTextView textNoTransitionTitle = ViewBindings.findChildViewById(rootView, id);
            if (textNoTransitionTitle == null) {
                break missingId;
            }

            id = R.id.textRemoveAvatars;
            AppCompatTextView textRemoveAvatars = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveAvatars == null) {
                break missingId;
            }

            id = R.id.textRemoveBlackList;
            AppCompatTextView textRemoveBlackList = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveBlackList == null) {
                break missingId;
            }

            id = R.id.textRemoveCallsSms;
            AppCompatTextView textRemoveCallsSms = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveCallsSms == null) {
                break missingId;
            }

            id = R.id.textRemoveCallsSmsBody;
            AppCompatTextView textRemoveCallsSmsBody = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveCallsSmsBody == null) {
                break missingId;
            }

            id = R.id.textRemoveComments;
            AppCompatTextView textRemoveComments = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveComments == null) {
                break missingId;
            }

            id = R.id.textRemoveNotes;
            AppCompatTextView textRemoveNotes = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveNotes == null) {
                break missingId;
            }

            id = R.id.textRemoveTags;
            AppCompatTextView textRemoveTags = ViewBindings.findChildViewById(rootView, id);
            if (textRemoveTags == null) {
                break missingId;
            }

            id = R.id.tvCollectData;
            AppCompatTextView tvCollectData = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectData == null) {
                break missingId;
            }

            id = R.id.tvRemoveProfile;
            AppCompatTextView tvRemoveProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveProfile == null) {
                break missingId;
            }

            id = R.id.tvRemoveProfileDesc;
            AppCompatTextView tvRemoveProfileDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveProfileDesc == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block. The root is cast to the Material
            // RelativeLayout only here, so this is the first point at which a root of another
            // class is rejected.
            return new PrivacyManagementBinding((RelativeLayout) rootView, checkMarketActions,
                    checkNeuroOwlActions, checkRemoveAvatars, checkRemoveBlackList,
                    checkRemoveCallsSms, checkRemoveComments, checkRemoveNotes, checkRemoveTags,
                    collectData, deleteSelectedButton, hideDetailsOptions, hideDetailsSwitch,
                    noTransitionOption, noTransitionSwitch, removeBlackListOption,
                    removeCallsSmsOption, removeCommentsOption, removeImagesOption,
                    removeMarketOption, removeNeuroOwlOption, removeNotesOption,
                    removeProfileOption, removeTagsOption, scrollLayout, textHideDetails,
                    textHideDetailsTitle, textMarketActions, textNeuroOwlActions, textNoTransition,
                    textNoTransitionTitle, textRemoveAvatars, textRemoveBlackList,
                    textRemoveCallsSms, textRemoveCallsSmsBody, textRemoveComments, textRemoveNotes,
                    textRemoveTags, tvCollectData, tvRemoveProfile, tvRemoveProfileDesc);
        }
        // Converts the numeric id into its full resource name for the message; for example, a
        // missing tvRemoveProfileDesc gives text ending in ":id/tvRemoveProfileDesc".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException even though nothing was dereferenced,
        // so callers catching a narrower exception type will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
