/*
 * Holds typed references to the views of one list_item_note row, whose root is a SwipeLayout.
 * inflate builds the row without attaching it, adds it to the parent if asked, then calls bind.
 * bind resolves five child ids in order and constructs the binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;

public final class NoteItemBinding implements ViewBinding {
  private final SwipeLayout root;

  public final LinearLayout itemContainer;

  public final TextView number;

  public final RelativeLayout rightView;

  /**
   * Refers to the root itself, the same object getRoot returns, so changes made through either
   * reference affect the same view.
   */
  public final SwipeLayout swipeLayout;

  public final TextView date;

  public final TextView note;

  private NoteItemBinding(SwipeLayout root, LinearLayout itemContainer, TextView number,
      RelativeLayout rightView, SwipeLayout swipeLayout, TextView date, TextView note) {
    this.root = root;
    this.itemContainer = itemContainer;
    this.number = number;
    this.rightView = rightView;
    this.swipeLayout = swipeLayout;
    this.date = date;
    this.note = note;
  }

  @Override
  public SwipeLayout getRoot() {
    return root;
  }

  public static NoteItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoteItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.rightView;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // Cast, not looked up: a root of any other type fails here with ClassCastException before
      // textDate is checked.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      // The date and note fields come from the ids textDate and textNote, not from ids matching
      // their field names.
      id = R.id.textDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.textNote;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      return new NoteItemBinding((SwipeLayout) rootView, itemContainer, number, rightView,
          swipeLayout, date, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
