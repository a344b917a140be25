/*
 * Binds the redirect_for_authorization_view layout, whose root is a CardView. It exposes an inner
 * card, an icon, two text views and a nested ChatReplyItemBinding built from the btnContent child.
 * inflate inflates and optionally attaches, then calls bind, which checks children in a fixed
 * order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class RedirectForAuthorizationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnAuth;

  /**
   * Not a view but another binding, created by passing the btnContent view to
   * ChatReplyItemBinding.bind. Callers reach that view's own children through it.
   */
  @NonNull
  public final ChatReplyItemBinding btnContent;

  @NonNull
  public final AppCompatImageView icVisibilityOff;

  /**
   * The same CardView as the root. bind assigns it by casting rather than by lookup, so container
   * and getRoot refer to one object.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private RedirectForAuthorizationBinding(@NonNull CardView rootView, @NonNull CardView btnAuth,
      @NonNull ChatReplyItemBinding btnContent, @NonNull AppCompatImageView icVisibilityOff,
      @NonNull CardView container, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.btnContent = btnContent;
    this.icVisibilityOff = icVisibilityOff;
    this.container = container;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RedirectForAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redirect_for_authorization_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedirectForAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAuth;
      CardView btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btnContent;
      View btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }
      // Runs only once the btnContent view is known to exist. Any exception from this nested bind
      // is not caught here and propagates out of this bind.
      ChatReplyItemBinding binding_btnContent = ChatReplyItemBinding.bind(btnContent);

      id = R.id.icVisibilityOff;
      AppCompatImageView icVisibilityOff = ViewBindings.findChildViewById(rootView, id);
      if (icVisibilityOff == null) {
        break missingId;
      }

      // The root is cast mid-sequence, after btnAuth, btnContent and icVisibilityOff are found. A
      // non-CardView root throws ClassCastException before tvDescription is checked.
      CardView container = (CardView) rootView;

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

      return new RedirectForAuthorizationBinding((CardView) rootView, btnAuth, binding_btnContent,
          icVisibilityOff, container, tvDescription, tvTitle);
    }
    // id still holds the last lookup attempted; for example, it is R.id.tvTitle if only the title
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
