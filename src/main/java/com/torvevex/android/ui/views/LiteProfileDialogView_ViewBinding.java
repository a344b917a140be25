/*
 * Connects each view field of a LiteProfileDialogView to the child view with the matching layout
 * id, and later lets go of all of them. The constructor walks the inflated source hierarchy once
 * and writes every field straight into the target, so the target's layout must already be inflated
 * when it runs. unbind clears the same fields and this object's own reference. The two methods
 * form a one-shot pair: nothing here binds again after unbind, and a second unbind fails.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class LiteProfileDialogView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private LiteProfileDialogView target;

  /**
   * Each lookup searches source for the id and stops with an exception carrying the quoted
   * description if the view is absent. A layout missing any one of these ids therefore fails at
   * bind time rather than on first use. The target fields must be visible within the package,
   * since this class assigns them directly.
   */
  public LiteProfileDialogView_ViewBinding(LiteProfileDialogView target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View with no cast, so fields bound this way hold only the
    // base View type.
    target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
    // The AsType variant also casts the found view to the given class, so a layout that puts a
    // different widget under expireView fails here with the field description in the message.
    target.expireView = Utils.findRequiredViewAsType(source, R.id.expireView, "field 'expireView'", ExpireNumcyView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", LiteProfileNumcyPurchase.class);
    target.liteProfileView = Utils.findRequiredView(source, R.id.liteProfileView, "field 'liteProfileView'");
    target.suggestNameView = Utils.findRequiredViewAsType(source, R.id.suggestNameView, "field 'suggestNameView'", SuggestNameView.class);
    target.commentsAndNamesInfoView = Utils.findRequiredViewAsType(source, R.id.commentsAndNamesInfoView, "field 'commentsAndNamesInfoView'", CommentsAndNamesInfoView.class);
    target.branding = Utils.findRequiredViewAsType(source, R.id.branding, "field 'branding'", ImageView.class);
    target.avatarRatingView = Utils.findRequiredViewAsType(source, R.id.avatarRatingView, "field 'avatarRatingView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    // The field name and the layout id differ here: regionContainer takes the view with id
    // locationContainer, so renaming either side means editing this line.
    target.regionContainer = Utils.findRequiredView(source, R.id.locationContainer, "field 'regionContainer'");
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.infoContainer = Utils.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.ratingAboutText = Utils.findRequiredViewAsType(source, R.id.ratingAboutText, "field 'ratingAboutText'", TextView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.ratingStatusText = Utils.findRequiredViewAsType(source, R.id.ratingStatusText, "field 'ratingStatusText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.operatorContainer = Utils.findRequiredView(source, R.id.operatorContainer, "field 'operatorContainer'");
    target.operatorText = Utils.findRequiredViewAsType(source, R.id.operatorText, "field 'operatorText'", TextView.class);
    target.callView = Utils.findRequiredView(source, R.id.callView, "field 'callView'");
    target.smsView = Utils.findRequiredView(source, R.id.smsView, "field 'smsView'");
    target.suggestView = Utils.findRequiredView(source, R.id.suggestView, "field 'suggestView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.blockView = Utils.findRequiredView(source, R.id.blockView, "field 'blockView'");
    target.block = Utils.findRequiredView(source, R.id.block, "field 'block'");
    // The id blocImageLite is spelled differently from the field blockImageLite. The lookup uses
    // the id exactly as it appears in R, so renaming only the id breaks this line at compile time.
    target.blockImageLite = Utils.findRequiredViewAsType(source, R.id.blocImageLite, "field 'blockImageLite'", ImageView.class);
    target.blockTextLite = Utils.findRequiredViewAsType(source, R.id.blockTextLite, "field 'blockTextLite'", TextView.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagsContainer'", TagsListView.class);
    target.noteContainer = Utils.findRequiredView(source, R.id.noteContainer, "field 'noteContainer'");
    target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", LiteCommentView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.closeImage, "field 'closeImage'", ImageView.class);
    target.addContact = Utils.findRequiredViewAsType(source, R.id.addContact, "field 'addContact'", ImageView.class);
    target.shareProfile = Utils.findRequiredViewAsType(source, R.id.shareProfile, "field 'shareProfile'", ImageView.class);
    target.topActions = Utils.findRequiredView(source, R.id.topActions, "field 'topActions'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.torvevexText = Utils.findRequiredViewAsType(source, R.id.torvevexText, "field 'torvevexText'", TextView.class);
    // Several fields drop the Lite suffix their ids carry (actionAccept, actionFooter, and
    // balanceText below), so a search by field name will not find these ids in the layout.
    target.actionAccept = Utils.findRequiredView(source, R.id.actionAcceptLite, "field 'actionAccept'");
    target.actionFooter = Utils.findRequiredView(source, R.id.actionFooterLite, "field 'actionFooter'");
    target.expireBalanceLite = Utils.findRequiredView(source, R.id.expireBalanceLite, "field 'expireBalanceLite'");
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.expireBalanceTextLite, "field 'balanceText'", TextView.class);
    target.expireFooterImageLite = Utils.findRequiredViewAsType(source, R.id.expireFooterImageLite, "field 'expireFooterImageLite'", ImageView.class);
    target.expireFooterTextView = Utils.findRequiredView(source, R.id.expireFooterTextView, "field 'expireFooterTextView'");
    target.buyNumcyHelp = Utils.findRequiredView(source, R.id.buyNumcyHelp, "field 'buyNumcyHelp'");
    target.buyPriceText = Utils.findRequiredViewAsType(source, R.id.buyPriceText, "field 'buyPriceText'", TextView.class);
    target.companyVerification = Utils.findRequiredView(source, R.id.companyVerification, "field 'companyVerification'");
    target.verification = Utils.findRequiredView(source, R.id.verification, "field 'verification'");
    target.ratingContainer = Utils.findRequiredView(source, R.id.ratingContainer, "field 'ratingContainer'");
  }

  /**
   * Drops every view reference written by the constructor, so the target no longer keeps the
   * inflated hierarchy reachable through these fields.
   */
  @Override
  public void unbind() {
    LiteProfileDialogView target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding holds nothing; the local copy is what the remaining lines write
    // through.
    this.target = null;

    // From here on the target's view fields are null, so code in the target that runs after
    // unbind, such as a late callback, must not dereference them without a null check.
    target.mainView = null;
    target.expireView = null;
    target.purchaseView = null;
    target.liteProfileView = null;
    target.suggestNameView = null;
    target.commentsAndNamesInfoView = null;
    target.branding = null;
    target.avatarRatingView = null;
    target.avatarView = null;
    target.regionContainer = null;
    target.locationText = null;
    target.infoContainer = null;
    target.infoText = null;
    target.ratingAboutText = null;
    target.ratingText = null;
    target.ratingStatusText = null;
    target.nameText = null;
    target.phoneText = null;
    target.operatorContainer = null;
    target.operatorText = null;
    target.callView = null;
    target.smsView = null;
    target.suggestView = null;
    target.noteView = null;
    target.blockView = null;
    target.block = null;
    target.blockImageLite = null;
    target.blockTextLite = null;
    target.tagsContainer = null;
    target.noteContainer = null;
    target.noteText = null;
    target.commentView = null;
    target.closeImage = null;
    target.addContact = null;
    target.shareProfile = null;
    target.topActions = null;
    target.scrollView = null;
    target.torvevexText = null;
    target.actionAccept = null;
    target.actionFooter = null;
    target.expireBalanceLite = null;
    target.balanceText = null;
    target.expireFooterImageLite = null;
    target.expireFooterTextView = null;
    target.buyNumcyHelp = null;
    target.buyPriceText = null;
    target.companyVerification = null;
    target.verification = null;
    target.ratingContainer = null;
  }
}
