package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

/**
 * Binding for view_check_by_numcy (CheckByNumcyView): the number's actions and the switch for checks
 * paid with numcy.
 */
public final class ViewCheckByNumcyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View addContactButton;

  public final ImageView blockButton;

  public final SwitchCompat enabledSwitch;

  public final View messageButton;

  public final View profileButton;

  public final View reportSpamButton;

  public final View settingsButton;

  public final Guideline statusBarGuideline;

  private ViewCheckByNumcyBinding(ConstraintLayout rootView, View addContactButton, ImageView blockButton, SwitchCompat enabledSwitch, View messageButton, View profileButton, View reportSpamButton, View settingsButton, Guideline statusBarGuideline) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.blockButton = blockButton;
    this.enabledSwitch = enabledSwitch;
    this.messageButton = messageButton;
    this.profileButton = profileButton;
    this.reportSpamButton = reportSpamButton;
    this.settingsButton = settingsButton;
    this.statusBarGuideline = statusBarGuideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewCheckByNumcyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_check_by_numcy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewCheckByNumcyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addContactButton;
      View addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.blockButton;
      ImageView blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.enabledSwitch;
      SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.messageButton;
      View messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.profileButton;
      View profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.reportSpamButton;
      View reportSpamButton = ViewBindings.findChildViewById(rootView, id);
      if (reportSpamButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      View settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.statusBarGuideline;
      Guideline statusBarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statusBarGuideline == null) {
        break missingId;
      }

      return new ViewCheckByNumcyBinding((ConstraintLayout) rootView, addContactButton, blockButton, enabledSwitch, messageButton, profileButton, reportSpamButton, settingsButton, statusBarGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
