/*
 * Binds the views of a person profile search layout into fields of a PersonViewProfileSearch, and
 * later releases them. The constructor looks up each view by resource id in the source view and
 * stores it on the target. unbind nulls the same fields. Both steps share the stored target
 * reference, so unbind works once per binding and only after construction.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class PersonViewProfileSearch_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields to clear. The first unbind sets it to null, and that
   * is how a repeated call is detected.
   */
  private PersonViewProfileSearch target;

  /**
   * Butter Knife's Utils lookups throw if an id is absent from source. The typed variant also
   * throws if the view is not of the given class. The quoted field name only labels that error. A
   * layout missing any of these ids therefore fails here rather than leaving a null field.
   */
  public PersonViewProfileSearch_ViewBinding(PersonViewProfileSearch target, View source) {
    this.target = target;

    target.avatarRatingView = Utils.findRequiredViewAsType(source, R.id.avatarRatingView, "field 'avatarRatingView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.autoAvatar = Utils.findRequiredViewAsType(source, R.id.autoAvatar, "field 'autoAvatar'", AvatarView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatarLayout, "field 'avatarLayout'", RelativeLayout.class);
    // Field names do not always match ids: nameView comes from nameText, numberView from
    // phoneText, and emojiContainer from tagContainer. Renaming either side means updating this
    // mapping.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameView'", TextView.class);
    // The untyped lookup is used where the field only needs a View, so no class check happens for
    // these containers or the note view.
    target.regionContainer = Utils.findRequiredView(source, R.id.locationContainer, "field 'regionContainer'");
    target.locationView = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationView'", TextView.class);
    target.infoContainer = Utils.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.ratingAboutText = Utils.findRequiredViewAsType(source, R.id.ratingAboutText, "field 'ratingAboutText'", TextView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.ratingStatusText = Utils.findRequiredViewAsType(source, R.id.ratingStatusText, "field 'ratingStatusText'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'numberView'", TextView.class);
    target.operatorContainer = Utils.findRequiredView(source, R.id.operatorContainer, "field 'operatorContainer'");
    target.operatorView = Utils.findRequiredViewAsType(source, R.id.operatorText, "field 'operatorView'", TextView.class);
    target.possibleNameContainer = Utils.findRequiredView(source, R.id.namesContainer, "field 'possibleNameContainer'");
    target.nameViewPossible = Utils.findRequiredViewAsType(source, R.id.possibleNameText, "field 'nameViewPossible'", TextView.class);
    target.additionalNameText = Utils.findRequiredViewAsType(source, R.id.additionalNameText, "field 'additionalNameText'", TextView.class);
    target.emojiContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'emojiContainer'", LinearLayout.class);
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView.class);
    // EmojiView has no import, so it resolves to a class in this same package.
    target.emojiAdd = Utils.findRequiredViewAsType(source, R.id.emojiAdd, "field 'emojiAdd'", EmojiView.class);
    target.emojiPro = Utils.findRequiredViewAsType(source, R.id.emojiPro, "field 'emojiPro'", EmojiView.class);
    target.emojiBlocks = Utils.findRequiredViewAsType(source, R.id.emojiBlocks, "field 'emojiBlocks'", EmojiView.class);
    target.emojiMore = Utils.findRequiredViewAsType(source, R.id.emojiMore, "field 'emojiMore'", EmojiView.class);
    target.emojiTags1Row = Utils.findRequiredViewAsType(source, R.id.tag1Row, "field 'emojiTags1Row'", LinearLayout.class);
    target.emojiCollapse = Utils.findRequiredViewAsType(source, R.id.emojiCollapse, "field 'emojiCollapse'", EmojiView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is nulled. A
    // second unbind then hits the null check and throws IllegalStateException instead of passing
    // silently.
    PersonViewProfileSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the views.
    target.avatarRatingView = null;
    target.avatarView = null;
    target.autoAvatar = null;
    target.avatarLayout = null;
    target.nameView = null;
    target.regionContainer = null;
    target.locationView = null;
    target.infoContainer = null;
    target.infoText = null;
    target.ratingAboutText = null;
    target.ratingText = null;
    target.ratingStatusText = null;
    target.numberView = null;
    target.operatorContainer = null;
    target.operatorView = null;
    target.possibleNameContainer = null;
    target.nameViewPossible = null;
    target.additionalNameText = null;
    target.emojiContainer = null;
    target.noteView = null;
    target.noteText = null;
    target.emojiAdd = null;
    target.emojiPro = null;
    target.emojiBlocks = null;
    target.emojiMore = null;
    target.emojiTags1Row = null;
    target.emojiCollapse = null;
  }
}
