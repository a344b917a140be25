/*
 * Binds the dialog_dialer_sms_write layout to typed fields: a ConstraintLayout root, one editable
 * text field and three text views. Both inflate overloads end in bind, which can also take a root
 * inflated elsewhere. bind looks up the four children in a fixed order and either returns a
 * binding with all of them or throws naming the first id it could not find, so a returned binding
 * never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogDialerSmsWriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionCancel;

  @NonNull
  public final AppCompatTextView actionSend;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * Same object as rootView and getRoot(), because bind casts the root instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView title;

  private DialogDialerSmsWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionCancel, @NonNull AppCompatTextView actionSend,
      @NonNull AppCompatEditText editText, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionSend = actionSend;
    this.editText = editText;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDialerSmsWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDialerSmsWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root that bind needs, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_dialer_sms_write, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDialerSmsWriteBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.actionCancel;
      AppCompatTextView actionCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.actionSend;
      AppCompatTextView actionSend = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDialerSmsWriteBinding((ConstraintLayout) rootView, actionCancel, actionSend,
          editText, container, title);
    }
    // For example, if actionSend is absent, id still holds R.id.actionSend at the break, so the
    // message names actionSend and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
