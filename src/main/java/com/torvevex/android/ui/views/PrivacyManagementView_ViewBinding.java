/*
 * Connects a PrivacyManagementView to the views inside its inflated layout and later disconnects
 * them. The constructor looks up each child by resource id under the source view and stores it
 * straight into the target's fields: eight option rows, one confirm button, eight check images and
 * eight text labels. unbind clears the same 25 fields and drops the target reference. The
 * constructor must run first, and unbind may run only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PrivacyManagementView_ViewBinding implements Unbinder {

    /**
     * Holds the view being bound. It is null once unbind has run, and that is how a repeated
     * unbind is detected.
     */
    private PrivacyManagementView target;

    /**
     * source is the root searched for every id. Each lookup throws if its id is missing, and the
     * quoted field description goes into the message, so a layout that lacks any of these ids
     * fails here rather than later on a null field.
     */
    public PrivacyManagementView_ViewBinding(PrivacyManagementView target, View source) {
        this.target = target;

        target.removeTagsOption = Utils.findRequiredView(source, R.id.removeTagsOption, "field 'removeTagsOption'");
        target.removeCommentsOption = Utils.findRequiredView(source, R.id.removeCommentsOption, "field 'removeCommentsOption'");
        target.removeNotesOption = Utils.findRequiredView(source, R.id.removeNotesOption, "field 'removeNotesOption'");
        target.removeCallsSmsOption = Utils.findRequiredView(source, R.id.removeCallsSmsOption, "field 'removeCallsSmsOption'");
        target.removeBlackListOption = Utils.findRequiredView(source, R.id.removeBlackListOption, "field 'removeBlackListOption'");
        // This field is filled from the id removeImagesOption, not from an id matching its own
        // name. Renaming either side means changing both the layout and this line.
        target.removeAvatarsOption = Utils.findRequiredView(source, R.id.removeImagesOption, "field 'removeAvatarsOption'");
        target.removeActionsOption = Utils.findRequiredView(source, R.id.removeActionsOption, "field 'removeActionsOption'");
        // Unlike the other option rows, this one is cast to RelativeLayout. The view under this id
        // must be that class or the lookup throws.
        target.removeNeuroOwlOption = Utils.findRequiredViewAsType(source, R.id.removeNeuroOwlOption, "field 'removeNeuroOwlOption'", RelativeLayout.class);

        target.confirmDeleteButton = Utils.findRequiredViewAsType(source, R.id.deleteSelectedButton, "field 'confirmDeleteButton'", TextView.class);

        target.removeTagsImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveTags, "field 'removeTagsImage'", ImageView.class);
        target.removeCommentsImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveComments, "field 'removeCommentsImage'", ImageView.class);
        target.removeNotesImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveNotes, "field 'removeNotesImage'", ImageView.class);
        target.removeCallsSmsImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveCallsSms, "field 'removeCallsSmsImage'", ImageView.class);
        target.removeBlackListImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveBlackList, "field 'removeBlackListImage'", ImageView.class);
        target.removeAvatarsImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveAvatars, "field 'removeAvatarsImage'", ImageView.class);
        // removeAllActionsImage reads the id checkRemoveAllActions, and the next line reads
        // checkNeuroOwlActions. Lookups go by these ids, not by field names.
        target.removeAllActionsImage = Utils.findRequiredViewAsType(source, R.id.checkRemoveAllActions, "field 'removeAllActionsImage'", ImageView.class);
        target.removeNeuroOwlImage = Utils.findRequiredViewAsType(source, R.id.checkNeuroOwlActions, "field 'removeNeuroOwlImage'", ImageView.class);

        target.removeTagsText = Utils.findRequiredViewAsType(source, R.id.textRemoveTags, "field 'removeTagsText'", TextView.class);
        target.removeCommentsText = Utils.findRequiredViewAsType(source, R.id.textRemoveComments, "field 'removeCommentsText'", TextView.class);
        target.removeNotesText = Utils.findRequiredViewAsType(source, R.id.textRemoveNotes, "field 'removeNotesText'", TextView.class);
        target.removeCallsSmsText = Utils.findRequiredViewAsType(source, R.id.textRemoveCallsSms, "field 'removeCallsSmsText'", TextView.class);
        // Only the calls and SMS row has a second label, its body text.
        target.removeCallsSmsTextBody = Utils.findRequiredViewAsType(source, R.id.textRemoveCallsSmsBody, "field 'removeCallsSmsTextBody'", TextView.class);
        target.removeBlackListText = Utils.findRequiredViewAsType(source, R.id.textRemoveBlackList, "field 'removeBlackListText'", TextView.class);
        target.removeAvatarsText = Utils.findRequiredViewAsType(source, R.id.textRemoveAvatars, "field 'removeAvatarsText'", TextView.class);
        target.removeNeuroOwlText = Utils.findRequiredViewAsType(source, R.id.textNeuroOwlActions, "field 'removeNeuroOwlText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the guard and the clearing below keep working on the
        // target after the field itself is nulled.
        PrivacyManagementView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marking the binding cleared here makes any later unbind call throw at the guard above.
        this.target = null;

        // Each field set in the constructor is nulled, so the target no longer holds its child
        // views after unbind.
        target.removeTagsOption = null;
        target.removeCommentsOption = null;
        target.removeNotesOption = null;
        target.removeCallsSmsOption = null;
        target.removeBlackListOption = null;
        target.removeAvatarsOption = null;
        target.removeActionsOption = null;
        target.removeNeuroOwlOption = null;

        target.confirmDeleteButton = null;

        target.removeTagsImage = null;
        target.removeCommentsImage = null;
        target.removeNotesImage = null;
        target.removeCallsSmsImage = null;
        target.removeBlackListImage = null;
        target.removeAvatarsImage = null;
        target.removeAllActionsImage = null;
        target.removeNeuroOwlImage = null;

        target.removeTagsText = null;
        target.removeCommentsText = null;
        target.removeNotesText = null;
        target.removeCallsSmsText = null;
        target.removeCallsSmsTextBody = null;
        target.removeBlackListText = null;
        target.removeAvatarsText = null;
        target.removeNeuroOwlText = null;
    }
}
