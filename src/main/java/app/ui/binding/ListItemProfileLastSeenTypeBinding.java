/*
 * Gives typed access to the ivColor image and the title and description texts of
 * list_item_profile_last_seen_type. The root ConstraintLayout is held twice, as the private root
 * and as containerLayout. inflate builds the item and hands it to bind, which resolves the three
 * children by id before constructing the holder. bind throws with the name of the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemProfileLastSeenTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivColor;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ListItemProfileLastSeenTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivColor, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivColor = ivColor;
    this.containerLayout = containerLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileLastSeenTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_profile_last_seen_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileLastSeenTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivColor;
      AppCompatImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      // Taken from rootView itself rather than searched, because findChildViewById looks only
      // below the root. id is not updated for this step, so a root of the wrong type throws
      // ClassCastException, not the missing-view message.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so getRoot() and
      // containerLayout return the same instance.
      return new ListItemProfileLastSeenTypeBinding((ConstraintLayout) rootView, ivColor,
          containerLayout, tvDescription, tvTitle);
    }
    // If ivColor and tvDescription are found but tvTitle is not, id holds R.id.tvTitle and the
    // message ends in :id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
