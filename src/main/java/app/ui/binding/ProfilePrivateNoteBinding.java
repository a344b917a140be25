/*
 * Gives typed access to the title, note text, edit icon and add-note button of the
 * list_item_profile_private_note layout, whose root is a ConstraintLayout. inflate builds the tree
 * and hands its root to bind. bind resolves four children by ID and also exposes the root itself
 * as main, building the holder only when every lookup succeeds.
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

public final class ProfilePrivateNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnAddNote;

  @NonNull
  public final AppCompatImageView ivNoteEdit;

  /**
   * Not found by ID: bind fills it with the root view cast to ConstraintLayout, so main and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView tvNoteTitle;

  private ProfilePrivateNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnAddNote, @NonNull AppCompatImageView ivNoteEdit,
      @NonNull ConstraintLayout main, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView tvNoteTitle) {
    this.rootView = rootView;
    this.btnAddNote = btnAddNote;
    this.ivNoteEdit = ivNoteEdit;
    this.main = main;
    this.noteText = noteText;
    this.tvNoteTitle = tvNoteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePrivateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching happens below. Passing
    // attachToParent as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.list_item_profile_private_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePrivateNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break reports the first child not found.
    // For example, with btnAddNote present and ivNoteEdit absent, the message names ivNoteEdit.
    missingId: {
      id = R.id.btnAddNote;
      LinearLayoutCompat btnAddNote = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNote == null) {
        break missingId;
      }

      id = R.id.ivNoteEdit;
      AppCompatImageView ivNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteEdit == null) {
        break missingId;
      }

      // The cast happens after two lookups. A root of another type throws ClassCastException here,
      // before noteText and tvNoteTitle are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.noteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tvNoteTitle;
      AppCompatTextView tvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      // The root appears twice in the call: once as rootView and once, through main, as a public
      // field.
      return new ProfilePrivateNoteBinding((ConstraintLayout) rootView, btnAddNote, ivNoteEdit,
          main, noteText, tvNoteTitle);
    }
    // getResourceName converts the failing ID to its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
