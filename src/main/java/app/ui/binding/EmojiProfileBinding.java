/*
 * Wraps the widget_emoji_profile layout, whose LinearLayout root is itself exposed as emojiLayout,
 * alongside two image views and a text view found among its children. inflate builds the layout
 * and passes it to bind. bind checks each required child in order and throws a
 * NullPointerException naming the first id it cannot find.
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

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmojiProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionCancelSelection;

  @NonNull
  public final ImageView emojiImage;

  /**
   * The same object as rootView, so getRoot() and emojiLayout are interchangeable; it is not
   * looked up by id.
   */
  @NonNull
  public final LinearLayout emojiLayout;

  @NonNull
  public final TextView emojiText;

  private EmojiProfileBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView actionCancelSelection, @NonNull final ImageView emojiImage,
      @NonNull final LinearLayout emojiLayout, @NonNull final TextView emojiText) {
    this.rootView = rootView;
    this.actionCancelSelection = actionCancelSelection;
    this.emojiImage = emojiImage;
    this.emojiLayout = emojiLayout;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by hand, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_emoji_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionCancelSelection;
      ImageView actionCancelSelection = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionCancelSelection == null) {
        break missingId;
      }

      id = R.id.emojiImage;
      ImageView emojiImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      // The root view itself doubles as the emoji layout
      LinearLayout emojiLayout = (LinearLayout) rootView;

      // The root cast just above runs before this lookup. A root that is not a LinearLayout
      // therefore throws ClassCastException even if emojiText is also missing.
      id = R.id.emojiText;
      TextView emojiText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // emojiLayout fills both the root slot and the emojiLayout field, which is what makes the
      // two the same object.
      return new EmojiProfileBinding(emojiLayout, actionCancelSelection, emojiImage,
          emojiLayout, emojiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
