/*
 * Binds the purchase button widget layout, exposing a LinearLayoutCompat container, two image
 * views and a status text view. inflate creates the layout from widget_purchase_button and passes
 * it to bind. bind finds the four children by id in order and throws a NullPointerException naming
 * the first missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class PurchaseButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child is found separately among the root's descendants, so whether the other views sit
   * inside this container is decided by the layout, not by this class.
   */
  @NonNull
  public final LinearLayoutCompat imageWithTextContainer;

  @NonNull
  public final AppCompatImageView ivPurchaseStatus;

  @NonNull
  public final AppCompatImageView ivWallet;

  @NonNull
  public final AppCompatTextView tvPurchaseStatus;

  private PurchaseButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat imageWithTextContainer,
      @NonNull AppCompatImageView ivPurchaseStatus, @NonNull AppCompatImageView ivWallet,
      @NonNull AppCompatTextView tvPurchaseStatus) {
    this.rootView = rootView;
    this.imageWithTextContainer = imageWithTextContainer;
    this.ivPurchaseStatus = ivPurchaseStatus;
    this.ivWallet = ivWallet;
    this.tvPurchaseStatus = tvPurchaseStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for the root's layout parameters; addView below attaches it
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_purchase_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseButtonBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.imageWithTextContainer;
      LinearLayoutCompat imageWithTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageWithTextContainer == null) {
        break missingId;
      }

      id = R.id.ivPurchaseStatus;
      AppCompatImageView ivPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.ivWallet;
      AppCompatImageView ivWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.tvPurchaseStatus;
      AppCompatTextView tvPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseStatus == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the ConstraintLayout cast of the root happens
      // here, after the lookups.
      return new PurchaseButtonBinding((ConstraintLayout) rootView, imageWithTextContainer,
          ivPurchaseStatus, ivWallet, tvPurchaseStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
