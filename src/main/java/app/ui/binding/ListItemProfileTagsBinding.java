/*
 * Wraps a profile list item whose single tracked child is a TagsListView. inflate loads the layout
 * and hands it to bind. bind finds that child and pairs it with the ConstraintLayout root,
 * throwing a NullPointerException with the id's resource name when the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.TagsListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemProfileTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagsListView tagsView;

  private ListItemProfileTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagsListView tagsView) {
    this.rootView = rootView;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params here but does not receive the view. Only addView
    // attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_profile_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileTagsBinding bind(@NonNull View rootView) {
    // On a missing child, leave the block and report its id.
    int id;
    missingId: {
      // The id is tagsContainer but the field is tagsView, so a failure message names
      // tagsContainer.
      id = R.id.tagsContainer;
      TagsListView tagsView = (TagsListView) ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // A root of another layout class throws ClassCastException here rather than the missing-view
      // error.
      return new ListItemProfileTagsBinding((ConstraintLayout) rootView, tagsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
