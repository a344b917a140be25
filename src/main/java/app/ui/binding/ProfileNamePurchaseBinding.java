/*
 * Exposes the two child views of the list_item_profile_name_purchase layout, plus its
 * LinearLayoutCompat root. The children are a LinearLayoutCompat found by id actionOpenNames and a
 * text view with id openNamesText. inflate builds the layout and passes it to bind. bind looks up
 * both children in that order and throws a NullPointerException naming the first id that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileNamePurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A child container found by id actionOpenNames, separate from rootView even though both are
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat openNamesAction;

  @NonNull
  public final AppCompatTextView openNamesText;

  private ProfileNamePurchaseBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final LinearLayoutCompat openNamesAction,
      @NonNull final AppCompatTextView openNamesText) {
    this.rootView = rootView;
    this.openNamesAction = openNamesAction;
    this.openNamesText = openNamesText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNamePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand; with attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.list_item_profile_name_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNamePurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionOpenNames;
      LinearLayoutCompat openNamesAction = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (openNamesAction == null) {
        break missingId;
      }

      id = R.id.openNamesText;
      AppCompatTextView openNamesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openNamesText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ProfileNamePurchaseBinding((LinearLayoutCompat) rootView, openNamesAction,
          openNamesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
