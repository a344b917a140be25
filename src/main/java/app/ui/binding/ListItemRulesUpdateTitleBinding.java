/*
 * Binds R.layout.list_item_rules_update_title, a ConstraintLayout with a single tvTitle child.
 * inflate builds the tree, and bind finds the child or throws.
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

public final class ListItemRulesUpdateTitleBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView tvTitle;

  private ListItemRulesUpdateTitleBinding(ConstraintLayout root, AppCompatTextView tvTitle) {
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a single lookup, the only id the error can name is tvTitle. The root is cast to
   * ConstraintLayout only after that lookup succeeds.
   */
  public static ListItemRulesUpdateTitleBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemRulesUpdateTitleBinding((ConstraintLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so that the new root, not parent, is what bind receives. Attaching
   * afterwards needs a non-null parent.
   */
  public static ListItemRulesUpdateTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_rules_update_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
