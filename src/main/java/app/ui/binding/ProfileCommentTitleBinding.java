/*
 * Binds the profile comment title list item: a LinearLayoutCompat root holding an info image and a
 * text view. inflate creates the layout and calls bind. bind looks up the image first, then the
 * text, and either returns the holder or throws with the resource name of the first view it did
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileCommentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView actionShowInfo;

  @NonNull
  public final AppCompatTextView text;

  private ProfileCommentTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView actionShowInfo, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.actionShowInfo = actionShowInfo;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCommentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself; attaching is then done by hand, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_profile_comment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCommentTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: if both views are absent, only actionShowInfo is named.
      id = R.id.actionShowInfo;
      AppCompatImageView actionShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionShowInfo == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even though
      // both children were found.
      return new ProfileCommentTitleBinding((LinearLayoutCompat) rootView, actionShowInfo, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
