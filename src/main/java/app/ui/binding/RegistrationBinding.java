/*
 * Holds typed references to fifteen views of the fragment_registration2 layout under its
 * RelativeLayout root, including a code input, several text buttons and layout containers. inflate
 * builds the layout and passes it to bind, which can also be called on an already inflated view.
 * bind searches the root's children for each id in a fixed order. Every view is required, and the
 * first one missing ends the search with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegistrationBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; this is the view given to bind, not a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anotherMethodButton;

  @NonNull
  public final TextView backText;

  /**
   * Found by id buttons and distinct from buttonsLayout, which has its own id and is a
   * RelativeLayout rather than a LinearLayout.
   */
  @NonNull
  public final LinearLayout buttonsRow;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final RelativeLayout callLayout;

  @NonNull
  public final ImageView centerView;

  @NonNull
  public final TextView changeNumberButton;

  @NonNull
  public final RelativeLayout codeLayout;

  /**
   * Comes from id codeView, and the view must be an EditText, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * summaryText and titleText come from ids summaryView and titleView, not from ids matching their
   * field names.
   */
  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind after every lookup has passed its null check; the
   * parameters keep the field declaration order.
   */
  private RegistrationBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView anotherMethodButton, @NonNull final TextView backText,
      @NonNull final LinearLayout buttonsRow, @NonNull final RelativeLayout buttonsLayout,
      @NonNull final RelativeLayout callLayout, @NonNull final ImageView centerView,
      @NonNull final TextView changeNumberButton, @NonNull final RelativeLayout codeLayout,
      @NonNull final EditText codeInput, @NonNull final ImageView imageView,
      @NonNull final LinearLayout infoContainer, @NonNull final TextView nextButton,
      @NonNull final LinearLayout progressContainer, @NonNull final TextView summaryText,
      @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.anotherMethodButton = anotherMethodButton;
    this.backText = backText;
    this.buttonsRow = buttonsRow;
    this.buttonsLayout = buttonsLayout;
    this.callLayout = callLayout;
    this.centerView = centerView;
    this.changeNumberButton = changeNumberButton;
    this.codeLayout = codeLayout;
    this.codeInput = codeInput;
    this.imageView = imageView;
    this.infoContainer = infoContainer;
    this.nextButton = nextButton;
    this.progressContainer = progressContainer;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added by hand when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static RegistrationBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after any break, it still holds the id of the failed
    // lookup for the error message.
    int id;
    missingId: {
      id = R.id.anotherMethodButton;
      TextView anotherMethodButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (anotherMethodButton == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      // The id here is buttons, while the field is named buttonsRow; renaming either side alone
      // breaks the link.
      id = R.id.buttons;
      LinearLayout buttonsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsRow == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      RelativeLayout buttonsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.callLayout;
      RelativeLayout callLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.centerView;
      ImageView centerView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.changeNumberButton;
      TextView changeNumberButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeNumberButton == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      RelativeLayout codeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      // Looked up by codeView and cast to EditText; a layout that puts another view type under
      // this id fails with ClassCastException, not the missing-view error.
      id = R.id.codeView;
      EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.summaryView;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all fifteen lookups succeed.
      return new RegistrationBinding((RelativeLayout) rootView, anotherMethodButton, backText,
          buttonsRow, buttonsLayout, callLayout, centerView, changeNumberButton, codeLayout,
          codeInput, imageView, infoContainer, nextButton, progressContainer, summaryText,
          titleText);
    }
    // Reached only by a break; getResourceName turns the failing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
