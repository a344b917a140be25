/*
 * Binds R.layout.widget_profile_tab, a ConstraintLayout with two text children, to the fields
 * countText and nameText, plus rootAlias, which is the root itself. inflate builds the tree. bind
 * looks up the children and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class WidgetProfileTabBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Looked up under id count, not an id spelled like this field.
   */
  public final AppCompatTextView countText;

  public final ConstraintLayout rootAlias;

  /**
   * Looked up under id name.
   */
  public final AppCompatTextView nameText;

  private WidgetProfileTabBinding(ConstraintLayout root, AppCompatTextView countText,
      ConstraintLayout rootAlias, AppCompatTextView nameText) {
    this.root = root;
    this.countText = countText;
    this.rootAlias = rootAlias;
    this.nameText = nameText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static WidgetProfileTabBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.count;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A root of another type therefore throws
      // ClassCastException before the name lookup runs, even if name is absent.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as root and once as rootAlias.
      return new WidgetProfileTabBinding((ConstraintLayout) rootView, countText, rootAlias,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent gives layout parameters during inflation and is added to only when attachToParent is
   * true, which needs parent to be non-null.
   */
  public static WidgetProfileTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_profile_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
