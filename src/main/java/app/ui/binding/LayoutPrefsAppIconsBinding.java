/*
 * Exposes the fourteen child views of layout_prefs_app_icons as typed final fields. They include
 * three RelativeLayout rows, image and text pairs, a LinearLayout, a RecyclerView and a
 * ProgressBar. inflate builds the tree from the layout resource and delegates to bind. bind looks
 * each child up by id in declaration order and constructs the holder only when every lookup
 * succeeds; otherwise it throws with the resource name of the first id not found. The fields are
 * assigned once and never change, so a holder stays tied to the tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class LayoutPrefsAppIconsBinding implements ViewBinding {
  /**
   * Root RelativeLayout. getRoot returns it, and bind casts the incoming view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionPhoneShortcut;

  @NonNull
  public final RelativeLayout actionSmsShortcut;

  @NonNull
  public final ImageView callStateImage;

  @NonNull
  public final TextView callStateText;

  @NonNull
  public final ImageView iconsPhoneImageView;

  @NonNull
  public final TextView iconsPhoneTextView;

  @NonNull
  public final ImageView iconsSmsImageView;

  @NonNull
  public final TextView iconsSmsTextView;

  @NonNull
  public final LinearLayout iconsView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RelativeLayout resetBtn;

  @NonNull
  public final ImageView smsStateImage;

  @NonNull
  public final TextView smsStateText;

  /**
   * Private, so every instance passes through bind's null checks before any field is set.
   */
  private LayoutPrefsAppIconsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionPhoneShortcut, @NonNull RelativeLayout actionSmsShortcut,
      @NonNull ImageView callStateImage, @NonNull TextView callStateText,
      @NonNull ImageView iconsPhoneImageView, @NonNull TextView iconsPhoneTextView,
      @NonNull ImageView iconsSmsImageView, @NonNull TextView iconsSmsTextView,
      @NonNull LinearLayout iconsView, @NonNull RecyclerView list,
      @NonNull ProgressBar progressView, @NonNull RelativeLayout resetBtn,
      @NonNull ImageView smsStateImage, @NonNull TextView smsStateText) {
    this.rootView = rootView;
    this.actionPhoneShortcut = actionPhoneShortcut;
    this.actionSmsShortcut = actionSmsShortcut;
    this.callStateImage = callStateImage;
    this.callStateText = callStateText;
    this.iconsPhoneImageView = iconsPhoneImageView;
    this.iconsPhoneTextView = iconsPhoneTextView;
    this.iconsSmsImageView = iconsSmsImageView;
    this.iconsSmsTextView = iconsSmsTextView;
    this.iconsView = iconsView;
    this.list = list;
    this.progressView = progressView;
    this.resetBtn = resetBtn;
    this.smsStateImage = smsStateImage;
    this.smsStateText = smsStateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrefsAppIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only shapes the root's layout params. The
    // explicit addView attaches it, and that call requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_prefs_app_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the holder for root. If bind throws, root stays added to parent whenever
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static LayoutPrefsAppIconsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so an id carried by the root itself is
      // never matched here.
      id = R.id.actionPhoneShortcut;
      RelativeLayout actionPhoneShortcut = ViewBindings.findChildViewById(rootView, id);
      if (actionPhoneShortcut == null) {
        break missingId;
      }

      id = R.id.actionSmsShortcut;
      RelativeLayout actionSmsShortcut = ViewBindings.findChildViewById(rootView, id);
      if (actionSmsShortcut == null) {
        break missingId;
      }

      id = R.id.callStateImage;
      ImageView callStateImage = ViewBindings.findChildViewById(rootView, id);
      if (callStateImage == null) {
        break missingId;
      }

      id = R.id.callStateText;
      // Each lookup result is assigned to its declared type. A view with this id but an
      // incompatible class fails with ClassCastException, not with the missing-view message.
      TextView callStateText = ViewBindings.findChildViewById(rootView, id);
      if (callStateText == null) {
        break missingId;
      }

      id = R.id.iconsPhoneImageView;
      ImageView iconsPhoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconsPhoneImageView == null) {
        break missingId;
      }

      id = R.id.iconsPhoneTextView;
      TextView iconsPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconsPhoneTextView == null) {
        break missingId;
      }

      id = R.id.iconsSmsImageView;
      ImageView iconsSmsImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconsSmsImageView == null) {
        break missingId;
      }

      id = R.id.iconsSmsTextView;
      TextView iconsSmsTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconsSmsTextView == null) {
        break missingId;
      }

      id = R.id.iconsView;
      LinearLayout iconsView = ViewBindings.findChildViewById(rootView, id);
      if (iconsView == null) {
        break missingId;
      }

      // The field named list is found by R.id.list. When several descendants share an id,
      // findChildViewById returns the first match in child order.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      RelativeLayout resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.smsStateImage;
      ImageView smsStateImage = ViewBindings.findChildViewById(rootView, id);
      if (smsStateImage == null) {
        break missingId;
      }

      id = R.id.smsStateText;
      TextView smsStateText = ViewBindings.findChildViewById(rootView, id);
      if (smsStateText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null views.
      return new LayoutPrefsAppIconsBinding((RelativeLayout) rootView, actionPhoneShortcut,
          actionSmsShortcut, callStateImage, callStateText, iconsPhoneImageView, iconsPhoneTextView,
          iconsSmsImageView, iconsSmsTextView, iconsView, list, progressView, resetBtn,
          smsStateImage, smsStateText);
    }
    // Example: if every view up to iconsView is found but R.id.list is absent, id stays at
    // R.id.list and the message ends in :id/list. The name is resolved from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
