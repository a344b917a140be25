/*
 * Binds the five item views of the navigation bar layout to typed fields. inflate builds the
 * layout and passes its root to bind, which finds each item by id among the root's descendants in
 * a fixed order. If an item is absent, bind throws a NullPointerException naming the first missing
 * id. The root is cast to ConstraintLayout only when the binding is created, after every item has
 * been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.navigation_bar.NavigationBarItemView;

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All five item fields share the NavigationBarItemView type, so a view with a matching id but
   * another class fails in bind with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final NavigationBarItemView menuHistory;

  @NonNull
  public final NavigationBarItemView menuMain;

  @NonNull
  public final NavigationBarItemView menuProfile;

  @NonNull
  public final NavigationBarItemView menuSettings;

  @NonNull
  public final NavigationBarItemView menuSms;

  private NavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarItemView menuHistory, @NonNull NavigationBarItemView menuMain,
      @NonNull NavigationBarItemView menuProfile, @NonNull NavigationBarItemView menuSettings,
      @NonNull NavigationBarItemView menuSms) {
    this.rootView = rootView;
    this.menuHistory = menuHistory;
    this.menuMain = menuMain;
    this.menuProfile = menuProfile;
    this.menuSettings = menuSettings;
    this.menuSms = menuSms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout parameters
    // for the root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with menuMain and menuSms both absent, the
      // message names menuMain.
      id = R.id.menuHistory;
      NavigationBarItemView menuHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuHistory == null) {
        break missingId;
      }

      id = R.id.menuMain;
      NavigationBarItemView menuMain = ViewBindings.findChildViewById(rootView, id);
      if (menuMain == null) {
        break missingId;
      }

      id = R.id.menuProfile;
      NavigationBarItemView menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.menuSettings;
      NavigationBarItemView menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menuSms;
      NavigationBarItemView menuSms = ViewBindings.findChildViewById(rootView, id);
      if (menuSms == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of the wrong type is detected only after all
      // five lookups succeed.
      return new NavigationBarBinding((ConstraintLayout) rootView, menuHistory, menuMain, menuProfile, menuSettings, menuSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
