/*
 * Binds a login screen with a ConstraintLayout root to typed fields. Five of those fields are
 * nested bindings rather than views. bind looks up each child by id, and for each sign-in card it
 * first checks that the card view exists and then passes it to that card binding's own bind. There
 * is no inflate method, so the caller creates the layout and passes its root. The first missing id
 * ends binding with a NullPointerException that names it. Exceptions from a nested bind are not
 * caught and pass straight out.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from the view with id clContainer.
   */
  @NonNull
  public final ConstraintLayout loginButtons;

  /**
   * A nested binding, not a view. Its root is the view with id googleLoginView.
   */
  @NonNull
  public final IconCardBinding anotherMethodView;

  @NonNull
  public final AppCompatImageView icVpn;

  @NonNull
  public final AppCompatImageView ivOwl;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IconTextCardBinding phoneLoginView;

  /**
   * The ScrollView whose id is scrollView.
   */
  @NonNull
  public final ScrollView agreementText;

  @NonNull
  public final IconTextCardBinding2 tgLoginView;

  /**
   * Filled from the view with id tvLoginMessengersSafe.
   */
  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final AppCompatTextView problemConnectText;

  @NonNull
  public final AppCompatTextView txt3;

  @NonNull
  public final AppCompatTextView txt4;

  @NonNull
  public final VersionTextView versionView;

  /**
   * Nested binding over the view with id viberLoginView; the other card fields likewise hold
   * bindings of different card types.
   */
  @NonNull
  public final IconTextPlaceholderCardBinding viberLoginView;

  @NonNull
  public final IconCardBinding2 whLoginView;

  private LoginBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout loginButtons,
      @NonNull IconCardBinding anotherMethodView, @NonNull AppCompatImageView icVpn,
      @NonNull AppCompatImageView ivOwl, @NonNull ConstraintLayout contentLayout,
      @NonNull IconTextCardBinding phoneLoginView, @NonNull ScrollView agreementText,
      @NonNull IconTextCardBinding2 tgLoginView, @NonNull AppCompatTextView footerView,
      @NonNull AppCompatTextView problemConnectText, @NonNull AppCompatTextView txt3,
      @NonNull AppCompatTextView txt4, @NonNull VersionTextView versionView,
      @NonNull IconTextPlaceholderCardBinding viberLoginView,
      @NonNull IconCardBinding2 whLoginView) {
    // rootLayout backs getRoot(). contentLayout receives the same object, because bind() passes the
    // cast root for both.
    this.rootLayout = rootLayout;
    this.loginButtons = loginButtons;
    this.anotherMethodView = anotherMethodView;
    this.icVpn = icVpn;
    this.ivOwl = ivOwl;
    this.contentLayout = contentLayout;
    this.phoneLoginView = phoneLoginView;
    this.agreementText = agreementText;
    this.tgLoginView = tgLoginView;
    this.footerView = footerView;
    this.problemConnectText = problemConnectText;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.versionView = versionView;
    this.viberLoginView = viberLoginView;
    this.whLoginView = whLoginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root must already be a fully created login layout. The root is cast only when all children
   * are found, then passed for both rootLayout and contentLayout.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.googleLoginView;
      // Looked up as a plain View, because IconCardBinding.bind takes the card's root view and
      // resolves that card's children itself.
      View googleLoginView = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its card view is found, so a failure inside the card
      // surfaces before the remaining ids of this screen are checked.
      IconCardBinding googleLogin = IconCardBinding.bind(googleLoginView);

      id = R.id.icVpn;
      AppCompatImageView icVpn = ViewBindings.findChildViewById(rootView, id);
      if (icVpn == null) {
        break missingId;
      }

      id = R.id.ivOwl;
      AppCompatImageView ivOwl = ViewBindings.findChildViewById(rootView, id);
      if (ivOwl == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after four lookups
      // and one nested bind.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.phoneLoginView;
      View phoneLoginView = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginView == null) {
        break missingId;
      }
      IconTextCardBinding phoneLogin = IconTextCardBinding.bind(phoneLoginView);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tgLoginView;
      View tgLoginView = ViewBindings.findChildViewById(rootView, id);
      if (tgLoginView == null) {
        break missingId;
      }
      IconTextCardBinding2 telegramLogin = IconTextCardBinding2.bind(tgLoginView);

      id = R.id.tvLoginMessengersSafe;
      AppCompatTextView messengersSafeText = ViewBindings.findChildViewById(rootView, id);
      if (messengersSafeText == null) {
        break missingId;
      }

      id = R.id.tvLoginProblemConnect;
      AppCompatTextView problemConnectText = ViewBindings.findChildViewById(rootView, id);
      if (problemConnectText == null) {
        break missingId;
      }

      id = R.id.txt3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.versionView;
      VersionTextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.viberLoginView;
      View viberLoginView = ViewBindings.findChildViewById(rootView, id);
      if (viberLoginView == null) {
        break missingId;
      }
      // Each card uses a different binding class, so the card layouts need not share child ids.
      IconTextPlaceholderCardBinding viberLogin = IconTextPlaceholderCardBinding.bind(viberLoginView);

      id = R.id.whLoginView;
      View whLoginView = ViewBindings.findChildViewById(rootView, id);
      if (whLoginView == null) {
        break missingId;
      }
      IconCardBinding2 whatsAppLogin = IconCardBinding2.bind(whLoginView);

      // The first argument and rootLayout are the same view, so getRoot() and contentLayout refer to
      // one object.
      return new LoginBinding((ConstraintLayout) rootView, clContainer, googleLogin, icVpn, ivOwl,
          rootLayout, phoneLogin, scrollView, telegramLogin, messengersSafeText, problemConnectText,
          text3, text4, versionView, viberLogin, whatsAppLogin);
    }
    // id holds the first missing id of this screen; ids missing inside a card are reported by that
    // card's bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
