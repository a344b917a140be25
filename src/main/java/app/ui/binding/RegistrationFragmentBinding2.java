/*
 * Binds the sixteen child views of the fragment_registration1 layout to typed fields under a
 * RelativeLayout root. inflate creates the tree from that layout and calls bind, which looks each
 * id up in a fixed order. The binding is built only when all ids are found. The first absent id
 * ends the search and is thrown as a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class RegistrationFragmentBinding2 implements ViewBinding {
  /**
   * The same object getRoot returns; the constructor stores it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final TextView enterCodeButton;

  @NonNull
  public final TextView exampleView;

  @NonNull
  public final TextView exampleViewNumber;

  @NonNull
  public final TextView hintCountry;

  /**
   * numberView and prefixView are the EditText and Spinner of this binding, and callers read their
   * current values straight from these fields.
   */
  @NonNull
  public final EditText numberView;

  @NonNull
  public final Spinner prefixView;

  @NonNull
  public final TextView summaryAddView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView titleAddView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts whatever
   * view type carries the triangleView id.
   */
  @NonNull
  public final View triangleView;

  private RegistrationFragmentBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull RelativeLayout buttonsLayout,
      @NonNull TextView confirmButton, @NonNull RelativeLayout dataLayout,
      @NonNull TextView enterCodeButton, @NonNull TextView exampleView,
      @NonNull TextView exampleViewNumber, @NonNull TextView hintCountry,
      @NonNull EditText numberView, @NonNull Spinner prefixView, @NonNull TextView summaryAddView,
      @NonNull TextView summaryView, @NonNull TextView titleAddView,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleView,
      @NonNull View triangleView) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.buttonsLayout = buttonsLayout;
    this.confirmButton = confirmButton;
    this.dataLayout = dataLayout;
    this.enterCodeButton = enterCodeButton;
    this.exampleView = exampleView;
    this.exampleViewNumber = exampleViewNumber;
    this.hintCountry = hintCountry;
    this.numberView = numberView;
    this.prefixView = prefixView;
    this.summaryAddView = summaryAddView;
    this.summaryView = summaryView;
    this.titleAddView = titleAddView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_registration1 without attaching, so parent only shapes the layout
   * parameters; attachToParent true requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static RegistrationFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registration1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every field is required: one absent id fails the whole bind, and no partial binding is
   * returned.
   */
  @NonNull
  public static RegistrationFragmentBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      RelativeLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.enterCodeButton;
      TextView enterCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeButton == null) {
        break missingId;
      }

      id = R.id.exampleView;
      TextView exampleView = ViewBindings.findChildViewById(rootView, id);
      if (exampleView == null) {
        break missingId;
      }

      id = R.id.exampleViewNumber;
      TextView exampleViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (exampleViewNumber == null) {
        break missingId;
      }

      id = R.id.hintCountry;
      TextView hintCountry = ViewBindings.findChildViewById(rootView, id);
      if (hintCountry == null) {
        break missingId;
      }

      id = R.id.numberView;
      EditText numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.prefixView;
      Spinner prefixView = ViewBindings.findChildViewById(rootView, id);
      if (prefixView == null) {
        break missingId;
      }

      id = R.id.summaryAddView;
      TextView summaryAddView = ViewBindings.findChildViewById(rootView, id);
      if (summaryAddView == null) {
        break missingId;
      }

      id = R.id.summaryView;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.titleAddView;
      TextView titleAddView = ViewBindings.findChildViewById(rootView, id);
      if (titleAddView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // triangleView is the last lookup, so it is checked only once the other fifteen ids have
      // resolved.
      id = R.id.triangleView;
      View triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      // The cast requires an android.widget.RelativeLayout root; any other root type throws
      // ClassCastException here.
      return new RegistrationFragmentBinding2((RelativeLayout) rootView, buttons, buttonsLayout,
          confirmButton, dataLayout, enterCodeButton, exampleView, exampleViewNumber, hintCountry,
          numberView, prefixView, summaryAddView, summaryView, titleAddView, titleLayout, titleView,
          triangleView);
    }
    // getResourceName expands the failed id into its full resource name; for example, a missing
    // prefixView yields a message ending in id/prefixView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
