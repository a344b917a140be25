/*
 * Binds list_item_icon_for_purchase, a LinearLayout with an inner LinearLayout, a TextView and two
 * ImageViews, to typed fields. inflate creates the item from the layout. bind then collects the
 * four children by id and throws with the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemIconForPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonText;

  /**
   * Found under R.id.icon_action_button. Each field here is the camel-case form of a snake_case
   * id, for example button_text to buttonText and main_image to mainImage.
   */
  @NonNull
  public final LinearLayout iconActionButton;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView numcyImage;

  private ListItemIconForPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonText, @NonNull LinearLayout iconActionButton,
      @NonNull ImageView mainImage, @NonNull ImageView numcyImage) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.iconActionButton = iconActionButton;
    this.mainImage = mainImage;
    this.numcyImage = numcyImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIconForPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the item gets layout params from parent
    // without being added to it. Only the addView below attaches it.
    View root = inflater.inflate(R.layout.list_item_icon_for_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIconForPurchaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups start below the root, so the root LinearLayout is never one of the four children.
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.icon_action_button;
      LinearLayout iconActionButton = ViewBindings.findChildViewById(rootView, id);
      if (iconActionButton == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.numcy_image;
      ImageView numcyImage = ViewBindings.findChildViewById(rootView, id);
      if (numcyImage == null) {
        break missingId;
      }

      // The root is cast, not looked up. A top element other than LinearLayout throws
      // ClassCastException.
      return new ListItemIconForPurchaseBinding((LinearLayout) rootView, buttonText,
          iconActionButton, mainImage, numcyImage);
    }
    // If numcy_image is the only one missing, id is R.id.numcy_image and the message ends in
    // :id/numcy_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
