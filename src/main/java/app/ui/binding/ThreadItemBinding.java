/*
 * Wraps an already inflated view whose root is a LinearLayoutCompat, exposing an avatar, a reply
 * icon, a text view, a ConstraintLayout and a second text view. Only bind is offered, so callers
 * must inflate the layout themselves and pass its root. bind looks up the children in order and
 * throws naming the first absent one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;

public final class ThreadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as CircleAppCompatImage from the dialer UI package, so the layout must declare that
   * class or a subclass at this id.
   */
  @NonNull
  public final CircleAppCompatImage avatar;

  @NonNull
  public final AppCompatImageView ivReply;

  /**
   * The root itself, assigned by cast in bind, so it and getRoot return the same object.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final ConstraintLayout threadSizeLayout;

  @NonNull
  public final AppCompatTextView tvThreadSize;

  private ThreadItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircleAppCompatImage avatar, @NonNull AppCompatImageView ivReply,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatTextView text,
      @NonNull ConstraintLayout threadSizeLayout, @NonNull AppCompatTextView tvThreadSize) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivReply = ivReply;
    this.container = container;
    this.text = text;
    this.threadSizeLayout = threadSizeLayout;
    this.tvThreadSize = tvThreadSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      CircleAppCompatImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivReply;
      AppCompatImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      // Cast after avatar and ivReply are found. A root that is not a LinearLayoutCompat throws
      // ClassCastException here, before text and the thread size views are checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.threadSizeLayout;
      ConstraintLayout threadSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (threadSizeLayout == null) {
        break missingId;
      }

      id = R.id.tvThreadSize;
      AppCompatTextView tvThreadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvThreadSize == null) {
        break missingId;
      }

      return new ThreadItemBinding((LinearLayoutCompat) rootView, avatar, ivReply, container, text,
          threadSizeLayout, tvThreadSize);
    }
    // Only reached by a break, with id holding the failed lookup; for example, it is
    // R.id.threadSizeLayout if that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
