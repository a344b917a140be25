/*
 * Binds the layout_tags_view layout, rooted at a LinearLayout, to typed fields for four
 * LinearLayout children and a HorizontalScrollView. inflate builds the tree and passes it to bind.
 * bind looks up the five children in order, throws a NullPointerException naming the first one
 * missing, and otherwise returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class TagsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout singleAddButtonContainer;

  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * A HorizontalScrollView accepts one direct child, and that child scrolls sideways when it is
   * wider than the scroll view.
   */
  @NonNull
  public final HorizontalScrollView tagsScrollView;

  private TagsViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout row1,
      @NonNull LinearLayout row2, @NonNull LinearLayout singleAddButtonContainer,
      @NonNull LinearLayout tagsContainer, @NonNull HorizontalScrollView tagsScrollView) {
    this.rootView = rootView;
    this.row1 = row1;
    this.row2 = row2;
    this.singleAddButtonContainer = singleAddButtonContainer;
    this.tagsContainer = tagsContainer;
    this.tagsScrollView = tagsScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below because an attaching inflate returns the
    // parent, while bind must receive the inflated root itself. The parent is still passed so the
    // root gets matching layout params.
    View root = inflater.inflate(R.layout.layout_tags_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the code after the block sees the ID
    // that failed. For example, with row1 present and row2 absent the message names row2 and the
    // later three are never searched.
    missingId: {
      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.singleAddButtonContainer;
      LinearLayout singleAddButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleAddButtonContainer == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsScrollView;
      HorizontalScrollView tagsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tagsScrollView == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // once all five children have been found.
      return new TagsViewBinding((LinearLayout) rootView, row1, row2, singleAddButtonContainer,
          tagsContainer, tagsScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
