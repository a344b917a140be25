/*
 * Binds the views of the layout_checks_by_numcy_widget layout to typed public fields. inflate
 * builds the tree and hands it to bind. bind finds five children in order, stopping at the first
 * missing one. It then uses the LinearLayoutCompat root as both rootView and container and passes
 * everything to the private constructor.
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

import com.torvevex.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumcyBalanceWidgetBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView actionNumcyBuy;

  @NonNull
  public final AppCompatTextView balance;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatImageView numcyImage;

  @NonNull
  public final AppCompatImageView numcyImageLarge;

  /**
   * Kept as a plain View because the lookup result is not cast to a narrower type.
   */
  @NonNull
  public final View viewPaddingStart;

  private NumcyBalanceWidgetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView actionNumcyBuy, @NonNull AppCompatTextView balance,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatImageView numcyImage,
      @NonNull AppCompatImageView numcyImageLarge, @NonNull View viewPaddingStart) {
    this.rootView = rootView;
    this.actionNumcyBuy = actionNumcyBuy;
    this.balance = balance;
    this.container = container;
    this.numcyImage = numcyImage;
    this.numcyImageLarge = numcyImageLarge;
    this.viewPaddingStart = viewPaddingStart;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NumcyBalanceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_checks_by_numcy_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumcyBalanceWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block at the first missing view; the block's last statement returns,
    // so the throw is reached only through a break.
    missingId: {
      id = R.id.actionNumcyBuy;
      AppCompatImageView actionNumcyBuy = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionNumcyBuy == null) {
        break missingId;
      }

      id = R.id.balance;
      AppCompatTextView balance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // The root becomes container; the cast throws ClassCastException if the root is not a
      // LinearLayoutCompat, after two lookups have already succeeded.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.numcyImage;
      AppCompatImageView numcyImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (numcyImage == null) {
        break missingId;
      }

      id = R.id.numcyImageLarge;
      AppCompatImageView numcyImageLarge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (numcyImageLarge == null) {
        break missingId;
      }

      id = R.id.viewPaddingStart;
      View viewPaddingStart = ViewBindings.findChildViewById(rootView, id);
      if (viewPaddingStart == null) {
        break missingId;
      }

      return new NumcyBalanceWidgetBinding((LinearLayoutCompat) rootView, actionNumcyBuy, balance,
          container, numcyImage, numcyImageLarge, viewPaddingStart);
    }
    // id still holds the failed lookup's ID; with balance missing, for instance, the message names
    // R.id.balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
