/*
 * Creates or binds the small person list item, whose only tracked child is an included layout
 * exposed as its own nested AvatarItemBinding. inflate builds the item, optionally attaches it,
 * then calls bind; bind finds the include by id and hands it to AvatarItemBinding.bind.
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

public final class NumworksPersonSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarItemBinding personSmall;

  private NumworksPersonSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarItemBinding personSmall) {
    this.rootView = rootView;
    this.personSmall = personSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumworksPersonSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_numworks_person_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumworksPersonSmallItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutPersonSmall;
      // Typed as plain View because the include is only a container here; its children are read by
      // the nested binding, not by this class.
      View personSmall = ViewBindings.findChildViewById(rootView, id);
      if (personSmall == null) {
        break missingId;
      }
      AvatarItemBinding binding_personSmall = AvatarItemBinding.bind(personSmall);

      // Callers reach the avatar's views through personSmall rather than through fields on this
      // binding; the root is cast to ConstraintLayout.
      return new NumworksPersonSmallItemBinding((ConstraintLayout) rootView, binding_personSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
