/*
 * Binds the widget_mini_tag layout, whose root is a LinearLayoutCompat, to typed fields for an
 * image view, a text view and the root itself. inflate builds the tree and passes it to bind. bind
 * throws a NullPointerException naming the first missing child and otherwise returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class MiniTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView leftImage;

  /**
   * Same object as the root; bind fills it by casting rather than by a lookup.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView text;

  private MiniTagBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView leftImage, @NonNull LinearLayoutCompat container,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the new root, which bind needs, while
    // still letting the parent supply layout params.
    View root = inflater.inflate(R.layout.widget_mini_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftImage;
      AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // The cast runs between the two lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException only after leftImage has been found, and text is never searched.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView and container are the same object here, passed twice so getRoot and the public
      // field both reach it.
      return new MiniTagBinding((LinearLayoutCompat) rootView, leftImage, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
