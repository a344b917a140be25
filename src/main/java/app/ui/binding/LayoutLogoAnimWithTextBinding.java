/*
 * Binds R.layout.layout_logo_anim_with_text, a ConstraintLayout holding a LogoAnimView, two nested
 * ConstraintLayouts and four text views, to public fields. inflate builds the tree and calls bind.
 * bind finds seven children by id in order and hands them to the private constructor. The first
 * child not found aborts the chain with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.LogoAnimView;

public final class LayoutLogoAnimWithTextBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout clPlaceholder;

  public final ConstraintLayout clText;

  public final LogoAnimView logoAnimView;

  public final AppCompatTextView tv1Placeholder;

  public final AppCompatTextView tv2Placeholder;

  public final AppCompatTextView tvConnectText;

  public final AppCompatTextView tvConnectTitle;

  /**
   * Only bind calls this, after every child lookup has succeeded.
   */
  private LayoutLogoAnimWithTextBinding(ConstraintLayout root, ConstraintLayout clPlaceholder,
      ConstraintLayout clText, LogoAnimView logoAnimView, AppCompatTextView tv1Placeholder,
      AppCompatTextView tv2Placeholder, AppCompatTextView tvConnectText,
      AppCompatTextView tvConnectTitle) {
    this.root = root;
    this.clPlaceholder = clPlaceholder;
    this.clText = clText;
    this.logoAnimView = logoAnimView;
    this.tv1Placeholder = tv1Placeholder;
    this.tv2Placeholder = tv2Placeholder;
    this.tvConnectText = tvConnectText;
    this.tvConnectTitle = tvConnectTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup is typed by its target variable. A view with the right id but a different class
   * therefore fails with ClassCastException rather than with the missing-view error.
   */
  public static LayoutLogoAnimWithTextBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clPlaceholder;
      ConstraintLayout clPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (clPlaceholder == null) {
        break missingId;
      }

      id = R.id.clText;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      // The lookup yields LogoAnimView, so the layout must declare that class, or a subclass of
      // it, under this id.
      id = R.id.logoAnimView;
      LogoAnimView logoAnimView = ViewBindings.findChildViewById(rootView, id);
      if (logoAnimView == null) {
        break missingId;
      }

      id = R.id.tv1Placeholder;
      AppCompatTextView tv1Placeholder = ViewBindings.findChildViewById(rootView, id);
      if (tv1Placeholder == null) {
        break missingId;
      }

      id = R.id.tv2Placeholder;
      AppCompatTextView tv2Placeholder = ViewBindings.findChildViewById(rootView, id);
      if (tv2Placeholder == null) {
        break missingId;
      }

      id = R.id.tvConnectText;
      AppCompatTextView tvConnectText = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectText == null) {
        break missingId;
      }

      id = R.id.tvConnectTitle;
      AppCompatTextView tvConnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTitle == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root cast follows them.
      return new LayoutLogoAnimWithTextBinding((ConstraintLayout) rootView, clPlaceholder, clText,
          logoAnimView, tv1Placeholder, tv2Placeholder, tvConnectText, tvConnectTitle);
    }
    // id still holds the failed lookup, so the name points at the first absent child in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent supplies layout parameters during inflation but is attached only when attachToParent is
   * true, in which case it must not be null.
   */
  public static LayoutLogoAnimWithTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_logo_anim_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
