/*
 * Wraps the fragment_pay_wall_pro layout so callers reach its thirteen child views as typed final
 * fields instead of repeating findViewById. inflate builds the view tree from the layout resource
 * and hands its root to bind. bind looks up every child by id and stops at the first one it can't
 * find. If all are found it constructs the holder; otherwise it throws with that id's resource
 * name. Fields are set once in the private constructor and never change, so a holder stays tied to
 * the one tree it was bound from.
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

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;

public final class FragmentPayWallProBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the incoming view to LinearLayoutCompat, so a layout whose top
   * element has another type fails there with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatTextView btnPayError;

  @NonNull
  public final AppCompatTextView btnSkip;

  @NonNull
  public final AppCompatImageView ivOptionProLoader;

  @NonNull
  public final MaterialCardView optionProLayout;

  @NonNull
  public final MaterialCardView proActiveCard;

  @NonNull
  public final AppCompatTextView tvDesc1;

  @NonNull
  public final AppCompatTextView tvDesc2;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvOptionProLabel;

  @NonNull
  public final AppCompatTextView tvOptionProPrice;

  @NonNull
  public final AppCompatTextView tvSmallDesc2;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentPayWallProBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatTextView btnPayError,
      @NonNull AppCompatTextView btnSkip, @NonNull AppCompatImageView ivOptionProLoader,
      @NonNull MaterialCardView optionProLayout, @NonNull MaterialCardView proActiveCard,
      @NonNull AppCompatTextView tvDesc1, @NonNull AppCompatTextView tvDesc2,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvOptionProLabel,
      @NonNull AppCompatTextView tvOptionProPrice, @NonNull AppCompatTextView tvSmallDesc2,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnPayError = btnPayError;
    this.btnSkip = btnSkip;
    this.ivOptionProLoader = ivOptionProLoader;
    this.optionProLayout = optionProLayout;
    this.proActiveCard = proActiveCard;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvError = tvError;
    this.tvOptionProLabel = tvOptionProLabel;
    this.tvOptionProPrice = tvOptionProPrice;
    this.tvSmallDesc2 = tvSmallDesc2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object bind received; nothing is looked up or copied again.
    return rootView;
  }

  @NonNull
  public static FragmentPayWallProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. A non-null parent only supplies layout params for
    // the root here, and the addView below does the attaching. attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pay_wall_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If the layout lacks a child, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPayWallProBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block replaces nested ifs. A break skips the return and drops to the throw,
    // with id still holding the lookup that failed.
    missingId: {
      // Lookups run in field order. If btnContinue and tvTitle are both missing, only btnContinue
      // is reported.
      id = R.id.btnContinue;
      AppCompatTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnPayError;
      AppCompatTextView btnPayError = ViewBindings.findChildViewById(rootView, id);
      if (btnPayError == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivOptionProLoader;
      AppCompatImageView ivOptionProLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionProLoader == null) {
        break missingId;
      }

      id = R.id.optionProLayout;
      MaterialCardView optionProLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionProLayout == null) {
        break missingId;
      }

      id = R.id.proActiveCard;
      MaterialCardView proActiveCard = ViewBindings.findChildViewById(rootView, id);
      if (proActiveCard == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      AppCompatTextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      AppCompatTextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvOptionProLabel;
      AppCompatTextView tvOptionProLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionProLabel == null) {
        break missingId;
      }

      id = R.id.tvOptionProPrice;
      AppCompatTextView tvOptionProPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionProPrice == null) {
        break missingId;
      }

      id = R.id.tvSmallDesc2;
      AppCompatTextView tvSmallDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallDesc2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new FragmentPayWallProBinding((LinearLayoutCompat) rootView, btnContinue, btnPayError,
          btnSkip, ivOptionProLoader, optionProLayout, proActiveCard, tvDesc1, tvDesc2, tvError,
          tvOptionProLabel, tvOptionProPrice, tvSmallDesc2, tvTitle);
    }
    // getResourceName turns the int id into its package:type/name form. For example, if
    // btnContinue is found but btnPayError is not, id is R.id.btnPayError and the message ends in
    // :id/btnPayError.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; every missing view ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
