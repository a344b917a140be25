/*
 * Binds the list_item_select_country layout: a ConstraintLayout root holding three text views and
 * one divider view. inflate creates the tree and calls bind, which resolves the four children by
 * ID in a fixed order. bind returns a binding only when all four are found; otherwise it throws,
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class SelectCountryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView countryCode;

  @NonNull
  public final AppCompatTextView countryFlag;

  @NonNull
  public final AppCompatTextView countryName;

  /**
   * The divider is typed as a plain View, so any view kind with the viewDivider ID passes the
   * lookup. Code using this field can rely only on View methods.
   */
  @NonNull
  public final View divider;

  private SelectCountryItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView countryCode, @NonNull AppCompatTextView countryFlag,
      @NonNull AppCompatTextView countryName, @NonNull View divider) {
    this.root = root;
    this.countryCode = countryCode;
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // inflate attaches by hand after inflating, so bind gets the item root and not the parent. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.list_item_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCountryItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order, code, flag, name, then divider, and id tracks the current one.
    // For example, if tvCountryFlag and viewDivider are both missing, the message names only
    // tvCountryFlag, since the walk stops there.
    int id;
    missingId: {
      id = R.id.tvCountryCode;
      AppCompatTextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.tvCountryFlag;
      AppCompatTextView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      AppCompatTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast comes last, so any missing child is reported before a root of the wrong type
      // would raise a ClassCastException.
      return new SelectCountryItemBinding((ConstraintLayout) rootView, countryCode, countryFlag,
          countryName, divider);
    }
    // getResourceName turns the failing ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
