/*
 * Binds the views of the subscription paywall layout to typed final fields whose root is a
 * LinearLayoutCompat. inflate builds the layout from its resource and hands the root to bind; bind
 * can also be called alone on an existing root. bind resolves nineteen required children by ID in
 * declaration order, and the first absent one ends the search with an exception naming that ID. A
 * binding that is returned therefore has no null view fields, and getRoot gives back the exact
 * view that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;

public final class PayWallSubsBinding implements ViewBinding {
  /**
   * Top-level view of the layout; unlike the children it is never looked up by ID but comes from
   * the cast in bind.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatTextView btnContinue;

  public final AppCompatTextView btnPayError;

  public final AppCompatTextView btnSkip;

  public final AppCompatImageView ivOption1PriceLoader;

  public final AppCompatImageView ivOption2PriceLoader;

  public final MaterialCardView option1MonthLayout;

  public final MaterialCardView option2MonthLayout;

  public final LinearLayoutCompat optionMonthsLayout;

  public final MaterialCardView subscriptionActiveCard;

  public final AppCompatTextView tvDesc1;

  public final AppCompatTextView tvDesc2;

  public final AppCompatTextView tvError;

  public final AppCompatTextView tvOption1MonthLabel;

  public final AppCompatTextView tvOption1MonthPrice;

  public final AppCompatTextView tvOption2MonthLabel;

  public final AppCompatTextView tvOption2MonthPrice;

  public final AppCompatTextView tvSmallDesc;

  public final AppCompatTextView tvSmallDesc2;

  public final AppCompatTextView tvTitle;

  /**
   * Private because only bind may construct a binding, and bind calls it only after every lookup
   * has returned a view.
   */
  private PayWallSubsBinding(LinearLayoutCompat rootView, AppCompatTextView btnContinue,
      AppCompatTextView btnPayError, AppCompatTextView btnSkip,
      AppCompatImageView ivOption1PriceLoader, AppCompatImageView ivOption2PriceLoader,
      MaterialCardView option1MonthLayout, MaterialCardView option2MonthLayout,
      LinearLayoutCompat optionMonthsLayout, MaterialCardView subscriptionActiveCard,
      AppCompatTextView tvDesc1, AppCompatTextView tvDesc2, AppCompatTextView tvError,
      AppCompatTextView tvOption1MonthLabel, AppCompatTextView tvOption1MonthPrice,
      AppCompatTextView tvOption2MonthLabel, AppCompatTextView tvOption2MonthPrice,
      AppCompatTextView tvSmallDesc, AppCompatTextView tvSmallDesc2, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnPayError = btnPayError;
    this.btnSkip = btnSkip;
    this.ivOption1PriceLoader = ivOption1PriceLoader;
    this.ivOption2PriceLoader = ivOption2PriceLoader;
    this.option1MonthLayout = option1MonthLayout;
    this.option2MonthLayout = option2MonthLayout;
    this.optionMonthsLayout = optionMonthsLayout;
    this.subscriptionActiveCard = subscriptionActiveCard;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvError = tvError;
    this.tvOption1MonthLabel = tvOption1MonthLabel;
    this.tvOption1MonthPrice = tvOption1MonthPrice;
    this.tvOption2MonthLabel = tvOption2MonthLabel;
    this.tvOption2MonthPrice = tvOption2MonthPrice;
    this.tvSmallDesc = tvSmallDesc;
    this.tvSmallDesc2 = tvSmallDesc2;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflation always uses attachToRoot false, so the returned view is the layout root, which bind
   * needs, and not the parent. The parent is still passed so its layout parameters apply, and it
   * is attached afterwards only on request; a null parent with attachToParent true throws from
   * addView.
   */
  public static PayWallSubsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay_wall_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every failed lookup leaves the labeled block through break, and the code after the block
   * builds the error. A successful pass can't reach that code because the block ends in a return.
   */
  public static PayWallSubsBinding bind(View rootView) {
    // Kept outside the block so that after a break it still names the view that was not found. For
    // example, if the first five lookups succeed and option1MonthLayout is absent, id is
    // R.id.option1MonthLayout when the exception is built.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // The type comes from this assignment, so a view found under this ID but of the wrong class
      // throws ClassCastException instead of the missing-view error.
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

      id = R.id.ivOption1PriceLoader;
      AppCompatImageView ivOption1PriceLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivOption1PriceLoader == null) {
        break missingId;
      }

      id = R.id.ivOption2PriceLoader;
      AppCompatImageView ivOption2PriceLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivOption2PriceLoader == null) {
        break missingId;
      }

      id = R.id.option1MonthLayout;
      // The two option cards, their labels, prices and loader images are each looked up by their
      // own ID, so the layout must define all of them, each with a distinct ID.
      MaterialCardView option1MonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (option1MonthLayout == null) {
        break missingId;
      }

      id = R.id.option2MonthLayout;
      MaterialCardView option2MonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (option2MonthLayout == null) {
        break missingId;
      }

      id = R.id.optionMonthsLayout;
      LinearLayoutCompat optionMonthsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionMonthsLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionActiveCard;
      MaterialCardView subscriptionActiveCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionActiveCard == null) {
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

      id = R.id.tvOption1MonthLabel;
      AppCompatTextView tvOption1MonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1MonthLabel == null) {
        break missingId;
      }

      id = R.id.tvOption1MonthPrice;
      AppCompatTextView tvOption1MonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1MonthPrice == null) {
        break missingId;
      }

      id = R.id.tvOption2MonthLabel;
      AppCompatTextView tvOption2MonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2MonthLabel == null) {
        break missingId;
      }

      id = R.id.tvOption2MonthPrice;
      AppCompatTextView tvOption2MonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2MonthPrice == null) {
        break missingId;
      }

      id = R.id.tvSmallDesc;
      AppCompatTextView tvSmallDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallDesc == null) {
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

      // The root is cast only here, after all lookups have passed, so a root that is not a
      // LinearLayoutCompat throws ClassCastException only once every child has been found.
      return new PayWallSubsBinding((LinearLayoutCompat) rootView, btnContinue, btnPayError,
          btnSkip, ivOption1PriceLoader, ivOption2PriceLoader, option1MonthLayout,
          option2MonthLayout, optionMonthsLayout, subscriptionActiveCard, tvDesc1, tvDesc2, tvError,
          tvOption1MonthLabel, tvOption1MonthPrice, tvOption2MonthLabel, tvOption2MonthPrice,
          tvSmallDesc, tvSmallDesc2, tvTitle);
    }
    // Resolves the integer ID to its resource name for a readable message; getResourceName throws
    // Resources.NotFoundException if no name exists for it.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException for the first absent ID only; IDs after it in lookup order
    // are not checked, so fixing one missing view can reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
