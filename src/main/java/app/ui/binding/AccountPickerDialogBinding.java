/*
 * Wraps the views of the dialog_account_picker layout in one object, so callers reach ten child
 * widgets through typed final fields instead of repeated lookups. inflate builds the view tree
 * unattached, adds it to the parent if asked, and hands it to bind. bind looks up each child id in
 * a fixed order and calls the private constructor only once all ten are found. A missing child
 * ends binding with a NullPointerException naming the first absent id, so a bound instance never
 * holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class AccountPickerDialogBinding implements ViewBinding {
  /**
   * The inflated root, held privately and exposed through getRoot. bind casts the passed view to
   * ConstraintLayout, so a layout whose top element is another type fails with ClassCastException.
   */
  private final ConstraintLayout root;

  public final AppCompatTextView carrierSim1;

  public final AppCompatTextView carrierSim2;

  public final AppCompatCheckBox checker;

  public final AppCompatTextView checkerText;

  public final AppCompatImageView imageSim1;

  public final AppCompatImageView imageSim2;

  public final AppCompatTextView phoneSim1;

  public final AppCompatTextView phoneSim2;

  public final LinearLayoutCompat varSim1;

  public final LinearLayoutCompat varSim2;

  private AccountPickerDialogBinding(ConstraintLayout root, AppCompatTextView carrierSim1,
      AppCompatTextView carrierSim2, AppCompatCheckBox checker, AppCompatTextView checkerText,
      AppCompatImageView imageSim1, AppCompatImageView imageSim2, AppCompatTextView phoneSim1,
      AppCompatTextView phoneSim2, LinearLayoutCompat varSim1, LinearLayoutCompat varSim2) {
    this.root = root;
    this.carrierSim1 = carrierSim1;
    this.carrierSim2 = carrierSim2;
    this.checker = checker;
    this.checkerText = checkerText;
    this.imageSim1 = imageSim1;
    this.imageSim2 = imageSim2;
    this.phoneSim1 = phoneSim1;
    this.phoneSim2 = phoneSim2;
    this.varSim1 = varSim1;
    this.varSim2 = varSim2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static AccountPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false always returns the inflated root rather than the parent,
    // which is what bind needs; attaching is then done by hand below. If attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_account_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountPickerDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is overwritten before each lookup, so on break it still holds the id that failed.
    // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
    missingId: {
      id = R.id.carrierSim1;
      AppCompatTextView carrierSim1 = ViewBindings.findChildViewById(rootView, id);
      if (carrierSim1 == null) {
        break missingId;
      }

      id = R.id.carrierSim2;
      AppCompatTextView carrierSim2 = ViewBindings.findChildViewById(rootView, id);
      if (carrierSim2 == null) {
        break missingId;
      }

      id = R.id.checker;
      AppCompatCheckBox checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.checkerText;
      AppCompatTextView checkerText = ViewBindings.findChildViewById(rootView, id);
      if (checkerText == null) {
        break missingId;
      }

      id = R.id.imageSim1;
      AppCompatImageView imageSim1 = ViewBindings.findChildViewById(rootView, id);
      if (imageSim1 == null) {
        break missingId;
      }

      id = R.id.imageSim2;
      AppCompatImageView imageSim2 = ViewBindings.findChildViewById(rootView, id);
      if (imageSim2 == null) {
        break missingId;
      }

      id = R.id.phoneSim1;
      AppCompatTextView phoneSim1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneSim1 == null) {
        break missingId;
      }

      id = R.id.phoneSim2;
      AppCompatTextView phoneSim2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneSim2 == null) {
        break missingId;
      }

      id = R.id.varSim1;
      LinearLayoutCompat varSim1 = ViewBindings.findChildViewById(rootView, id);
      if (varSim1 == null) {
        break missingId;
      }

      id = R.id.varSim2;
      LinearLayoutCompat varSim2 = ViewBindings.findChildViewById(rootView, id);
      if (varSim2 == null) {
        break missingId;
      }

      return new AccountPickerDialogBinding((ConstraintLayout) rootView, carrierSim1, carrierSim2,
          checker, checkerText, imageSim1, imageSim2, phoneSim1, phoneSim2, varSim1, varSim2);
    }
    // Turns the numeric id into its resource name (the package:type/entry form, e.g. for
    // carrierSim2), so the message points at the layout element that must be restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
