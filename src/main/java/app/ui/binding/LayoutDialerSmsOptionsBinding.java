/*
 * Holds typed references to the three text-input layouts and the three edit fields of
 * layout_dialer_sms_options. inflate creates the view tree and passes its root to bind. bind
 * fetches each child by id in a fixed order and either builds the holder or throws on the first id
 * it can't find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvevex.android.R;

public final class LayoutDialerSmsOptionsBinding implements ViewBinding {
  /**
   * Top LinearLayoutCompat of the layout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Looked up by R.id.input1 rather than an id named after the field. inputLayout2 and
   * inputLayout3 follow the same pattern with input2 and input3, so the field name is not the
   * layout id.
   */
  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputEditText variant1Text;

  @NonNull
  public final TextInputEditText variant2Text;

  @NonNull
  public final TextInputEditText variant3Text;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private LayoutDialerSmsOptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout inputLayout1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputLayout inputLayout3, @NonNull TextInputEditText variant1Text,
      @NonNull TextInputEditText variant2Text, @NonNull TextInputEditText variant3Text) {
    this.rootView = rootView;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.variant1Text = variant1Text;
    this.variant2Text = variant2Text;
    this.variant3Text = variant3Text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialerSmsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params because attachToRoot is false. The addView
    // below attaches when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_dialer_sms_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialerSmsOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing carries this id.
      id = R.id.input1;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.input2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.input3;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.variant1Text;
      TextInputEditText variant1Text = ViewBindings.findChildViewById(rootView, id);
      if (variant1Text == null) {
        break missingId;
      }

      id = R.id.variant2Text;
      TextInputEditText variant2Text = ViewBindings.findChildViewById(rootView, id);
      if (variant2Text == null) {
        break missingId;
      }

      id = R.id.variant3Text;
      TextInputEditText variant3Text = ViewBindings.findChildViewById(rootView, id);
      if (variant3Text == null) {
        break missingId;
      }

      // The cast assumes the top element is a LinearLayoutCompat. Any other type throws
      // ClassCastException rather than the missing-view message.
      return new LayoutDialerSmsOptionsBinding((LinearLayoutCompat) rootView, inputLayout1,
          inputLayout2, inputLayout3, variant1Text, variant2Text, variant3Text);
    }
    // id still holds the first id not found. For example, when input1 and input2 were found but
    // input3 was not, getResourceName yields a name ending in :id/input3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
