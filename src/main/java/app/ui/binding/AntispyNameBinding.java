/*
 * Wraps a layout whose LinearLayoutCompat root holds a single required text view,
 * antispyNamesText. inflate creates the tree and hands it to bind. bind either returns the binding
 * or throws with the resource name of the missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AntispyNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatTextView antispyNamesText;

  private AntispyNameBinding(@NonNull final LinearLayoutCompat root,
      @NonNull final AppCompatTextView antispyNamesText) {
    this.root = root;
    this.antispyNamesText = antispyNamesText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static AntispyNameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is added to parent by hand below rather than by the inflater; a null parent with
    // attachToParent true throws NullPointerException at addView.
    final View root = inflater.inflate(R.layout.list_item_profile_name_antispy_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AntispyNameBinding bind(@NonNull final View rootView) {
    // id of the view being looked up, reported if that view is missing
    int id;
    // A successful lookup returns from inside this block, so the throw after it runs only when the
    // text view is absent.
    missingId: {
      id = R.id.antispyNamesText;
      final AppCompatTextView antispyNamesText = ViewBindings.findChildViewById(rootView, id);
      if (antispyNamesText == null) {
        break missingId;
      }

      return new AntispyNameBinding((LinearLayoutCompat) rootView, antispyNamesText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
