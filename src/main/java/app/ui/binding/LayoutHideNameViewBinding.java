/*
 * Binds the layout_hide_name_view layout to typed fields, with the root, the clickable rows and
 * the switch typed as com.rey.material widgets rather than android.widget ones. inflate builds the
 * root and passes it to bind, which can also take a root inflated elsewhere. bind checks
 * twenty-three required children in a fixed order and either returns a binding holding all of them
 * plus the root, or throws a NullPointerException naming the first id it could not find, so no
 * field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torvevex.android.R;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;
import com.rey.material.widget.Switch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHideNameViewBinding implements ViewBinding {
  /**
   * Typed as com.rey.material.widget.FrameLayout, not android.widget.FrameLayout; the layout's
   * root must be that class for bind to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * These RelativeLayout fields are com.rey.material.widget.RelativeLayout, imported under the
   * same simple name as the platform class.
   */
  @NonNull
  public final RelativeLayout actionClose;

  @NonNull
  public final RelativeLayout actionCloseReport;

  @NonNull
  public final RelativeLayout actionOprnPrivacySettings;

  @NonNull
  public final RelativeLayout actionSendReport;

  @NonNull
  public final RelativeLayout actionSendReportLayout;

  @NonNull
  public final RelativeLayout actionShowRulesTorvevex;

  @NonNull
  public final RelativeLayout antiSpyTurnOn;

  /**
   * com.rey.material.widget.Switch, not the platform or AppCompat switch, so the methods available
   * on it are that library's.
   */
  @NonNull
  public final Switch antispyOptionSwitch;

  @NonNull
  public final AppCompatTextView editTextLabel;

  @NonNull
  public final AppCompatTextView hideNameDescription;

  @NonNull
  public final AppCompatImageView hideNameReportImage;

  @NonNull
  public final AppCompatTextView hideNameReportText;

  @NonNull
  public final AppCompatTextView hideNameReportTitle;

  @NonNull
  public final LinearLayoutCompat hideNameSendReport;

  @NonNull
  public final LinearLayoutCompat hideNameStart;

  @NonNull
  public final RelativeLayout imageViewReport;

  @NonNull
  public final RelativeLayout imageViewSpy;

  @NonNull
  public final AppCompatImageView imageViewSpyImage;

  /**
   * The same object as rootView and getRoot(), assigned by casting the root in bind.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayoutCompat moderationLayout;

  @NonNull
  public final AppCompatTextView reportDesc;

  @NonNull
  public final AppCompatEditText reportEditText;

  @NonNull
  public final AppCompatTextView reportNameTitle;

  @NonNull
  public final AppCompatTextView sendReportText;

  /**
   * Private: instances come only from bind, after every argument has passed its null check.
   */
  private LayoutHideNameViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout actionClose, @NonNull RelativeLayout actionCloseReport,
      @NonNull RelativeLayout actionOprnPrivacySettings,
      @NonNull RelativeLayout actionSendReport, @NonNull RelativeLayout actionSendReportLayout,
      @NonNull RelativeLayout actionShowRulesTorvevex, @NonNull RelativeLayout antiSpyTurnOn,
      @NonNull Switch antispyOptionSwitch, @NonNull AppCompatTextView editTextLabel,
      @NonNull AppCompatTextView hideNameDescription,
      @NonNull AppCompatImageView hideNameReportImage,
      @NonNull AppCompatTextView hideNameReportText,
      @NonNull AppCompatTextView hideNameReportTitle,
      @NonNull LinearLayoutCompat hideNameSendReport,
      @NonNull LinearLayoutCompat hideNameStart, @NonNull RelativeLayout imageViewReport,
      @NonNull RelativeLayout imageViewSpy, @NonNull AppCompatImageView imageViewSpyImage,
      @NonNull FrameLayout frame, @NonNull LinearLayoutCompat moderationLayout,
      @NonNull AppCompatTextView reportDesc, @NonNull AppCompatEditText reportEditText,
      @NonNull AppCompatTextView reportNameTitle, @NonNull AppCompatTextView sendReportText) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionCloseReport = actionCloseReport;
    this.actionOprnPrivacySettings = actionOprnPrivacySettings;
    this.actionSendReport = actionSendReport;
    this.actionSendReportLayout = actionSendReportLayout;
    this.actionShowRulesTorvevex = actionShowRulesTorvevex;
    this.antiSpyTurnOn = antiSpyTurnOn;
    this.antispyOptionSwitch = antispyOptionSwitch;
    this.editTextLabel = editTextLabel;
    this.hideNameDescription = hideNameDescription;
    this.hideNameReportImage = hideNameReportImage;
    this.hideNameReportText = hideNameReportText;
    this.hideNameReportTitle = hideNameReportTitle;
    this.hideNameSendReport = hideNameSendReport;
    this.hideNameStart = hideNameStart;
    this.imageViewReport = imageViewReport;
    this.imageViewSpy = imageViewSpy;
    this.imageViewSpyImage = imageViewSpyImage;
    this.frame = frame;
    this.moderationLayout = moderationLayout;
    this.reportDesc = reportDesc;
    this.reportEditText = reportEditText;
    this.reportNameTitle = reportNameTitle;
    this.sendReportText = sendReportText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's return type to the rey material FrameLayout, the same instance as
    // frame.
    return rootView;
  }

  @NonNull
  public static LayoutHideNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the inflated FrameLayout itself, which
    // bind needs as its root; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_hide_name_view, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHideNameViewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.actionClose;
      // Each lookup is followed by a cast to the field's declared type; a view of another class
      // under the id throws ClassCastException, not the missing-view error.
      RelativeLayout actionClose = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionCloseReport;
      RelativeLayout actionCloseReport = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionCloseReport == null) {
        break missingId;
      }

      id = R.id.actionOprnPrivacySettings;
      // The lookup uses the id exactly as spelled, actionOprnPrivacySettings, so renaming it in
      // the layout alone would make bind throw here.
      RelativeLayout actionOprnPrivacySettings = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionOprnPrivacySettings == null) {
        break missingId;
      }

      id = R.id.actionSendReport;
      RelativeLayout actionSendReport = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionSendReport == null) {
        break missingId;
      }

      id = R.id.actionSendReportLayout;
      RelativeLayout actionSendReportLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionSendReportLayout == null) {
        break missingId;
      }

      id = R.id.actionShowRulesTorvevex;
      RelativeLayout actionShowRulesTorvevex = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionShowRulesTorvevex == null) {
        break missingId;
      }

      id = R.id.antiSpyTurnOn;
      RelativeLayout antiSpyTurnOn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (antiSpyTurnOn == null) {
        break missingId;
      }

      id = R.id.antispyOptionSwitch;
      // Casts to the rey material Switch; a platform Switch or SwitchCompat placed under this id
      // would fail here.
      Switch antispyOptionSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (antispyOptionSwitch == null) {
        break missingId;
      }

      id = R.id.editTextLabel;
      AppCompatTextView editTextLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editTextLabel == null) {
        break missingId;
      }

      id = R.id.hideNameDescription;
      AppCompatTextView hideNameDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hideNameDescription == null) {
        break missingId;
      }

      id = R.id.hideNameReportImage;
      // hideNameReportImage and imageViewSpyImage are AppCompatImageView, so the views under these
      // ids must be that class or a subclass.
      AppCompatImageView hideNameReportImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hideNameReportImage == null) {
        break missingId;
      }

      id = R.id.hideNameReportText;
      AppCompatTextView hideNameReportText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hideNameReportText == null) {
        break missingId;
      }

      id = R.id.hideNameReportTitle;
      AppCompatTextView hideNameReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hideNameReportTitle == null) {
        break missingId;
      }

      id = R.id.hideNameSendReport;
      LinearLayoutCompat hideNameSendReport = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (hideNameSendReport == null) {
        break missingId;
      }

      id = R.id.hideNameStart;
      LinearLayoutCompat hideNameStart = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (hideNameStart == null) {
        break missingId;
      }

      id = R.id.imageViewReport;
      RelativeLayout imageViewReport = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageViewReport == null) {
        break missingId;
      }

      id = R.id.imageViewSpy;
      RelativeLayout imageViewSpy = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpy == null) {
        break missingId;
      }

      id = R.id.imageViewSpyImage;
      AppCompatImageView imageViewSpyImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpyImage == null) {
        break missingId;
      }

      // This cast leaves id at imageViewSpyImage, which already succeeded; if moderationLayout is
      // then missing, id is reassigned first, so the message names moderationLayout.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.moderationLayout;
      LinearLayoutCompat moderationLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (moderationLayout == null) {
        break missingId;
      }

      id = R.id.reportDesc;
      AppCompatTextView reportDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportDesc == null) {
        break missingId;
      }

      id = R.id.reportEditText;
      // AppCompatEditText, the only editable view in this binding.
      AppCompatEditText reportEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (reportEditText == null) {
        break missingId;
      }

      id = R.id.reportNameTitle;
      AppCompatTextView reportNameTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportNameTitle == null) {
        break missingId;
      }

      id = R.id.sendReportText;
      AppCompatTextView sendReportText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sendReportText == null) {
        // Last of the twenty-three lookups; past this point every field is non-null.
        break missingId;
      }

      // The root is cast again for rootView while frame already holds the same object, so
      // getRoot() and frame return one instance.
      return new LayoutHideNameViewBinding((FrameLayout) rootView, actionClose, actionCloseReport,
          actionOprnPrivacySettings, actionSendReport, actionSendReportLayout,
          actionShowRulesTorvevex, antiSpyTurnOn, antispyOptionSwitch, editTextLabel,
          hideNameDescription, hideNameReportImage, hideNameReportText, hideNameReportTitle,
          hideNameSendReport, hideNameStart, imageViewReport, imageViewSpy, imageViewSpyImage,
          frame, moderationLayout, reportDesc, reportEditText, reportNameTitle, sendReportText);
    }
    // Only a break reaches here. For example, if hideNameStart is absent, lookups stop after
    // hideNameSendReport succeeds, id holds R.id.hideNameStart, and the message ends with its
    // resource name; later ids such as imageViewReport are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat joins the fixed prefix and the resource name, which getResourceName gives in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
