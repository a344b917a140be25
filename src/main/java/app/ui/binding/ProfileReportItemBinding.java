/*
 * Gives typed access to the views of the dialog_profile_report_item layout: two text actions, a
 * divider, a RecyclerView, and a password field with its TextInputLayout. inflate builds the tree,
 * attaches it if asked, and passes the root to bind. bind finds seven required children by id and
 * either returns an instance or throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Kept as a plain View. bind does no cast on it, so any view type under R.id.divider is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextInputEditText password;

  /**
   * Found under R.id.tiLayout. The password field is looked up on its own, not taken from this
   * layout.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Found under R.id.tvTitle.
   */
  @NonNull
  public final AppCompatTextView title;

  private ProfileReportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBack, @NonNull AppCompatTextView btnNext,
      @NonNull View divider, @NonNull RecyclerView list, @NonNull TextInputEditText password,
      @NonNull TextInputLayout inputLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.divider = divider;
    this.list = list;
    this.password = password;
    this.inputLayout = inputLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_profile_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileReportItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it on the first missing view. For
    // example, if list is missing, btnBack, btnNext and divider were found, and the error names
    // list.
    missingId: {
      id = R.id.btnBack;
      AppCompatTextView btnBack = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tiLayout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException, not the missing-view error.
      return new ProfileReportItemBinding((ConstraintLayout) rootView, btnBack, btnNext, divider,
          list, password, inputLayout, title);
    }
    // Only reached through a break; the resource name of the id left in id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
