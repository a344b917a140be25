/*
 * Maps an already inflated view tree to typed fields: title texts and image, description, scroll
 * area, button row, allow text and a version view. There is only bind, so the layout must be
 * inflated elsewhere and its root, a ConstraintLayout, passed in. bind looks up each child in a
 * fixed order and stops at the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.VersionTextView;

public final class AllowWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView allowWidget;

  @NonNull
  public final LinearLayoutCompat btnLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final VersionTextView versionView;

  @NonNull
  public final AppCompatTextView widgetDesc;

  @NonNull
  public final AppCompatTextView widgetTitle;

  @NonNull
  public final AppCompatImageView widgetTitleImage;

  /**
   * Private, so instances come only from bind and only after every child was found non-null.
   */
  private AllowWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView allowWidget, @NonNull LinearLayoutCompat btnLayout,
      @NonNull NestedScrollView scrollView, @NonNull VersionTextView versionView,
      @NonNull AppCompatTextView widgetDesc, @NonNull AppCompatTextView widgetTitle,
      @NonNull AppCompatImageView widgetTitleImage) {
    this.rootView = rootView;
    this.allowWidget = allowWidget;
    this.btnLayout = btnLayout;
    this.scrollView = scrollView;
    this.versionView = versionView;
    this.widgetDesc = widgetDesc;
    this.widgetTitle = widgetTitle;
    this.widgetTitleImage = widgetTitleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    // Each step sets id before searching, so a break reports exactly the absent view; if only
    // widgetDesc is missing, four lookups succeed and id holds R.id.widgetDesc.
    missingId: {
      id = R.id.allowWidget;
      // findChildViewById searches below rootView by id and returns null on no match, which
      // triggers the break.
      AppCompatTextView allowWidget = ViewBindings.findChildViewById(rootView, id);
      if (allowWidget == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayoutCompat btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.versionView;
      VersionTextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.widgetDesc;
      AppCompatTextView widgetDesc = ViewBindings.findChildViewById(rootView, id);
      if (widgetDesc == null) {
        break missingId;
      }

      id = R.id.widgetTitle;
      AppCompatTextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      id = R.id.widgetTitleImage;
      AppCompatImageView widgetTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AllowWidgetBinding((ConstraintLayout) rootView, allowWidget, btnLayout, scrollView,
          versionView, widgetDesc, widgetTitle, widgetTitleImage);
    }
    // Reached only through a break; the numeric id becomes its resource name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
