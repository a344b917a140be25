/*
 * Gives typed access to the views of the fragment_registration0 layout, including three custom
 * views and a nested LoginBinding for one sub-layout. inflate builds the tree, attaches it if
 * asked, and passes the root to bind. bind finds the children by id in a fixed order and either
 * returns an instance or throws, naming the first missing id. The nested binding is created inside
 * bind from the view found under R.id.selectRegistrationLayout, so its own work runs before the
 * remaining lookups here. All fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.EnterPhoneNumberView;
import com.torvevex.android.ui.views.NoWayAuthErrorView;
import com.torvevex.android.ui.views.SendConfirmationCodeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegistrationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterCodeConfirmButton;

  @NonNull
  public final EditText enterCodeEditText;

  @NonNull
  public final RelativeLayout enterCodeLayout;

  @NonNull
  public final TextView enterCodeTitle;

  @NonNull
  public final EditText enterPhoneNumberEditText;

  @NonNull
  public final EnterPhoneNumberView enterPhoneNumberView;

  @NonNull
  public final RelativeLayout listProgress;

  /**
   * The same object as rootView; both come from the single cast root in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NoWayAuthErrorView noWayAuthErrorView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  /**
   * A binding, not a view. It is built from the view found under R.id.selectRegistrationLayout.
   */
  @NonNull
  public final LoginBinding selectRegistration;

  @NonNull
  public final SendConfirmationCodeView sendConfirmationCodeView;

  /**
   * Takes the root twice, once as rootView and once as rootLayout.
   */
  private RegistrationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enterCodeConfirmButton, @NonNull EditText enterCodeEditText,
      @NonNull RelativeLayout enterCodeLayout, @NonNull TextView enterCodeTitle,
      @NonNull EditText enterPhoneNumberEditText, @NonNull EnterPhoneNumberView enterPhoneNumberView,
      @NonNull RelativeLayout listProgress, @NonNull ConstraintLayout rootLayout,
      @NonNull NoWayAuthErrorView noWayAuthErrorView, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressView, @NonNull LoginBinding selectRegistration,
      @NonNull SendConfirmationCodeView sendConfirmationCodeView) {
    this.rootView = rootView;
    this.enterCodeConfirmButton = enterCodeConfirmButton;
    this.enterCodeEditText = enterCodeEditText;
    this.enterCodeLayout = enterCodeLayout;
    this.enterCodeTitle = enterCodeTitle;
    this.enterPhoneNumberEditText = enterPhoneNumberEditText;
    this.enterPhoneNumberView = enterPhoneNumberView;
    this.listProgress = listProgress;
    this.rootLayout = rootLayout;
    this.noWayAuthErrorView = noWayAuthErrorView;
    this.progress = progress;
    this.progressView = progressView;
    this.selectRegistration = selectRegistration;
    this.sendConfirmationCodeView = sendConfirmationCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only when attachToParent is true; in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_registration0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first absent view. For example, if
    // progress is missing, the eight lookups before it succeed, the root cast runs, and the error
    // names R.id.progress.
    missingId: {
      id = R.id.enterCodeConfirmButton;
      TextView enterCodeConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterCodeConfirmButton == null) {
        break missingId;
      }

      id = R.id.enterCodeEditText;
      EditText enterCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enterCodeEditText == null) {
        break missingId;
      }

      id = R.id.enterCodeLayout;
      RelativeLayout enterCodeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (enterCodeLayout == null) {
        break missingId;
      }

      id = R.id.enterCodeTitle;
      TextView enterCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterCodeTitle == null) {
        break missingId;
      }

      id = R.id.enterPhoneNumberEditText;
      EditText enterPhoneNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.enterPhoneNumberView;
      EnterPhoneNumberView enterPhoneNumberView = (EnterPhoneNumberView) ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneNumberView == null) {
        break missingId;
      }

      id = R.id.listProgress;
      RelativeLayout listProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a ConstraintLayout
      // throws ClassCastException before noWayAuthErrorView and the later views are searched, and
      // id is left unchanged.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.noWayAuthErrorView;
      NoWayAuthErrorView noWayAuthErrorView = (NoWayAuthErrorView) ViewBindings.findChildViewById(rootView, id);
      if (noWayAuthErrorView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.selectRegistrationLayout;
      // Not cast, because this view is only passed on to LoginBinding.bind.
      View selectRegistrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectRegistrationLayout == null) {
        break missingId;
      }
      // Anything LoginBinding.bind throws leaves this method directly, since only the null checks
      // here lead to the missingId exit below. id stays on R.id.selectRegistrationLayout until the
      // next lookup.
      LoginBinding selectRegistration = LoginBinding.bind(selectRegistrationLayout);

      id = R.id.sendConfirmationCodeView;
      SendConfirmationCodeView sendConfirmationCodeView =
          (SendConfirmationCodeView) ViewBindings.findChildViewById(rootView, id);
      if (sendConfirmationCodeView == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and the rootLayout parameters, which is why getRoot and
      // the rootLayout field return the same object.
      return new RegistrationFragmentBinding(rootLayout, enterCodeConfirmButton,
          enterCodeEditText, enterCodeLayout, enterCodeTitle, enterPhoneNumberEditText,
          enterPhoneNumberView, listProgress, rootLayout, noWayAuthErrorView, progress,
          progressView, selectRegistration, sendConfirmationCodeView);
    }
    // Only reached through a break; the message gives the full resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
