/*
 * Binds the numcy purchase view layout, a RelativeLayout holding title views, a balance text, four
 * numbered price and container pairs, and two controls. inflate creates the layout and hands it to
 * bind, which resolves all eighteen children by id in a fixed order. The instance is built only if
 * every child is found; the first absent id stops the sequence and is reported by resource name in
 * a NullPointerException. The root is cast to RelativeLayout only when the instance is built, so
 * getRoot returns that narrower type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class NumcyPurchaseBinding implements ViewBinding {
  /**
   * Stored as RelativeLayout to match the cast in bind and the return type of getRoot; it is
   * private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout applyButton;

  @NonNull
  public final TextView balanceText;

  /**
   * Typed as RelativeLayout, unlike applyButton, which is a LinearLayout; bind checks each view
   * against its own type at the lookup.
   */
  @NonNull
  public final RelativeLayout cancelButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final LinearLayout numcyCategoryPlay;

  @NonNull
  public final LinearLayout numcyTitle;

  /**
   * The four options are held as parallel pairs, purchaseNPrice and purchaseNView for N from 1 to
   * 4. Adding or removing an option means changing the layout ids, these fields, the constructor
   * arguments and the lookups in bind together.
   */
  @NonNull
  public final TextView purchase1Price;

  @NonNull
  public final LinearLayout purchase1View;

  @NonNull
  public final TextView purchase2Price;

  @NonNull
  public final LinearLayout purchase2View;

  @NonNull
  public final TextView purchase3Price;

  @NonNull
  public final LinearLayout purchase3View;

  @NonNull
  public final TextView purchase4Price;

  @NonNull
  public final LinearLayout purchase4View;

  @NonNull
  public final TextView smallTitle;

  @NonNull
  public final ImageView titleImage1;

  @NonNull
  public final TextView titleMainText1;

  @NonNull
  public final TextView titleText1;

  /**
   * Takes all eighteen children in field declaration order. Neighbouring arguments often share a
   * type, such as the TextView and LinearLayout of each pair, so swapping two of them still
   * compiles.
   */
  private NumcyPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout applyButton,
      @NonNull TextView balanceText, @NonNull RelativeLayout cancelButton,
      @NonNull TextView cancelText, @NonNull LinearLayout numcyCategoryPlay,
      @NonNull LinearLayout numcyTitle, @NonNull TextView purchase1Price,
      @NonNull LinearLayout purchase1View, @NonNull TextView purchase2Price,
      @NonNull LinearLayout purchase2View, @NonNull TextView purchase3Price,
      @NonNull LinearLayout purchase3View, @NonNull TextView purchase4Price,
      @NonNull LinearLayout purchase4View, @NonNull TextView smallTitle,
      @NonNull ImageView titleImage1, @NonNull TextView titleMainText1,
      @NonNull TextView titleText1) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.balanceText = balanceText;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.numcyCategoryPlay = numcyCategoryPlay;
    this.numcyTitle = numcyTitle;
    this.purchase1Price = purchase1Price;
    this.purchase1View = purchase1View;
    this.purchase2Price = purchase2Price;
    this.purchase2View = purchase2View;
    this.purchase3Price = purchase3Price;
    this.purchase3View = purchase3View;
    this.purchase4Price = purchase4Price;
    this.purchase4View = purchase4View;
    this.smallTitle = smallTitle;
    this.titleImage1 = titleImage1;
    this.titleMainText1 = titleMainText1;
    this.titleText1 = titleText1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumcyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters can be resolved; attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_numcy_purchase_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumcyPurchaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Lookups run in alphabetical order of their ids. If purchase2View and applyButton are both
    // absent, the block breaks at applyButton and the message names it.
    missingId: {
      id = R.id.applyButton;
      LinearLayout applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.numcyCategoryPlay;
      LinearLayout numcyCategoryPlay = ViewBindings.findChildViewById(rootView, id);
      if (numcyCategoryPlay == null) {
        break missingId;
      }

      id = R.id.numcyTitle;
      LinearLayout numcyTitle = ViewBindings.findChildViewById(rootView, id);
      if (numcyTitle == null) {
        break missingId;
      }

      id = R.id.purchase1Price;
      TextView purchase1Price = ViewBindings.findChildViewById(rootView, id);
      if (purchase1Price == null) {
        break missingId;
      }

      id = R.id.purchase1View;
      LinearLayout purchase1View = ViewBindings.findChildViewById(rootView, id);
      if (purchase1View == null) {
        break missingId;
      }

      id = R.id.purchase2Price;
      TextView purchase2Price = ViewBindings.findChildViewById(rootView, id);
      if (purchase2Price == null) {
        break missingId;
      }

      id = R.id.purchase2View;
      LinearLayout purchase2View = ViewBindings.findChildViewById(rootView, id);
      if (purchase2View == null) {
        break missingId;
      }

      id = R.id.purchase3Price;
      TextView purchase3Price = ViewBindings.findChildViewById(rootView, id);
      if (purchase3Price == null) {
        break missingId;
      }

      id = R.id.purchase3View;
      LinearLayout purchase3View = ViewBindings.findChildViewById(rootView, id);
      if (purchase3View == null) {
        break missingId;
      }

      id = R.id.purchase4Price;
      TextView purchase4Price = ViewBindings.findChildViewById(rootView, id);
      if (purchase4Price == null) {
        break missingId;
      }

      id = R.id.purchase4View;
      LinearLayout purchase4View = ViewBindings.findChildViewById(rootView, id);
      if (purchase4View == null) {
        break missingId;
      }

      id = R.id.smallTitle;
      TextView smallTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallTitle == null) {
        break missingId;
      }

      id = R.id.titleImage1;
      ImageView titleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (titleImage1 == null) {
        break missingId;
      }

      id = R.id.titleMainText1;
      TextView titleMainText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleMainText1 == null) {
        break missingId;
      }

      id = R.id.titleText1;
      TextView titleText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleText1 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException at this cast, not the missing-id error.
      return new NumcyPurchaseBinding((RelativeLayout) rootView, applyButton, balanceText,
          cancelButton, cancelText, numcyCategoryPlay, numcyTitle, purchase1Price, purchase1View,
          purchase2Price, purchase2View, purchase3Price, purchase3View, purchase4Price,
          purchase4View, smallTitle, titleImage1, titleMainText1, titleText1);
    }
    // id still holds the lookup that broke out of the block; getResourceName turns it into the
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
