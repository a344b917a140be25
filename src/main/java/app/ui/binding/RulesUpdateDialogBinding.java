/*
 * Binds the dialog_rules_update layout: a LinearLayoutCompat root holding a continue button, a
 * RecyclerView and a shadow view. inflate builds the layout and passes it to bind. bind finds each
 * child by id in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RulesUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView continueButton;

  /**
   * Found by id list; bind only locates it and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Typed as plain View and fetched without a cast, so any view type carrying the viewShadow id is
   * accepted.
   */
  @NonNull
  public final View shadowView;

  private RulesUpdateDialogBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final AppCompatTextView continueButton, @NonNull final RecyclerView itemList,
      @NonNull final View shadowView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.itemList = itemList;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RulesUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_rules_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulesUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatTextView continueButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new RulesUpdateDialogBinding((LinearLayoutCompat) rootView, continueButton, itemList,
          shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
