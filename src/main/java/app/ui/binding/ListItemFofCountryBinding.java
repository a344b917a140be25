/*
 * Inflates or binds a list item whose RelativeLayout root holds a count text and a country text,
 * plus two RelativeLayouts found by id. bind takes content from the root first, then looks up four
 * children and throws naming the first one it can't find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemFofCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view again, reached through a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView count;

  @NonNull
  public final RelativeLayout countLayout;

  @NonNull
  public final TextView country;

  @NonNull
  public final RelativeLayout countryLayout;

  private ListItemFofCountryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull TextView count,
      @NonNull RelativeLayout countLayout, @NonNull TextView country,
      @NonNull RelativeLayout countryLayout) {
    this.rootView = rootView;
    this.content = content;
    this.count = count;
    this.countLayout = countLayout;
    this.country = country;
    this.countryLayout = countryLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFofCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind receives the root and not parent.
    View root = inflater.inflate(R.layout.list_item_fof_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFofCountryBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Done before any id is set; a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-view exception.
      RelativeLayout content = (RelativeLayout) rootView;

      // From here each lookup sets id first; with count present but countLayout missing, id holds
      // R.id.countLayout when the block exits.
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countLayout;
      RelativeLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      RelativeLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      return new ListItemFofCountryBinding((RelativeLayout) rootView, content, count, countLayout,
          country, countryLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
