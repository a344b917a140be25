/*
 * Inflates or binds a fragment layout with an AppBarLayout, a MyToolbar and a RecyclerView under a
 * ConstraintLayout root. inflate defers attaching and then calls bind, which resolves the three
 * children and fails naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyToolbar;

public final class FragmentNumWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView rvCatalog;

  @NonNull
  public final MyToolbar toolBar;

  private FragmentNumWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView rvCatalog, @NonNull MyToolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rvCatalog = rvCatalog;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root by parent's layout params but returns
    // the root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_num_works, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumWorksBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    // The order is appBar, rvCatalog, toolBar; a layout lacking both rvCatalog and toolBar reports
    // rvCatalog, since the search stops at the first gap.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.rvCatalog;
      RecyclerView rvCatalog = ViewBindings.findChildViewById(rootView, id);
      if (rvCatalog == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MyToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Every child was found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentNumWorksBinding((ConstraintLayout) rootView, appBar, rvCatalog, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
