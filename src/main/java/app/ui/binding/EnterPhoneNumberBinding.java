/*
 * Binds the views of the phone-number entry layout to typed final fields, so callers reach each
 * view without looking it up again. Callers get an instance from inflate, which builds the layout
 * and passes its root to bind, or they call bind directly on a root they already hold. bind looks
 * up each required child by resource ID in a fixed order and stops at the first one that is
 * absent, throwing an error that names that ID. A returned binding therefore always has every
 * field set. The root must be a ConstraintLayout, and clRoot and getRoot both expose that same
 * root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

public final class EnterPhoneNumberBinding implements ViewBinding {
  /**
   * Root of the inflated layout, which callers attach or set as content; the public clRoot field
   * holds this same object.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView btnBack;

  public final ConstraintLayout clContainer;

  public final ConstraintLayout clPhoneNumber;

  public final ConstraintLayout clSelectCountry;

  public final ConstraintLayout confirmButton;

  public final CardView cvConfirmButton;

  public final AppCompatEditText etPhoneNumber;

  public final AppCompatImageView icExpand;

  public final AppCompatImageView ivLarge;

  public final AppCompatImageView ivOwl;

  /**
   * Not found by ID: bind fills it by casting the root itself, so it is the very object getRoot
   * returns.
   */
  public final ConstraintLayout clRoot;

  public final ScrollView scrollView;

  public final AppCompatTextView tvBtnConfirmText;

  public final AppCompatTextView tvCountryCode;

  public final AppCompatTextView tvCountryFlag;

  public final AppCompatTextView tvDescription;

  public final AppCompatTextView tvSelectCountry;

  public final AppCompatTextView tvTitle;

  public final VersionTextView versionView;

  public final View viewVertical;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling here.
   */
  private EnterPhoneNumberBinding(ConstraintLayout rootView, AppCompatImageView btnBack,
      ConstraintLayout clContainer, ConstraintLayout clPhoneNumber,
      ConstraintLayout clSelectCountry, ConstraintLayout confirmButton, CardView cvConfirmButton,
      AppCompatEditText etPhoneNumber, AppCompatImageView icExpand, AppCompatImageView ivLarge,
      AppCompatImageView ivOwl, ConstraintLayout clRoot, ScrollView scrollView,
      AppCompatTextView tvBtnConfirmText, AppCompatTextView tvCountryCode,
      AppCompatTextView tvCountryFlag, AppCompatTextView tvDescription,
      AppCompatTextView tvSelectCountry, AppCompatTextView tvTitle, VersionTextView versionView,
      View viewVertical) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clContainer = clContainer;
    this.clPhoneNumber = clPhoneNumber;
    this.clSelectCountry = clSelectCountry;
    this.confirmButton = confirmButton;
    this.cvConfirmButton = cvConfirmButton;
    this.etPhoneNumber = etPhoneNumber;
    this.icExpand = icExpand;
    this.ivLarge = ivLarge;
    this.ivOwl = ivOwl;
    this.clRoot = clRoot;
    this.scrollView = scrollView;
    this.tvBtnConfirmText = tvBtnConfirmText;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryFlag = tvCountryFlag;
    this.tvDescription = tvDescription;
    this.tvSelectCountry = tvSelectCountry;
    this.tvTitle = tvTitle;
    this.versionView = versionView;
    this.viewVertical = viewVertical;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false and adds the root by hand, so the parent still
   * supplies layout parameters while bind receives the layout's own root rather than the parent.
   * When attachToParent is true, parent must be non-null or addView throws.
   */
  public static EnterPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_enter_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnterPhoneNumberBinding bind(View rootView) {
    // Declared outside the labeled block so it still holds the last ID tried after a break. For
    // example, if btnBack and clContainer are found but clPhoneNumber is not, id equals
    // R.id.clPhoneNumber when control leaves the block.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById has a generic return type, so a view found under this ID but of another
      // class fails here with ClassCastException rather than with the missing-ID error.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clPhoneNumber;
      ConstraintLayout clPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNumber == null) {
        break missingId;
      }

      id = R.id.clSelectCountry;
      ConstraintLayout clSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (clSelectCountry == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ConstraintLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cvConfirmButton;
      CardView cvConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (cvConfirmButton == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      AppCompatEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.icExpand;
      AppCompatImageView icExpand = ViewBindings.findChildViewById(rootView, id);
      if (icExpand == null) {
        break missingId;
      }

      id = R.id.ivLarge;
      AppCompatImageView ivLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivLarge == null) {
        break missingId;
      }

      id = R.id.ivOwl;
      AppCompatImageView ivOwl = ViewBindings.findChildViewById(rootView, id);
      if (ivOwl == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every later ID is present.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirmText;
      AppCompatTextView tvBtnConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirmText == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      AppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvCountryFlag;
      AppCompatTextView tvCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryFlag == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSelectCountry;
      AppCompatTextView tvSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.versionView;
      VersionTextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.viewVertical;
      View viewVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewVertical == null) {
        break missingId;
      }

      // Reached only when all nineteen ID lookups have succeeded; the root cast repeats the one
      // that produced clRoot.
      return new EnterPhoneNumberBinding((ConstraintLayout) rootView, btnBack, clContainer,
          clPhoneNumber, clSelectCountry, confirmButton, cvConfirmButton, etPhoneNumber, icExpand,
          ivLarge, ivOwl, clRoot, scrollView, tvBtnConfirmText, tvCountryCode, tvCountryFlag,
          tvDescription, tvSelectCountry, tvTitle, versionView, viewVertical);
    }
    // Turns the numeric ID into its full resource name so the message names the layout entry
    // rather than an integer; getResourceName throws Resources.NotFoundException if the ID has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, and only the first missing ID in lookup
    // order is named, because later IDs are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
