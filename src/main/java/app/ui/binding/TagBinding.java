/*
 * Binds the widget_tag layout, whose root LinearLayout has among its descendants an image, two
 * texts, and a RelativeLayout with its own numerical text. inflate creates the tree unattached and
 * attaches it only on request before calling bind. bind resolves five child ids in order, reuses
 * the root as container, and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class TagBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView emojiTextCount;

  public final ImageView image;

  /**
   * The root itself, not a child: getRoot and container return the same LinearLayout.
   */
  public final LinearLayout container;

  public final RelativeLayout numericalContainer;

  public final TextView numericalText;

  public final TextView text;

  private TagBinding(LinearLayout root, TextView emojiTextCount, ImageView image,
      LinearLayout container, RelativeLayout numericalContainer, TextView numericalText,
      TextView text) {
    this.root = root;
    this.emojiTextCount = emojiTextCount;
    this.image = image;
    this.container = container;
    this.numericalContainer = numericalContainer;
    this.numericalText = numericalText;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static TagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent
      ) {
    // Inflates with attachToParent false so the returned view is the tag root that bind casts.
    // parent, if non-null, still supplies layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.emojiTextCount;
      TextView emojiTextCount = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextCount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a LinearLayout throws ClassCastException
      // here, after emojiTextCount and image are found but before numericalContainer is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.numericalContainer;
      RelativeLayout numericalContainer = ViewBindings.findChildViewById(rootView, id);
      if (numericalContainer == null) {
        break missingId;
      }

      id = R.id.numericalText;
      TextView numericalText = ViewBindings.findChildViewById(rootView, id);
      if (numericalText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TagBinding((LinearLayout) rootView, emojiTextCount, image, container,
          numericalContainer, numericalText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
