/*
 * Binds the views of the dialog_dialer_note layout to typed final fields. inflate creates the view
 * tree and hands it to bind. bind looks up the five required children under the root and stops
 * with a NullPointerException naming the first one it cannot find. Otherwise it builds the binding
 * through the private constructor, and callers then reach the children through the public fields
 * and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialerNoteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionCancel;

  @NonNull
  public final AppCompatTextView actionSend;

  @NonNull
  public final LinearLayout btnsLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView title;

  private DialerNoteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionCancel, @NonNull AppCompatTextView actionSend,
      @NonNull LinearLayout btnsLayout, @NonNull AppCompatEditText editText,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionSend = actionSend;
    this.btnsLayout = btnsLayout;
    this.editText = editText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the new root. Attaching is
    // left false because an attaching inflate returns the parent rather than the new root, and
    // bind needs the root. The root is added by hand afterwards when attachToParent asks for it.
    View root = inflater.inflate(R.layout.dialog_dialer_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialerNoteDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if actionCancel is found but actionSend is not, the message names actionSend and
    // title is never searched.
    int id;
    missingId: {
      id = R.id.actionCancel;
      AppCompatTextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.actionSend;
      AppCompatTextView actionSend = ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }

      id = R.id.btnsLayout;
      LinearLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialerNoteDialogBinding((ConstraintLayout) rootView, actionCancel, actionSend,
          btnsLayout, editText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
