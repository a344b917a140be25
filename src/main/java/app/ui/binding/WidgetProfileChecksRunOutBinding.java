/*
 * Binds the widget_profile_checks_run_out layout. Sixteen children are looked up by id: three
 * ConstraintLayout containers, a LinearLayoutCompat, a Barrier, seven AppCompatTextViews and four
 * AppCompatImageViews. The root ConstraintLayout is also exposed again as rootLayout. inflate
 * creates the tree detached and passes its root to bind, which searches the children in field
 * order and constructs the binding only if every one is present. All seventeen public fields are
 * final and set once in the private constructor, so callers hold a fixed set of references into
 * one inflated tree.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class WidgetProfileChecksRunOutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(); it is the same object as the public rootLayout
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat balanceView;

  /**
   * A Barrier is a ConstraintLayout helper with its own id. It must be present in the layout like
   * any visible child, or bind throws.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView bottomActionText;

  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final ConstraintLayout containerTopChecks;

  @NonNull
  public final ConstraintLayout containerTopNumcy;

  @NonNull
  public final AppCompatTextView expireWarningBalance;

  @NonNull
  public final AppCompatTextView expireWarningNumcyCostOpen;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView txt1;

  @NonNull
  public final AppCompatTextView txt2;

  @NonNull
  public final AppCompatImageView warningExpireCheckImage;

  @NonNull
  public final AppCompatTextView warningExpireDescription;

  @NonNull
  public final AppCompatImageView warningExpireImage;

  @NonNull
  public final AppCompatImageView warningExpireNumcy;

  @NonNull
  public final AppCompatTextView warningExpireTitle;

  /**
   * Parameters are positional and several share a type: seven AppCompatTextViews, four
   * AppCompatImageViews and five ConstraintLayouts counting rootView and rootLayout. Any
   * reordering here must be mirrored in the bind call, or views are swapped with no error.
   */
  private WidgetProfileChecksRunOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat balanceView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView bottomActionText, @NonNull ConstraintLayout containerBottom,
      @NonNull ConstraintLayout containerTopChecks, @NonNull ConstraintLayout containerTopNumcy,
      @NonNull AppCompatTextView expireWarningBalance,
      @NonNull AppCompatTextView expireWarningNumcyCostOpen, @NonNull AppCompatImageView img1,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView txt1,
      @NonNull AppCompatTextView txt2, @NonNull AppCompatImageView warningExpireCheckImage,
      @NonNull AppCompatTextView warningExpireDescription,
      @NonNull AppCompatImageView warningExpireImage, @NonNull AppCompatImageView warningExpireNumcy,
      @NonNull AppCompatTextView warningExpireTitle) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.barrier = barrier;
    this.bottomActionText = bottomActionText;
    this.containerBottom = containerBottom;
    this.containerTopChecks = containerTopChecks;
    this.containerTopNumcy = containerTopNumcy;
    this.expireWarningBalance = expireWarningBalance;
    this.expireWarningNumcyCostOpen = expireWarningNumcyCostOpen;
    this.img1 = img1;
    this.rootLayout = rootLayout;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.warningExpireCheckImage = warningExpireCheckImage;
    this.warningExpireDescription = warningExpireDescription;
    this.warningExpireImage = warningExpireImage;
    this.warningExpireNumcy = warningExpireNumcy;
    this.warningExpireTitle = warningExpireTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileChecksRunOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is returned detached and added by
    // hand, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_profile_checks_run_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileChecksRunOutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in declaration order from balanceView to warningExpireTitle. For example, if
    // txt2 and warningExpireTitle are both absent, the block exits at txt2 and the exception names
    // only txt2.
    missingId: {
      id = R.id.balanceView;
      LinearLayoutCompat balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomActionText;
      AppCompatTextView bottomActionText = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionText == null) {
        break missingId;
      }

      id = R.id.containerBottom;
      ConstraintLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.containerTopChecks;
      ConstraintLayout containerTopChecks = ViewBindings.findChildViewById(rootView, id);
      if (containerTopChecks == null) {
        break missingId;
      }

      id = R.id.containerTopNumcy;
      ConstraintLayout containerTopNumcy = ViewBindings.findChildViewById(rootView, id);
      if (containerTopNumcy == null) {
        break missingId;
      }

      id = R.id.expireWarningBalance;
      AppCompatTextView expireWarningBalance = ViewBindings.findChildViewById(rootView, id);
      if (expireWarningBalance == null) {
        break missingId;
      }

      id = R.id.expireWarningNumcyCostOpen;
      AppCompatTextView expireWarningNumcyCostOpen = ViewBindings.findChildViewById(rootView, id);
      if (expireWarningNumcyCostOpen == null) {
        break missingId;
      }

      id = R.id.img1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      // rootLayout is taken from the root rather than searched for, so it never updates id and
      // cannot trigger the missing-view exception. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // From here id again tracks the child being searched. Until this assignment it still held
      // img1, which had already been found.
      id = R.id.txt1;
      AppCompatTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      AppCompatTextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.warningExpireCheckImage;
      AppCompatImageView warningExpireCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireCheckImage == null) {
        break missingId;
      }

      id = R.id.warningExpireDescription;
      AppCompatTextView warningExpireDescription = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireDescription == null) {
        break missingId;
      }

      id = R.id.warningExpireImage;
      AppCompatImageView warningExpireImage = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireImage == null) {
        break missingId;
      }

      id = R.id.warningExpireNumcy;
      AppCompatImageView warningExpireNumcy = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireNumcy == null) {
        break missingId;
      }

      id = R.id.warningExpireTitle;
      AppCompatTextView warningExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningExpireTitle == null) {
        break missingId;
      }

      return new WidgetProfileChecksRunOutBinding((ConstraintLayout) rootView, balanceView, barrier,
          bottomActionText, containerBottom, containerTopChecks, containerTopNumcy,
          expireWarningBalance, expireWarningNumcyCostOpen, img1, rootLayout, txt1, txt2,
          warningExpireCheckImage, warningExpireDescription, warningExpireImage, warningExpireNumcy,
          warningExpireTitle);
    }
    // getResourceName maps the last tried id back to its resource name, so the message reads like
    // "Missing required view with ID: <package>:id/txt2" and points at the layout entry to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
