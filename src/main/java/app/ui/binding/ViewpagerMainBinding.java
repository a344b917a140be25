/*
 * Binds the main screen layout, a RelativeLayout root holding a body, a navigation bar, a rating
 * view and a view pager, to typed final fields. The inflate overloads build the layout and pass
 * its root to bind, which requires all four children by ID in that order. The first missing child
 * ends the search with an exception naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.RateThanksView;
import com.torvevex.android.ui.views.navigation_bar.NavigationBarView;
import com.torvevex.android.ui.widgets.HackyViewPager;

public final class ViewpagerMainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout body;

  public final NavigationBarView menuView;

  public final RateThanksView rateThx;

  public final HackyViewPager viewPager;

  private ViewpagerMainBinding(RelativeLayout rootView, RelativeLayout body,
      NavigationBarView menuView, RateThanksView rateThx, HackyViewPager viewPager) {
    this.rootView = rootView;
    this.body = body;
    this.menuView = menuView;
    this.rateThx = rateThx;
    this.viewPager = viewPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, used when the caller will set the root
   * itself, for example as an activity's content.
   */
  public static ViewpagerMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewpagerMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent; attaching
    // is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_viewpager_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewpagerMainBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID that was not found, and the code
    // after the block turns that ID into the error.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.menuView;
      NavigationBarView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.rateThx;
      RateThanksView rateThx = ViewBindings.findChildViewById(rootView, id);
      if (rateThx == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ViewpagerMainBinding((RelativeLayout) rootView, body, menuView, rateThx, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
