/*
 * Exposes the views of the dialog_add_note layout as typed final fields: the noteOkButton and
 * noteRemoveButton text views, the noteText EditText and the symbolsCount text view. Callers
 * either call inflate, which creates the layout and hands its root to bind, or call bind on a view
 * they already hold. bind finds each child by ID and throws if any is missing, so every
 * constructed instance holds all four.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogAddNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noteOkButton;

  @NonNull
  public final TextView noteRemoveButton;

  @NonNull
  public final EditText noteText;

  @NonNull
  public final TextView symbolsCount;

  private DialogAddNoteBinding(@NonNull RelativeLayout rootView, @NonNull TextView noteOkButton,
      @NonNull TextView noteRemoveButton, @NonNull EditText noteText,
      @NonNull TextView symbolsCount) {
    this.rootView = rootView;
    this.noteOkButton = noteOkButton;
    this.noteRemoveButton = noteRemoveButton;
    this.noteText = noteText;
    this.symbolsCount = symbolsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, and
    // bind must receive that root. The parent still supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id on the first
    // missing view, and the message below names that view.
    missingId: {
      id = R.id.noteOkButton;
      TextView noteOkButton = ViewBindings.findChildViewById(rootView, id);
      if (noteOkButton == null) {
        break missingId;
      }

      id = R.id.noteRemoveButton;
      TextView noteRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (noteRemoveButton == null) {
        break missingId;
      }

      id = R.id.noteText;
      EditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.symbolsCount;
      TextView symbolsCount = ViewBindings.findChildViewById(rootView, id);
      if (symbolsCount == null) {
        break missingId;
      }

      return new DialogAddNoteBinding((RelativeLayout) rootView, noteOkButton, noteRemoveButton,
          noteText, symbolsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
