/*
 * Creates or binds the profile name title row and exposes its two actions and the possible-names
 * text as typed fields. inflate builds the row from its layout, optionally adds it to the parent,
 * then calls bind. bind looks up three children in a fixed order, throws with the resource name of
 * the first missing id, and casts the root to LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ProfileNameTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView changeNameOrOpenPrivacyAction;

  @NonNull
  public final AppCompatImageView showInfoAction;

  @NonNull
  public final AppCompatTextView possibleNamesText;

  private ProfileNameTitleItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView changeNameOrOpenPrivacyAction,
      @NonNull AppCompatImageView showInfoAction, @NonNull AppCompatTextView possibleNamesText) {
    this.rootView = rootView;
    this.changeNameOrOpenPrivacyAction = changeNameOrOpenPrivacyAction;
    this.showInfoAction = showInfoAction;
    this.possibleNamesText = possibleNamesText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNameTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params while attach stays false, so the inflater
    // returns the row itself for bind to inspect.
    View root = inflater.inflate(R.layout.list_item_profile_name_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNameTitleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Field names reverse the id words: actionChangeNameOrOpenPrivacy fills
      // changeNameOrOpenPrivacyAction and actionShowInfo fills showInfoAction, so trace the layout
      // by id rather than by field name.
      id = R.id.actionChangeNameOrOpenPrivacy;
      AppCompatTextView changeNameOrOpenPrivacyAction = ViewBindings.findChildViewById(rootView, id);
      if (changeNameOrOpenPrivacyAction == null) {
        break missingId;
      }

      id = R.id.actionShowInfo;
      AppCompatImageView showInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (showInfoAction == null) {
        break missingId;
      }

      id = R.id.possibleNamesText;
      AppCompatTextView possibleNamesText = ViewBindings.findChildViewById(rootView, id);
      if (possibleNamesText == null) {
        break missingId;
      }

      return new ProfileNameTitleItemBinding((LinearLayoutCompat) rootView,
          changeNameOrOpenPrivacyAction, showInfoAction, possibleNamesText);
    }
    // If only possibleNamesText is missing, the first two lookups pass and the message names the
    // possibleNamesText resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
