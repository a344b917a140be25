/*
 * Binds the list_item_numworks_people layout as six nested bindings. Three ContactCardBinding
 * entries are taken from the item_get_into_index_0 to _2 views, and three AvatarItemBinding
 * entries from person_index_0 to _2. inflate creates the layout and passes it to bind. bind finds
 * each included view among the root's children and hands it at once to the matching nested bind.
 * Only after all six succeed does it cast the root to ConstraintLayout. The first missing id stops
 * the work and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumworksPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields hold bindings, not views; individual views are reached through each binding's own
   * fields. first, second and third correspond to the ids ending in index_0, index_1 and index_2.
   */
  @NonNull
  public final ContactCardBinding firstItem;

  @NonNull
  public final ContactCardBinding secondItem;

  @NonNull
  public final ContactCardBinding thirdItem;

  @NonNull
  public final AvatarItemBinding firstPerson;

  @NonNull
  public final AvatarItemBinding secondPerson;

  @NonNull
  public final AvatarItemBinding thirdPerson;

  private NumworksPeopleBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ContactCardBinding firstItem, @NonNull final ContactCardBinding secondItem,
      @NonNull final ContactCardBinding thirdItem, @NonNull final AvatarItemBinding firstPerson,
      @NonNull final AvatarItemBinding secondPerson, @NonNull final AvatarItemBinding thirdPerson) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.firstPerson = firstPerson;
    this.secondPerson = secondPerson;
    this.thirdPerson = thirdPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumworksPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToParent true it must not be null, or
    // addView fails.
    View root = inflater.inflate(R.layout.list_item_numworks_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumworksPeopleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_get_into_index_0;
      // Fetched as a plain View with no cast here, then handed unchanged to
      // ContactCardBinding.bind.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      ContactCardBinding binding_firstItem = ContactCardBinding.bind(firstItem);

      id = R.id.item_get_into_index_1;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      ContactCardBinding binding_secondItem = ContactCardBinding.bind(secondItem);

      id = R.id.item_get_into_index_2;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      ContactCardBinding binding_thirdItem = ContactCardBinding.bind(thirdItem);

      // Person lookups begin only after all three items are bound. So if both
      // item_get_into_index_2 and person_index_0 are absent, the message names
      // item_get_into_index_2.
      id = R.id.person_index_0;
      View firstPerson = ViewBindings.findChildViewById(rootView, id);
      if (firstPerson == null) {
        break missingId;
      }
      AvatarItemBinding binding_firstPerson = AvatarItemBinding.bind(firstPerson);

      id = R.id.person_index_1;
      View secondPerson = ViewBindings.findChildViewById(rootView, id);
      if (secondPerson == null) {
        break missingId;
      }
      AvatarItemBinding binding_secondPerson = AvatarItemBinding.bind(secondPerson);

      id = R.id.person_index_2;
      View thirdPerson = ViewBindings.findChildViewById(rootView, id);
      if (thirdPerson == null) {
        break missingId;
      }
      AvatarItemBinding binding_thirdPerson = AvatarItemBinding.bind(thirdPerson);

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // every nested bind has run.
      return new NumworksPeopleBinding((ConstraintLayout) rootView, binding_firstItem,
          binding_secondItem, binding_thirdItem, binding_firstPerson, binding_secondPerson,
          binding_thirdPerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
