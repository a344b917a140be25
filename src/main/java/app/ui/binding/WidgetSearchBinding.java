/*
 * Gives typed access to the widget_search layout: a RelativeLayout root with back, close and
 * search icons, an EditText for input, a placeholder text, a LinearLayout container and a plain
 * background view. inflate inflates without attaching, adds the root to the parent on request, and
 * calls bind. bind finds each child by id in field order and throws on the first one absent, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

/**
 * Handles for widget_search. All seven children must exist, or bind() throws.
 */
public final class WidgetSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView performSearch;

  /**
   * The input field is an EditText, while searchPlaceholder is a separate TextView; the two are
   * looked up independently.
   */
  @NonNull
  public final EditText search;

  @NonNull
  public final TextView searchPlaceholder;

  @NonNull
  public final LinearLayout searchContainer;

  /**
   * Typed only as View, so any view class at this id passes the typed assignment. It is still
   * required, and its absence throws like the others.
   */
  @NonNull
  public final View backgroundView;

  private WidgetSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon,
      @NonNull ImageView closeView, @NonNull ImageView performSearch, @NonNull EditText search,
      @NonNull TextView searchPlaceholder, @NonNull LinearLayout searchContainer,
      @NonNull View backgroundView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.closeView = closeView;
    this.performSearch = performSearch;
    this.search = search;
    this.searchPlaceholder = searchPlaceholder;
    this.searchContainer = searchContainer;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. addView below does the
    // attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.widget_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the missing child. For example, with
    // search and searchContainer both absent, the block stops at search and only search is named.
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.performSearch;
      ImageView performSearch = ViewBindings.findChildViewById(rootView, id);
      if (performSearch == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchPlaceholder;
      TextView searchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceholder == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new WidgetSearchBinding((RelativeLayout) rootView, backIcon, closeView, performSearch,
          search, searchPlaceholder, searchContainer, backgroundView);
    }
    // getResourceName turns the id into its package:id/name string, giving a readable name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
