/*
 * Gives typed access to the views of the layout_prefs_troubleshoot screen. The layout holds seven
 * RelativeLayout action containers, seven image views, five text views and a
 * PreferencesIssuesView. inflate builds the tree, attaches it if asked, and passes the root to
 * bind. bind finds these twenty required children by id in a fixed order and either returns an
 * instance or throws, naming the first missing id. Image and text fields are often found under ids
 * ending in ImageView or TextView, so field names and ids do not always match. All fields are
 * final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PreferencesIssuesView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TroubleshootPrefsBinding implements ViewBinding {
  /**
   * Set from the root passed to bind, cast to RelativeLayout. None of the twenty children is taken
   * from the root itself; each has its own lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionAbout;

  @NonNull
  public final RelativeLayout actionRate;

  /**
   * Found under an id with its own name, R.id.actionRateText, unlike the troubleshoot text fields,
   * whose ids end in TextView.
   */
  @NonNull
  public final TextView actionRateText;

  @NonNull
  public final RelativeLayout actionRepair;

  @NonNull
  public final RelativeLayout actionShare;

  @NonNull
  public final RelativeLayout actionSupport;

  @NonNull
  public final RelativeLayout actionTos;

  @NonNull
  public final RelativeLayout actionTroubleshootList;

  /**
   * Found under R.id.appVersionText. bind only finds this view and never sets its text.
   */
  @NonNull
  public final TextView appVersionText;

  /**
   * Typed as the custom PreferencesIssuesView, so the cast in bind throws ClassCastException if
   * the view under R.id.issuesView has any other type.
   */
  @NonNull
  public final PreferencesIssuesView issuesView;

  /**
   * Found under R.id.troubleshootAboutImageView. Every image field here drops the View suffix of
   * its id in the same way; for example, troubleshootTosImage comes from
   * R.id.troubleshootTosImageView.
   */
  @NonNull
  public final ImageView troubleshootAboutImage;

  @NonNull
  public final ImageView troubleshootListImage;

  /**
   * Found under R.id.troubleshootListTextView. The repair and support text fields follow the same
   * suffix rule.
   */
  @NonNull
  public final TextView troubleshootListText;

  @NonNull
  public final ImageView troubleshootRateImage;

  @NonNull
  public final ImageView troubleshootRepairImage;

  @NonNull
  public final TextView troubleshootRepairText;

  @NonNull
  public final ImageView troubleshootShareImage;

  @NonNull
  public final ImageView troubleshootSupportImage;

  @NonNull
  public final TextView troubleshootSupportText;

  @NonNull
  public final ImageView troubleshootTosImage;

  /**
   * Parameters come in the same order as the lookups in bind. Many neighbours share a type, such
   * as the ImageViews, so if the call site and this list fell out of step, fields would be swapped
   * with no compile error.
   */
  private TroubleshootPrefsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionAbout, @NonNull RelativeLayout actionRate,
      @NonNull TextView actionRateText, @NonNull RelativeLayout actionRepair,
      @NonNull RelativeLayout actionShare, @NonNull RelativeLayout actionSupport,
      @NonNull RelativeLayout actionTos, @NonNull RelativeLayout actionTroubleshootList,
      @NonNull TextView appVersionText, @NonNull PreferencesIssuesView issuesView,
      @NonNull ImageView troubleshootAboutImage, @NonNull ImageView troubleshootListImage,
      @NonNull TextView troubleshootListText, @NonNull ImageView troubleshootRateImage,
      @NonNull ImageView troubleshootRepairImage, @NonNull TextView troubleshootRepairText,
      @NonNull ImageView troubleshootShareImage, @NonNull ImageView troubleshootSupportImage,
      @NonNull TextView troubleshootSupportText, @NonNull ImageView troubleshootTosImage) {
    this.rootView = rootView;
    this.actionAbout = actionAbout;
    this.actionRate = actionRate;
    this.actionRateText = actionRateText;
    this.actionRepair = actionRepair;
    this.actionShare = actionShare;
    this.actionSupport = actionSupport;
    this.actionTos = actionTos;
    this.actionTroubleshootList = actionTroubleshootList;
    this.appVersionText = appVersionText;
    this.issuesView = issuesView;
    this.troubleshootAboutImage = troubleshootAboutImage;
    this.troubleshootListImage = troubleshootListImage;
    this.troubleshootListText = troubleshootListText;
    this.troubleshootRateImage = troubleshootRateImage;
    this.troubleshootRepairImage = troubleshootRepairImage;
    this.troubleshootRepairText = troubleshootRepairText;
    this.troubleshootShareImage = troubleshootShareImage;
    this.troubleshootSupportImage = troubleshootSupportImage;
    this.troubleshootSupportText = troubleshootSupportText;
    this.troubleshootTosImage = troubleshootTosImage;
  }

  /**
   * Returns the cast root, the same view that inflate adds to parent when attachToParent is true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootPrefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_prefs_troubleshoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleshootPrefsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it on the first absent view. For
    // example, if appVersionText is missing, the eight lookups before it succeed and the error
    // names R.id.appVersionText.
    missingId: {
      id = R.id.actionAbout;
      RelativeLayout actionAbout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionAbout == null) {
        break missingId;
      }

      id = R.id.actionRate;
      RelativeLayout actionRate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRate == null) {
        break missingId;
      }

      id = R.id.actionRateText;
      TextView actionRateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionRateText == null) {
        break missingId;
      }

      id = R.id.actionRepair;
      RelativeLayout actionRepair = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRepair == null) {
        break missingId;
      }

      id = R.id.actionShare;
      RelativeLayout actionShare = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.actionSupport;
      RelativeLayout actionSupport = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionSupport == null) {
        break missingId;
      }

      id = R.id.actionTos;
      RelativeLayout actionTos = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionTos == null) {
        break missingId;
      }

      id = R.id.actionTroubleshootList;
      RelativeLayout actionTroubleshootList = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionTroubleshootList == null) {
        break missingId;
      }

      id = R.id.appVersionText;
      TextView appVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.issuesView;
      PreferencesIssuesView issuesView = (PreferencesIssuesView) ViewBindings.findChildViewById(rootView, id);
      if (issuesView == null) {
        break missingId;
      }

      // These image and text lookups run after issuesView, so a wrong view type under
      // R.id.issuesView throws before any of them are searched.
      id = R.id.troubleshootAboutImageView;
      ImageView troubleshootAboutImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootAboutImage == null) {
        break missingId;
      }

      id = R.id.troubleshootListImageView;
      ImageView troubleshootListImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootListImage == null) {
        break missingId;
      }

      id = R.id.troubleshootListTextView;
      TextView troubleshootListText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootListText == null) {
        break missingId;
      }

      id = R.id.troubleshootRateImageView;
      ImageView troubleshootRateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootRateImage == null) {
        break missingId;
      }

      id = R.id.troubleshootRepairImageView;
      ImageView troubleshootRepairImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootRepairImage == null) {
        break missingId;
      }

      id = R.id.troubleshootRepairTextView;
      TextView troubleshootRepairText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootRepairText == null) {
        break missingId;
      }

      id = R.id.troubleshootShareImageView;
      ImageView troubleshootShareImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootShareImage == null) {
        break missingId;
      }

      id = R.id.troubleshootSupportImageView;
      ImageView troubleshootSupportImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootSupportImage == null) {
        break missingId;
      }

      id = R.id.troubleshootSupportTextView;
      TextView troubleshootSupportText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootSupportText == null) {
        break missingId;
      }

      id = R.id.troubleshootTosImageView;
      ImageView troubleshootTosImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (troubleshootTosImage == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed. A root that is not a
      // RelativeLayout therefore fails with ClassCastException rather than the missing-view error.
      return new TroubleshootPrefsBinding((RelativeLayout) rootView, actionAbout, actionRate,
          actionRateText, actionRepair, actionShare, actionSupport, actionTos,
          actionTroubleshootList, appVersionText, issuesView, troubleshootAboutImage,
          troubleshootListImage, troubleshootListText, troubleshootRateImage,
          troubleshootRepairImage, troubleshootRepairText, troubleshootShareImage,
          troubleshootSupportImage, troubleshootSupportText, troubleshootTosImage);
    }
    // Only reached through a break; getResourceName expands the id left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
