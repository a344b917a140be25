/*
 * Binds the image, text and background child views of the widget_emoji_image layout to typed
 * fields. inflate builds the tree and defers to bind, which checks the three child ids in turn and
 * constructs the binding only when all are found. Otherwise bind throws a NullPointerException
 * that names the first missing id.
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

public final class EmojiImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the same object as rootView, so container and getRoot() return one and the same view.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final LinearLayoutCompat emojiBackground;

  @NonNull
  public final AppCompatImageView emojiImage;

  @NonNull
  public final AppCompatTextView emojiText;

  private EmojiImageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container, @NonNull LinearLayoutCompat emojiBackground,
      @NonNull AppCompatImageView emojiImage, @NonNull AppCompatTextView emojiText) {
    this.rootView = rootView;
    this.container = container;
    this.emojiBackground = emojiBackground;
    this.emojiImage = emojiImage;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it; the inflater gets
   * false so the parent only shapes the layout parameters.
   */
  @NonNull
  public static EmojiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_emoji_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.emojiPictureBackground;
      LinearLayoutCompat emojiBackground = ViewBindings.findChildViewById(rootView, id);
      if (emojiBackground == null) {
        break missingId;
      }

      id = R.id.emojiPictureImage;
      AppCompatImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = R.id.emojiPictureText;
      AppCompatTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself serves as container; the cast requires
      // the root to be a LinearLayoutCompat.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new EmojiImageBinding((LinearLayoutCompat) rootView, container, emojiBackground,
          emojiImage, emojiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
