/*
 * Wraps the hidden-profile list item layout, whose root is a ScrollView, in an object with
 * twenty-nine required child views. inflate inflates list_item_profile_hidden and delegates to
 * bind. bind looks up each child by ID in alphabetical order of name, and the private constructor
 * stores them in final public fields. No view is optional: a single absent ID aborts the whole
 * bind with an exception naming that ID. A layout variant that leaves out any of these views
 * therefore cannot be bound by this class.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.TagsListView;
import com.rey.material.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemProfileHiddenBinding implements ViewBinding {
  /**
   * Typed as android.widget.ScrollView, so getRoot returns that type. A ScrollView holds one
   * direct child, so every lookup in bind goes through that single content view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every field here, it is assigned once in the constructor and is never null after bind
   * returns.
   */
  @NonNull
  public final ConstraintLayout attentionContainer;

  @NonNull
  public final LinearLayoutCompat btnAddNote;

  @NonNull
  public final ConstraintLayout clCommentsRemoved;

  @NonNull
  public final ConstraintLayout clNamesRemoved;

  @NonNull
  public final AppCompatTextView hiddenRatingAboutText;

  /**
   * This RelativeLayout is the com.rey.material.widget class imported above, not
   * android.widget.RelativeLayout. The layout must declare that class, or a subclass of it, for
   * the cast in bind to succeed.
   */
  @NonNull
  public final RelativeLayout hiddenRatingContainer;

  @NonNull
  public final AppCompatTextView hiddenRatingStatusText;

  @NonNull
  public final AppCompatTextView hiddenRatingText;

  @NonNull
  public final AppCompatImageView imageWarning;

  @NonNull
  public final AppCompatImageView ivAttentionIcon;

  @NonNull
  public final AppCompatImageView ivColor;

  @NonNull
  public final AppCompatImageView ivCommentsRemoved;

  @NonNull
  public final AppCompatImageView ivNamesRemoved;

  @NonNull
  public final AppCompatImageView ivNoteEdit;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ConstraintLayout noteContainer;

  @NonNull
  public final AppCompatTextView noteText;

  /**
   * A child ConstraintLayout found by ID. It is a different view from the ScrollView root and is
   * not what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout statusContainer;

  /**
   * Must be a TagsListView, or a subclass, in the layout. Any other view with this ID makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final TagsListView tagsContainer;

  /**
   * Also the rey RelativeLayout class, not the platform one, so the same cast rule as
   * hiddenRatingContainer applies.
   */
  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final AppCompatTextView tvAttentionDesc;

  @NonNull
  public final AppCompatTextView tvAttentionTitle;

  @NonNull
  public final AppCompatTextView tvCommentRemove;

  @NonNull
  public final AppCompatTextView tvCommentRemoveCount;

  @NonNull
  public final AppCompatTextView tvNamesRemoved;

  @NonNull
  public final AppCompatTextView tvNamesRemovedCount;

  @NonNull
  public final AppCompatTextView tvNoteTitle;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the call in bind exactly. Many parameters share a type, such as
   * the eighteen AppCompatTextView ones, so a swap would still compile but wire the wrong view to
   * a field.
   */
  private ListItemProfileHiddenBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout attentionContainer, @NonNull LinearLayoutCompat btnAddNote,
      @NonNull ConstraintLayout clCommentsRemoved, @NonNull ConstraintLayout clNamesRemoved,
      @NonNull AppCompatTextView hiddenRatingAboutText,
      @NonNull RelativeLayout hiddenRatingContainer,
      @NonNull AppCompatTextView hiddenRatingStatusText,
      @NonNull AppCompatTextView hiddenRatingText, @NonNull AppCompatImageView imageWarning,
      @NonNull AppCompatImageView ivAttentionIcon, @NonNull AppCompatImageView ivColor,
      @NonNull AppCompatImageView ivCommentsRemoved, @NonNull AppCompatImageView ivNamesRemoved,
      @NonNull AppCompatImageView ivNoteEdit, @NonNull AppCompatTextView nameText,
      @NonNull ConstraintLayout noteContainer, @NonNull AppCompatTextView noteText,
      @NonNull ConstraintLayout parentLayout, @NonNull ConstraintLayout statusContainer,
      @NonNull TagsListView tagsContainer, @NonNull RelativeLayout topView,
      @NonNull AppCompatTextView tvAttentionDesc, @NonNull AppCompatTextView tvAttentionTitle,
      @NonNull AppCompatTextView tvCommentRemove, @NonNull AppCompatTextView tvCommentRemoveCount,
      @NonNull AppCompatTextView tvNamesRemoved, @NonNull AppCompatTextView tvNamesRemovedCount,
      @NonNull AppCompatTextView tvNoteTitle, @NonNull AppCompatTextView tvStatusTitle) {
    this.rootView = rootView;
    this.attentionContainer = attentionContainer;
    this.btnAddNote = btnAddNote;
    this.clCommentsRemoved = clCommentsRemoved;
    this.clNamesRemoved = clNamesRemoved;
    this.hiddenRatingAboutText = hiddenRatingAboutText;
    this.hiddenRatingContainer = hiddenRatingContainer;
    this.hiddenRatingStatusText = hiddenRatingStatusText;
    this.hiddenRatingText = hiddenRatingText;
    this.imageWarning = imageWarning;
    this.ivAttentionIcon = ivAttentionIcon;
    this.ivColor = ivColor;
    this.ivCommentsRemoved = ivCommentsRemoved;
    this.ivNamesRemoved = ivNamesRemoved;
    this.ivNoteEdit = ivNoteEdit;
    this.nameText = nameText;
    this.noteContainer = noteContainer;
    this.noteText = noteText;
    this.parentLayout = parentLayout;
    this.statusContainer = statusContainer;
    this.tagsContainer = tagsContainer;
    this.topView = topView;
    this.tvAttentionDesc = tvAttentionDesc;
    this.tvAttentionTitle = tvAttentionTitle;
    this.tvCommentRemove = tvCommentRemove;
    this.tvCommentRemoveCount = tvCommentRemoveCount;
    this.tvNamesRemoved = tvNamesRemoved;
    this.tvNamesRemovedCount = tvNamesRemovedCount;
    this.tvNoteTitle = tvNoteTitle;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater size the root for that parent. The view is
    // attached solely by addView below, and that requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_profile_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileHiddenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.attentionContainer;
      // Lookups run in alphabetical order of name. A new view should be inserted in the same
      // order, and it must also be added to the constructor and to the final call in matching
      // positions.
      ConstraintLayout attentionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (attentionContainer == null) {
        break missingId;
      }

      id = R.id.btnAddNote;
      LinearLayoutCompat btnAddNote = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (btnAddNote == null) {
        break missingId;
      }

      id = R.id.clCommentsRemoved;
      ConstraintLayout clCommentsRemoved = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCommentsRemoved == null) {
        break missingId;
      }

      id = R.id.clNamesRemoved;
      ConstraintLayout clNamesRemoved = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNamesRemoved == null) {
        break missingId;
      }

      id = R.id.hiddenRatingAboutText;
      AppCompatTextView hiddenRatingAboutText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenRatingAboutText == null) {
        break missingId;
      }

      id = R.id.hiddenRatingContainer;
      // Casts to the rey RelativeLayout. A platform RelativeLayout with this ID exists but still
      // fails here with ClassCastException.
      RelativeLayout hiddenRatingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenRatingContainer == null) {
        break missingId;
      }

      id = R.id.hiddenRatingStatusText;
      AppCompatTextView hiddenRatingStatusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenRatingStatusText == null) {
        break missingId;
      }

      id = R.id.hiddenRatingText;
      AppCompatTextView hiddenRatingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenRatingText == null) {
        break missingId;
      }

      id = R.id.imageWarning;
      AppCompatImageView imageWarning = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageWarning == null) {
        break missingId;
      }

      id = R.id.ivAttentionIcon;
      AppCompatImageView ivAttentionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionIcon == null) {
        break missingId;
      }

      id = R.id.ivColor;
      AppCompatImageView ivColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.ivCommentsRemoved;
      AppCompatImageView ivCommentsRemoved = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentsRemoved == null) {
        break missingId;
      }

      id = R.id.ivNamesRemoved;
      AppCompatImageView ivNamesRemoved = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNamesRemoved == null) {
        break missingId;
      }

      id = R.id.ivNoteEdit;
      AppCompatImageView ivNoteEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNoteEdit == null) {
        break missingId;
      }

      id = R.id.nameText;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.noteContainer;
      ConstraintLayout noteContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.noteText;
      AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // Looked up like any child, because findChildViewById never matches the root itself. A
      // ScrollView root could not stand in for a ConstraintLayout in any case.
      ConstraintLayout parentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      ConstraintLayout statusContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      // A failed cast here throws before the remaining lookups run. The views from topView onward
      // are then never checked for that call.
      TagsListView tagsContainer = (TagsListView) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvAttentionDesc;
      AppCompatTextView tvAttentionDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionDesc == null) {
        break missingId;
      }

      id = R.id.tvAttentionTitle;
      AppCompatTextView tvAttentionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionTitle == null) {
        break missingId;
      }

      id = R.id.tvCommentRemove;
      AppCompatTextView tvCommentRemove = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentRemove == null) {
        break missingId;
      }

      id = R.id.tvCommentRemoveCount;
      AppCompatTextView tvCommentRemoveCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentRemoveCount == null) {
        break missingId;
      }

      id = R.id.tvNamesRemoved;
      AppCompatTextView tvNamesRemoved = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNamesRemoved == null) {
        break missingId;
      }

      id = R.id.tvNamesRemovedCount;
      AppCompatTextView tvNamesRemovedCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNamesRemovedCount == null) {
        break missingId;
      }

      id = R.id.tvNoteTitle;
      AppCompatTextView tvNoteTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      AppCompatTextView tvStatusTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // The ScrollView cast on the root runs last. A root of another type fails here only after
      // all twenty-nine children were found.
      return new ListItemProfileHiddenBinding((ScrollView) rootView, attentionContainer, btnAddNote,
          clCommentsRemoved, clNamesRemoved, hiddenRatingAboutText, hiddenRatingContainer,
          hiddenRatingStatusText, hiddenRatingText, imageWarning, ivAttentionIcon, ivColor,
          ivCommentsRemoved, ivNamesRemoved, ivNoteEdit, nameText, noteContainer, noteText,
          parentLayout, statusContainer, tagsContainer, topView, tvAttentionDesc, tvAttentionTitle,
          tvCommentRemove, tvCommentRemoveCount, tvNamesRemoved, tvNamesRemovedCount, tvNoteTitle,
          tvStatusTitle);
    }
    // id is the first ID whose lookup returned null. For example, if every view through
    // hiddenRatingText resolves but imageWarning does not, the message names imageWarning's
    // resource. Views after it in the order are not reported, even if they are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
